/*
 * Shows a paged expert list inside a pull-to-refresh list. onCreateExecute wires the list, item
 * clicks and the retry area, and requests the first page when no adapter exists yet. getData
 * requests a page at a given offset and passes the response to toHandler, which creates the
 * adapter for a first page or appends rows for a later one. The adapter field is the paging state:
 * pulling down sets it to null so the next response starts a new list, and pulling up uses its row
 * count as the next offset.
 */
package com.jaltezo.app.module.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseExpert;
import com.jaltezo.app.module.expert.adapter.ExpertAdapter;
import com.jaltezo.app.util.ToastUtil;

/**
 * @file com.jaltezo.app.module.expert.ExpertFragment
 * @description 专家列表
 * 
 */
public class ExpertFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/* view */
	private PullToRefreshListView lv_content;
	/**
	 * Null means no page is showing yet; toHandler chooses between creating and appending by this
	 * test.
	 */
	ExpertAdapter adapter;

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_list);
		// Mode.BOTH enables both pull directions, which reach onPullDownToRefresh and
		// onPullUpToRefresh below.
		lv_content.setMode(Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		/* 点击事件 */
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter != null) {
					// The row id is cast to int and used as the adapter index. The expert's id is
					// passed as the "info" extra, which ExpertActivity reads.
					startActivity(new Intent(getActivity(), ExpertActivity.class).putExtra("info", adapter.getItem((int) id).id));
				}
			}

		});

		loadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);

		getViewFinder().findView(R.id.ll_pageserror).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 重新加载 */
				loadingView.loading();
				getData(0);
			}
		});
		// When an adapter from an earlier load is still held, no new first page is requested.
		if (adapter == null) {
			getData(0);
		}
	}

	final void getData(int offset) {
		HttpHelper mHelper = new HttpHelper();
		// The offset is the number of rows already loaded, so with 20 rows shown the next request
		// sends offset 20.
		mHelper.setUrl("http://app.example/api/doctors/").put("offset", offset).setResponseHandler(new ResponseHandler<ResponseExpert>() {
			@Override
			public void onFail(String message) {
				super.onFail(message);
				loadingView.loadFailed(LoadingView.Mode.NETWORK);
			}

			@Override
			public void onFinished() {
				super.onFinished();
				lv_content.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseExpert mData) {
				toHandler(mData);
			}
		}).build();
	}

	LoadingView loadingView;

	final void toHandler(ResponseExpert mData) {
		// The handler proceeds when a response with results arrived or a list is already showing.
		// Otherwise it shows the empty state.
		if ((mData != null && mData.results != null) || adapter != null) {
			if (adapter == null) {
				// mData is non-null here, because the outer test lets a null response through only
				// when an adapter already exists. A non-null but empty result list still builds an
				// empty adapter and reports success.
				adapter = new ExpertAdapter(mData.results);
				lv_content.setAdapter(adapter);
			} else {
				if (mData == null || mData.results == null || mData.results.size() == 0) {
					// A null or empty later page only shows a toast, and the rows already shown stay.
					ToastUtil.showMsg(R.string.toast_noData);
				} else {
					adapter.addItems(mData.results);
				}
			}
			loadingView.loadingSuccess();
			// onRefreshComplete() is called here after the success handling, and again from
			// onFinished, so that a failure or an empty first page ends the pull too.
			lv_content.onRefreshComplete();
		} else {
			loadingView.loadEmpty();
		}
	}

	@Override
	protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// View.inflate is given no root, so the list layout is inflated without a parent, using
		// the application context from App.
		return View.inflate(App.getInstance().getContext(), R.layout.ptr_list, null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing the adapter makes toHandler treat the next response as a new first page and set
		// a fresh adapter, which replaces the old rows.
		adapter = null;
		getData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up sends no request until a first page has created the adapter.
		if (adapter != null) {
			getData(adapter.getCount());
		}

	}
}
