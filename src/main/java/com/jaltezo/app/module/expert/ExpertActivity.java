/*
 * Shows one expert's profile. onCreateExecute reads the expert id from the "info" extra and looks
 * up the loading view. getData requests that expert's detail and passes the parsed result to
 * toHandler, which fills the avatar, gender icon, title tags, texts, image slider and hot-topic
 * list, then calls loadingSuccess. A failed request switches the loading view to its network-error
 * mode, and a click on the error area shows loading again and repeats the request. Every status
 * path goes through loadingView, so it must be found in onCreateExecute before any response
 * arrives.
 */
package com.jaltezo.app.module.expert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.AutoSlideView;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ExpertDetail;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.expert.adapter.ExpertTitleAdapter;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.adapter.TopicAdapter;
import com.jaltezo.app.module.topic.adapter.TopicImageAdapter;
import com.jaltezo.app.module.topic.adapter.TopicItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @description Expert detail
 * 
 *              专家详情
 */
public class ExpertActivity extends BaseActivity implements View.OnClickListener {

	/* params */
	private int expert_id = 0;
	
	/**
	 * load handler
	 * 
	 * @param mExpertDetail
	 */
	final void toHandler(ExpertDetail mExpertDetail) {
		// A null detail ends here in the empty state, so none of the views below are filled and
		// loadingSuccess is not reached.
		if (mExpertDetail == null) {
			loadingView.loadEmpty();
			return;
		}
		ImageView imgAvatar = (ImageView) getViewFinder().findView(R.id.expert_img_avatar);
		TextView txtName = (TextView) getViewFinder().findView(R.id.expert_txt_name);
		TextView txtOrg = (TextView) getViewFinder().findView(R.id.expert_txt_organization);
		TextView txtIntroduction = (TextView) getViewFinder().findView(R.id.expert_txt_introduction);
		TextView txtStrengths = (TextView) getViewFinder().findView(R.id.expert_txt_strengths);
		ImageView imgGender = (ImageView) getViewFinder().findView(R.id.expert_img_gender);
		AutoSlideView slider = (AutoSlideView) getViewFinder().findView(R.id.expert_img_slider);
		final ListView lvHotTopics = (ListView) getViewFinder().findView(R.id.expert_lv_hot_topics);
		/* 头像 */
		ImageLoader.getInstance().displayImage(mExpertDetail.avatar, imgAvatar, Constants.OPTIONS_EXPERT);
		/* 性别 */
		imgGender.setBackgroundResource(mExpertDetail.gender.equals("男") ? R.drawable.male : R.drawable.female);
		/* 头衔 */
		FlowLayout tags = (FlowLayout) getViewFinder().findView(R.id.expert_tags);
		// The tags become visible only when at least one title exists; with none, the FlowLayout
		// keeps the visibility it has in the layout.
		if (mExpertDetail.titles != null && mExpertDetail.titles.size() > 0) {
			tags.setVerticalSpacing(10);
			ExpertTitleAdapter expertTitleAdapter = new ExpertTitleAdapter(mExpertDetail.titles);
			tags.setAdapter(expertTitleAdapter);
			tags.setVisibility(View.VISIBLE);
		}
		/* 文本 */
		txtName.setText(mExpertDetail.name);
		txtOrg.setText(mExpertDetail.organization);
		txtIntroduction.setText(mExpertDetail.introduction);
		/* 擅长字段:如果有值,则显示,否则隐藏 */
		if (TextUtils.isEmpty(mExpertDetail.strengths)) {
			// TextUtils.isEmpty is true for both null and "", so either one hides the strengths
			// text instead of showing it blank.
			txtStrengths.setVisibility(View.GONE);
		} else {
			txtStrengths.setText(mExpertDetail.strengths);
		}
		/* 图片 */
		if (mExpertDetail.images != null && mExpertDetail.images.size() > 0) {
			// The slider fills the parent's width, and its height is the app-wide image height
			// from App, so expert and organization sliders share one size.
			int imgHeight = App.getInstance().getImgHeight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
			slider.setLayoutParams(params);
			TopicImageAdapter adapter = new TopicImageAdapter(mExpertDetail.images, this);
			slider.setAdapter(adapter);
			slider.setTextVisible(View.VISIBLE);
			// Scrolling starts only after the adapter is set, so the slider begins with its images
			// in place.
			slider.startScroll();
		} else {
			slider.setTextVisible(View.GONE);
			/* 先判断是否要显示text */
			if (TextUtils.isEmpty(mExpertDetail.strengths)) {
				// The expert_margin view is hidden only when there are neither images nor
				// strengths; if either one exists it stays visible.
				getViewFinder().findView(R.id.expert_margin).setVisibility(View.GONE);
			}
		}
		/* 热门话题 */
		if (mExpertDetail.topics != null && mExpertDetail.topics.size() > 0) {
			// The hot-topic section is shown or hidden on every call, so a reload that returns no
			// topics hides a section that an earlier load showed.
			getViewFinder().findView(R.id.expert_lv_hot).setVisibility(View.VISIBLE);
			TopicAdapter topicAdapter = new TopicAdapter(mExpertDetail.topics);
			lvHotTopics.setAdapter(topicAdapter);
		} else {
			getViewFinder().findView(R.id.expert_lv_hot).setVisibility(View.GONE);
		}

		/* 监听点击事件 */
		lvHotTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is used directly as the adapter index, and the topic's id
				// travels to TopicDetailActivity as the "id" extra.
				TopicItem topic = ((TopicAdapter) lvHotTopics.getAdapter()).getItem(position);
				startActivity(new Intent(ExpertActivity.this, TopicDetailActivity.class).putExtra("id", topic.id));
			}
		});
		/* 设置显示 */
		loadingView.loadingSuccess();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_expert_detail;
	}

	@Override
	public void getData() {
		/* 根据专家ID获取专家详情 */
		HttpHelper mHelper = new HttpHelper();
		// The expert id is formatted into the request path, so id 42 gives a path ending in
		// doctors/42/.
		mHelper.setUrl(String.format("http://app.example/api/doctors/%1$s/", expert_id)).setResponseHandler(new ResponseHandler<ExpertDetail>() {

			@Override
			public void onSuccess(ExpertDetail mData) {
				toHandler(mData);
			}

			@Override
			public void onFail(String message) {
				super.onFail(message);
				// Only the network-error mode is used here; a click on ll_pageserror then leads
				// back to getData through onClick.
				loadingView.loadFailed(LoadingView.Mode.NETWORK);
			}

		}).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.q_tv_back:
			onBackPressed();
			break;
		case R.id.ll_pageserror: {
			/* 重新加载 */
			loadingView.loading();
			getData();
		}
			break;
		default:
			break;
		}
	}

	LoadingView loadingView;

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		/* 获取专家 */
		expert_id = getIntent().getIntExtra("info", 0);
		// 0 is the default when the "info" extra is missing. finish() does not return from this
		// method, so the loading view and the click handlers below are still set up.
		if (expert_id == 0) {
			finish();
		}
		loadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);
		/* 注册事件 */
		getViewFinder().onClick(this, R.id.q_tv_back, R.id.ll_pageserror);
	}

}
