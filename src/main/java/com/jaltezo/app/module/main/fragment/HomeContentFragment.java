/*
 * Shows one home feed, chosen by position, with a zoomable banner header and paging when pulled.
 * getDataFromServer builds the URL from position and sends an offset. toHandler, posted 10 ms
 * later on the app handler, treats offset 0 as a full load (banner, then create or replace the
 * items) and any other offset as an append. A pull loads the next page at the adapter's count, and
 * pull-to-zoom reloads from 0 behind a progress dialog. Clicks on the banner or on items open web,
 * external or detail screens.
 */
package com.jaltezo.app.module.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.PullToRefreshZoomListViewEx;
import com.jaltezo.app.components.PullToZoomListener;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.bean.BannerImage;
import com.jaltezo.app.module.bean.HomeContent;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.personalpage.UserHomePostAdapter;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HomeContentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToZoomListener {

	private int position;

	LoadingView mLoadingView;
	PullToRefreshZoomListViewEx mListView;
	UserHomePostAdapter mAdapter;
	ImageView userBg;
	public static HomeContentFragment newInstance(int position) {
		HomeContentFragment fragment = new HomeContentFragment();
		// position is also set directly, but onCreateExecute overwrites it from the arguments.
		fragment.setPosition(position);
		// 参数随 fragment 保存, 系统重建时 position 不丢
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 数据加入异步
	 *
	 * @param content  服务器回来的数据
	 * @param offset
	 */
	BannerImage bannerImage ;
	/**
	 * Null content shows the empty state only when no adapter exists yet.
	 */
	final void toHandler(final HomeContent content, final int offset) {
		if (content == null) {
			if (mAdapter == null ) {
				mLoadingView.loadEmpty();
			}
		} else {
			//异步填充Listview内容
			App.getInstance().getHandler().postDelayed(new Runnable() {
				public void run() {


					// Offset 0 means a first load or a reload. The banner is set only while no
					// adapter exists, so a reload keeps the first banner and its click target.
					if (offset==0) {
						if (content.banners !=null && content.banners.size() != 0) {
							if (mAdapter == null) {
								bannerImage = content.banners.get(0);
								ImageLoader.getInstance().displayImage(content.banners.get(0).image_url.large, userBg, Constants.options, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
										// On completion the bitmap is set and the header image is
										// sized to fill its FrameLayout.
										userBg.setImageBitmap(loadedImage);
										userBg.setLayoutParams(new FrameLayout.LayoutParams(
												ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
										));
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {

									}
								});
								userBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
						}
						if (mAdapter == null) {
							if (content.result != null) {
								mAdapter = new UserHomePostAdapter(content.result);
								mListView.setAdapter(mAdapter);
							}
						} else {
							// A reload replaces the items through setTopicItems instead of
							// creating a new adapter.
							if(content.result != null)
								mAdapter.setTopicItems(content.result);
						}
					} else {
						// For a later page, an empty result means there is nothing more to load;
						// otherwise the items are appended. For example, with 10 items shown a
						// pull requests offset 10.
						if(content.result==null || content.result.size() == 0){
							ToastUtil.showMsg(R.string.no_more_content);
						} else {
							mAdapter.addTopics(content.result);
						}
					}
					// Every non-null result ends here, clearing the loading view, the pull
					// indicator and any pull-to-zoom progress dialog.
					mLoadingView.loadingSuccess();
					mListView.getRootView().onRefreshComplete();
					dismissDialogProgress();
				}
			}, 10);
		}
	}

	public void getDataFromServer(final int offset) {
		// position fills the path: position 2 yields .../indexV2_1/2/, with offset added through
		// put.
		String url = String.format("http://api.example/api/indexV2_1/%1$s/", position);
		new HttpHelper().setUrl(url)
				.put("offset", offset)
				.setResponseHandler(new ResponseHandler<HomeContent>() {
					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						// Failure performs the same teardown as success, so the indicator and the
						// dialog are also cleared on error.
						mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
						mListView.getRootView().onRefreshComplete();
						dismissDialogProgress();
					}

					@Override
					public void onFinished() {
						super.onFinished();

					}

					@Override
					public void onSuccess(HomeContent result) {
						toHandler(result, offset);
					}
				}).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loading_tv_status:
				mLoadingView.loading();
				getDataFromServer(0);
				break;
			case R.id.userBg:
				// The banner responds only if a first load stored one with a non-empty url. Type 1
				// opens the in-app web view, and other types start an external viewer from the app
				// context, which needs NEW_TASK.
				if (bannerImage != null && !TextUtils.isEmpty(bannerImage.url)) {
					if (bannerImage.type == 1)
						startActivity(new Intent(getActivity(), AdWebViewActivity.class)
								.putExtra("url", bannerImage.url).putExtra("name", bannerImage.title));
					else App.getInstance().getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(bannerImage.url))
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				break;
		}
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		// position is read back from the arguments, so a fragment rebuilt by the system requests
		// the same feed.
		position = getArguments().getInt("position");
		mListView = getViewFinder().findView(R.id.zoom_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setZoomListener(this);
		mListView.setOnItemClickListener(this);
		mLoadingView = getViewFinder().findView(R.id.loadingView);

		// The zoom header is sized from the app's width and image height.
		mListView.setHeaderViewSize(App.getInstance().getWidth(),App.getInstance().getImgHeight());

		getViewFinder().onClick(this,R.id.loading_tv_status,R.id.userBg);
		userBg = (ImageView) getViewFinder().findView(R.id.userBg);

		// The first request is skipped when this instance kept its adapter across a view rebuild.
		if (mAdapter == null) {
			getDataFromServer(0);
		}
	}

	@Override
	protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.fragment_home_content, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (mAdapter != null) {
			TopicItem item = mAdapter.getItem((int) id);
			// is_diary 1 opens the instance detail with the title as tag, and 0 opens the topic
			// detail; any other value does nothing.
			if (item.is_diary == 1) {
				startActivity(new Intent(getActivity(), InstanceDetailActivity.class)
						.putExtra("instance_id", item.id)
						.putExtra("tag",item.title));
			} else if (item.is_diary == 0) {
				startActivity(new Intent(getActivity(),TopicDetailActivity.class).putExtra("id",item.id));
			}
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (mAdapter == null) {
			getDataFromServer(0);
		} else {
			getDataFromServer(mAdapter.getCount());
		}
	}

	@Override
	public void pullToZoom() {
		// Pull-to-zoom reloads from offset 0 and shows a progress dialog, which toHandler or
		// onFail later dismisses.
		showDialogProgress();
		getDataFromServer(0);
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
