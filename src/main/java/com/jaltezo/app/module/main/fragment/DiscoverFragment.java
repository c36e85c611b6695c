/*
 * Shows a paged list of activities that loads more when pulled from the bottom. getData requests a
 * page at a given offset, and toHandler creates the adapter on the first result and appends later
 * pages. onRefresh passes the adapter's count as the next offset, so each pull fetches the page
 * after what is already shown. Item clicks route by type: 0 opens the in-app detail, 1 opens a web
 * view, and anything else is handed to an external ACTION_VIEW.
 */
package com.jaltezo.app.module.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.activity.adapter.ActivityAdapter;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.bean.ActivityItem;
import com.jaltezo.app.util.ToastUtil;

import java.util.List;

public class DiscoverFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	LoadingView loadingView;
	PullToRefreshListView lv_content;
	ActivityAdapter adapter;
	/**
	 * onFinished stops the pull indicator, while onFail additionally switches loadingView to its
	 * network-failure state.
	 */
	private void getData(final int offset) {
		new HttpHelper().setUrl("http://api.example/api/activitiesV2/").put("offset", offset)
				.setResponseHandler(new ResponseHandler<List<ActivityItem>>() {

					public void onFail(String msg) {
						super.onFail(msg);
						
						loadingView.loadFailed(LoadingView.Mode.NETWORK);				
					}
					@Override
					public void onFinished() {
						super.onFinished();
						lv_content.onRefreshComplete();
					}

					@Override
					public void onSuccess(
							List<ActivityItem> result) {
						toHandler(result);
					}
				}).build();
	}

	public static DiscoverFragment newInstance() {
		DiscoverFragment fragment = new DiscoverFragment();
		
		return fragment;
	}

	/**
	 * The empty state is shown only when the result is null and nothing has loaded yet. Otherwise
	 * the update is posted to the app handler: the first result creates the adapter, later null or
	 * empty pages show a no-more-content toast, and other pages are appended. For example, with 20
	 * items shown a pull requests offset 20.
	 */
	final void toHandler(final List<ActivityItem> result) {
		if (result == null && adapter == null) 
			loadingView.loadEmpty();
		else 
			App.getInstance().getHandler().post(new Runnable() {
				public void run() {
					if (adapter == null) {
						adapter = new ActivityAdapter(result);
						lv_content.setAdapter(adapter);
					} else {
						if (result == null || result.size() == 0)
							ToastUtil.showMsg(R.string.no_more_content);
						else
							adapter.addItems(result);
					}
					loadingView.loadingSuccess();
				}
			});
	
	
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		lv_content = getViewFinder().findView(R.id.lv_content);
		// PULL_FROM_END makes the gesture load more at the bottom instead of reloading from the
		// top.
		lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lv_content.setOnRefreshListener(this);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (adapter!=null) {
					ActivityItem item = adapter.getItem((int) id);
					if (item.type==0) {
						 startActivity(new Intent(getActivity(), ActivityDetailActivity.class)
						 		.putExtra("id", item.id));
					}else if (item.type == 1) {
						startActivity(new Intent(getActivity(), AdWebViewActivity.class)
								.putExtra("url", item.url).putExtra("name", item.name));						
					}else {
						 // Any type other than 0 or 1 sends the url to the system with
						 // FLAG_ACTIVITY_NEW_TASK.
						 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));						
					}
				}
			
			
			}
		});
		loadingView = getViewFinder().findView(R.id.loadingView);
		// The first request is skipped when this fragment instance kept its adapter across a view
		// rebuild.
		if(adapter==null)
			getData(0);
	}

	@Override
	protected View onCreateViewExecute(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(App.getInstance().getContext(),
				R.layout.fragment_discover, null);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (adapter!=null) {
			getData(adapter.getCount());
		} else {
			getData(0);
		}
	}

}
