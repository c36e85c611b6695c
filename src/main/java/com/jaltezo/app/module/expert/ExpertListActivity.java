/*
 * Shows the same paged expert list as a standalone screen with a title bar and a back button.
 * onCreateExecute sets the title and wires the back and retry clicks, the pull-to-refresh list and
 * a tap-to-retry on the loading view, then requests the first page. getData requests a page at an
 * offset. Its response goes to toHandler, and onFinished ends the pull animation. The adapter
 * field holds the paging state: pull-down clears it to start over, and pull-up uses its row count
 * as the next offset. A first response with no rows leads to the empty state, not an empty list.
 */
package com.jaltezo.app.module.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.TitleBar;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseExpert;
import com.jaltezo.app.module.expert.adapter.ExpertAdapter;
import com.jaltezo.app.util.ToastUtil;

/**
 * @description Expert list
 * 
 *              专家列表.
 */
public class ExpertListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView lv_content;
	/**
	 * Null until a non-empty first page arrives; also reset to null by pull-down.
	 */
	ExpertAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_expert_list;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With the adapter cleared, toHandler treats the next response as a new first page and
		// replaces the list.
		adapter = null;
		getData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (adapter != null) {
			// The row count is the offset, so with 20 rows loaded the next request asks from
			// offset 20.
			getData(adapter.getCount());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.q_tv_back:
			// Back closes the screen with finish() instead of onBackPressed.
			finish();
			break;
		case R.id.ll_pageserror: {
			/* 重新加载 */
			loadingView.loading();
			// Retry always restarts from offset 0 and leaves the current adapter in place, so the
			// result is appended if an adapter exists.
			getData(0);
		}
			break;
		default:
			break;
		}
	}

	LoadingView loadingView;

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		((TitleBar) getViewFinder().findView(R.id.title)).setCenterText("特邀版主");
		loadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);
		/* 注册事件 */
		getViewFinder().onClick(this, R.id.q_tv_back, R.id.ll_pageserror);

		lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_list);
		lv_content.setMode(Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		/* 点击事件 */
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter != null) {
					// The row id, cast to int, is the adapter index, and the expert id goes out as
					// the "info" extra that ExpertActivity reads.
					startActivity(new Intent(ExpertListActivity.this, ExpertActivity.class).putExtra("info", adapter.getItem((int) id).id));
				}
			}

		});

		// The loading view is looked up again by the same id, and the listener below makes a tap
		// on it show loading and request the first page.
		loadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);
		/* 注册事件 */
		loadingView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingView.loading();
				getData(0);
			}
		});
		// On a new instance the adapter is still null, so the first page is requested right away.
		if (adapter == null) {
			getData(0);
		}
	}

	final void getData(int offset) {
		HttpHelper mHelper = new HttpHelper();
		mHelper.setUrl("http://app.example/api/doctors/").put("offset", offset).setResponseHandler(new ResponseHandler<ResponseExpert>() {
			@Override
			public void onFail(String message) {
				super.onFail(message);
				loadingView.loadFailed(LoadingView.Mode.NETWORK);
			}

			@Override
			public void onSuccess(ResponseExpert mData) {
				toHandler(mData);
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// onRefreshComplete() is in onFinished, so it runs after both success and failure.
				lv_content.onRefreshComplete();
			}

		}).build();
	}

	final void toHandler(ResponseExpert mData) {
		// A non-empty result list builds the first page, and a later page that brings nothing shows a
		// toast. A null or empty first response goes to loadEmpty.
		if (adapter != null || (mData != null && mData.results != null && mData.results.size() != 0)) {
			if (adapter == null) {
				// The outer test guarantees a non-null, non-empty result list whenever the adapter
				// is still null.
				adapter = new ExpertAdapter(mData.results);
				lv_content.setAdapter(adapter);
			} else {
				if (mData == null || mData.results == null || mData.results.size() == 0) {
					ToastUtil.showMsg(R.string.toast_noData);
				} else {
					adapter.addItems(mData.results);
				}
			}
			// This also runs after the no-data toast, so the rows already loaded stay visible.
			loadingView.loadingSuccess();
		} else {
			loadingView.loadEmpty();
		}
	}
}
