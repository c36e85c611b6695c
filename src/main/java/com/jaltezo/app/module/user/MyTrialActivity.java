/*
 * Lists application entries fetched with the mine=1 filter in a pull-to-refresh list, paged by
 * offset. getData requests a page, an offset-0 success clears the adapter, and toHandler either
 * builds a new adapter or appends the page to the existing one. Tapping a row marks it read
 * locally and opens its detail screen with the item id. A new intent delivered to this activity
 * reloads from the first page.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.activity.adapter.MyActivityAdapter;
import com.jaltezo.app.module.bean.ActivityListItem;
import com.jaltezo.app.module.bean.ResponseMyActivity;
import com.jaltezo.app.util.ToastUtil;

public class MyTrialActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	PullToRefreshListView lv_content;
	LoadingView loadingView;
	/**
	 * Null until a page loads and set back to null by an offset-0 success; its getCount() is the
	 * next page's offset.
	 */
	MyActivityAdapter adapter;
	private TextView notice;

	@Override
	protected int getContentView()
	{
		return R.layout.white_loading;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState)
	{
		loadingView = (LoadingView) getViewFinder().findView(R.id.loading);
		notice = (TextView) getViewFinder().findView(R.id.no_content);
		getViewFinder().onClick(this, R.id.top_iv_back, R.id.rl_retry);

		lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_topic);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);

		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ActivityListItem item = adapter.getItem((int) id);
				// Clears the unread flag on the held item so notifyDataSetChanged redraws it as
				// read without another request.
				item.is_unread = false;
				startActivity(new Intent(MyTrialActivity.this, UserApplyForActivity.class).putExtra("id", item.id));
				adapter.notifyDataSetChanged();
			}
		});
		getData(0);
	}

	/**
	 * A new intent reloads the first page, replacing the current list on success.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		getData(0);
	}

	/**
	 * Offset 0 is a full reload; other offsets fetch the next page to append. A failure keeps the
	 * shown rows, puts the loading view in its network-error state, and onFinished still stops the
	 * refresh indicator.
	 */
	public void getData(final int offset)
	{
		new HttpHelper().setUrl("http://hk.service.example/api/applications/?mine=1")
				.put("offset", offset).setResponseHandler(new ResponseHandler<ResponseMyActivity>() {
					@Override
					public void onSuccess(ResponseMyActivity result)
					{
						if (offset == 0)
						{
							adapter = null;
						}
						toHandler(result);
					}

					@Override
					public void onFail(String msg)
					{
						super.onFail(msg);
						loadingView.loadFailed(LoadingView.Mode.NETWORK);
					}

					@Override
					public void onFinished()
					{
						super.onFinished();
						lv_content.onRefreshComplete();
					}
				}).build();

	}

	/**
	 * Only a null response with no adapter gives the empty state. Without an adapter, a new one is
	 * built from the results and the notice shows when they are null or empty; with one, non-empty
	 * results are appended and null or empty results toast 'no more data'. The loading view is
	 * marked successful after the list is updated.
	 */
	final void toHandler(ResponseMyActivity result)
	{
		if (result == null && adapter == null)
		{
			loadingView.loadEmpty();
		}
		else
		{
			if (adapter == null)
			{
				adapter = new MyActivityAdapter(result.results);
				lv_content.setAdapter(adapter);
				if (result.results == null || result.results.size() == 0)
				{
					notice.setText(App.getInstance().getString(R.string.str_no_trial_notice));
					notice.setVisibility(View.VISIBLE);
				}
				else
				{
					notice.setVisibility(View.GONE);
				}
			}
			else
			{
				if (result.results != null && result.results.size() != 0)
				{
					adapter.addItems(result.results);
				}
				else
				{
					ToastUtil.showMsg(R.string.no_more_data);
				}
			}
			loadingView.loadingSuccess();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.top_iv_back:
			finish();
			break;
		case R.id.rl_retry:
			loadingView.loading();
			getData(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		getData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		if (adapter != null)
		{
			// With 15 rows held, the next request uses offset 15.
			getData(adapter.getCount());
		}
	}
}
