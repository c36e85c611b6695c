/*
 * Shows a paged organization list in a pull-to-refresh list. onCreateExecute wires the list, item
 * clicks and the retry area, and requests the first page when no adapter is held. getData requests
 * a page at an offset and passes the response to toHandler, which builds the adapter for a first
 * page or appends rows for later pages. onFinished ends the pull animation after success or
 * failure. The adapter field carries the paging state: pull-down clears it to start a new list,
 * and pull-up sends its row count as the offset.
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
import com.jaltezo.app.module.bean.ResponseOrganization;
import com.jaltezo.app.module.expert.adapter.OrganizationAdapter;
import com.jaltezo.app.util.ToastUtil;

/**
 * @file com.jaltezo.app.module.expert.OrganizationFragment
 * @description 机构列表
 * 
 */
public class OrganizationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/* view */
	PullToRefreshListView lv_content;
	/**
	 * Null means no page is showing; toHandler creates or appends based on this.
	 */
	OrganizationAdapter adapter;

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_list);
		lv_content.setMode(Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		/* 点击事件 */
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter != null) {
					// The row id, cast to int, indexes the adapter, and the organization's id is
					// sent as the "info" extra that OrganizationActivity reads.
					startActivity(new Intent(getActivity(), OrganizationActivity.class).putExtra("info", adapter.getItem((int) id).id));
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
		if (adapter == null) {
			// A held adapter from an earlier load means the first page is not requested again.
			getData(0);
		}
	}

	final void getData(int offset) {
		HttpHelper mHelper = new HttpHelper();
		// The offset is the number of rows already loaded, for example 20 when 20 rows are shown.
		mHelper.setUrl("http://app.example/api/organizations/").put("offset", offset)
				.setResponseHandler(new ResponseHandler<ResponseOrganization>() {
					@Override
					public void onFail(String message) {
						super.onFail(message);
						loadingView.loadFailed(LoadingView.Mode.NETWORK);
					}

					@Override
					public void onFinished() {
						super.onFinished();
						// onRefreshComplete() runs in onFinished, so it follows both success and failure.
						lv_content.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseOrganization mData) {
						toHandler(mData);
					}
				}).build();
	}

	LoadingView loadingView;

	final void toHandler(ResponseOrganization mData) {
		// The handler proceeds when there is a response with results or an existing list, and falls
		// back to the empty state otherwise.
		if ((mData != null && mData.results != null) || adapter != null) {
			// Success is reported before the adapter work, so it also covers a later page that
			// only leads to the no-data toast.
			loadingView.loadingSuccess();
			if (adapter == null) {
				// mData is non-null here, because a null response passes the outer test only when
				// an adapter exists. An empty but non-null result list builds an empty adapter.
				adapter = new OrganizationAdapter(mData.results);
				lv_content.setAdapter(adapter);
			} else {
				// A null or empty later page shows a toast, and the existing rows remain.
				if (mData == null || mData.results == null || mData.results.size() == 0) {
					ToastUtil.showMsg(R.string.toast_noData);
				} else {
					adapter.addItems(mData.results);
				}
			}
		} else {
			loadingView.loadEmpty();
		}
	}

	@Override
	protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return View.inflate(App.getInstance().getContext(), R.layout.ptr_list, null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no adapter, the next response is handled as a new first page and replaces the shown
		// rows.
		adapter = null;
		getData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No request is sent by pull-up until a first page has created the adapter.
		if (adapter != null) {
			getData(adapter.getCount());
		}

	}
}
