/*
 * Shows one organization's details. onCreateExecute reads the organization id from the "info"
 * extra and finds the loading view. getData requests that organization and sends the result to
 * toHandler, which sets the status, then fills the name, avatar, introduction, address and image
 * slider. A failed request switches to the network-error mode, and a click on the error area shows
 * loading and requests again. mLoadingView is used by every status path, so it must be found
 * before any response arrives.
 */
package com.jaltezo.app.module.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.AutoSlideView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.OrganizationDetail;
import com.jaltezo.app.module.topic.adapter.TopicImageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @description Organization detail
 * 
 *              机构详情
 */
public class OrganizationActivity extends BaseActivity implements View.OnClickListener {

	/* params */
	private int organization_id = 0;

	/**
	 * load handler
	 * 
	 * @param mOrganizationDetail
	 */
	final void toHandler(OrganizationDetail mOrganizationDetail) {
		// A null detail shows the empty state and stops. Otherwise success is reported before any
		// view is filled.
		if (mOrganizationDetail == null) {
			mLoadingView.loadEmpty();
			return;
		}else {
			mLoadingView.loadingSuccess();
		}
		ImageView imgAvatar = (ImageView) getViewFinder().findView(R.id.img_avatar);
		TextView txtName = (TextView) getViewFinder().findView(R.id.txt_name);
		txtName.setText(mOrganizationDetail.name);//名字
		TextView txtIntroduction = (TextView) getViewFinder().findView(R.id.txt_introduction);
		TextView txtAddress = (TextView) getViewFinder().findView(R.id.txt_address);
		AutoSlideView slider = (AutoSlideView) getViewFinder().findView(R.id.img_slider);
		/* 头像 */
		ImageLoader.getInstance().displayImage(mOrganizationDetail.avatar, imgAvatar, Constants.OPTIONS_EXPERT);
		/* 文本 */
		txtIntroduction.setText(mOrganizationDetail.introduction);//简介
		txtAddress.setText(mOrganizationDetail.address);//地址
		/* 图片 */
		if (mOrganizationDetail.images != null && mOrganizationDetail.images.size() > 0) {
			TopicImageAdapter adapter = new TopicImageAdapter(mOrganizationDetail.images, this);
			slider.setAdapter(adapter);

			slider.setTextVisible(View.VISIBLE);
			int imgHeight = App.getInstance().getImgHeight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
			slider.setLayoutParams(params);
		} else {
			slider.setTextVisible(View.GONE);
		}

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_organization_detail;
	}

	@Override
	public void getData() {
		/* 根据机构ID获取机构详情 */
		HttpHelper mHelper = new HttpHelper();
		// The organization id is formatted into the request path, so id 7 gives a path ending in
		// organizations/7/.
		mHelper.setUrl(String.format("http://app.example/api/organizations/%1$s/", organization_id)).setResponseHandler(new ResponseHandler<OrganizationDetail>() {

			@Override
			public void onSuccess(OrganizationDetail mData) {
				toHandler(mData);
			}

			@Override
			public void onFail(String message) {
				super.onFail(message);
				mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
			}

		}).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.q_tv_back:
			finish();
			break;
		case R.id.ll_pageserror: {
			/* 重新加载 */
			mLoadingView.loading();
			// Loading is shown first so the error view is replaced while the request runs.
			getData();
		}
			break;
		default:
			break;
		}
	}

	LoadingView mLoadingView;

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		/* 获取机构 */
		organization_id = getIntent().getIntExtra("info", 0);
		// 0 is the default when the extra is missing. finish() does not leave this method, so the
		// loading view and clicks below are still wired.
		if (organization_id == 0) {
			finish();
		}
		mLoadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);
		/* 注册事件 */
		getViewFinder().onClick(this, R.id.q_tv_back, R.id.ll_pageserror);
	}

}
