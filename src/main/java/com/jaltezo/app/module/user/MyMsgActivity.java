/*
 * Shows notification messages in a pull-to-refresh list, loaded page by page from the server.
 * getData sends a request with an offset, and its handler clears the adapter when the offset is 0
 * before passing the response to toHandler, which either builds a fresh adapter or appends to the
 * current one. Pulling down reloads from offset 0, and pulling up asks for the next page starting
 * at the number of rows already held. Tapping a message that carries a URL opens it with whatever
 * app handles that URI.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jaltezo.app.components.TitleBar;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseReply;
import com.jaltezo.app.module.bean.TopicReplyMsg;
import com.jaltezo.app.module.topic.adapter.TopicMsgReplyAdapter;
import com.jaltezo.app.util.ToastUtil;

public class MyMsgActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	PullToRefreshListView lv_content;
	LoadingView loadingView;
	/**
	 * Null until the first successful response and set back to null by any offset-0 success, so
	 * toHandler rebuilds it; its getCount() is the offset for the next page.
	 */
	TopicMsgReplyAdapter adapter;
	private TextView notice;

	@Override
	protected int getContentView()
	{
		return R.layout.white_loading;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState)
	{
		TitleBar titleBar = (TitleBar) getViewFinder().findView(R.id.bar);
		titleBar.setCenterText("我的消息");
		loadingView = (LoadingView) getViewFinder().findView(R.id.loading);
		notice = (TextView) getViewFinder().findView(R.id.no_content);
		getViewFinder().onClick(this, R.id.top_iv_back, R.id.rl_retry);

		lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_topic);
		lv_content.setBackgroundColor(Color.WHITE);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);

		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row is looked up by the id the list reports, not by position; a message
				// whose url is null or empty does nothing when tapped.
				TopicReplyMsg reply = adapter.getItem((int) id);
				if (!TextUtils.isEmpty(reply.url))
				{
					Uri uri = Uri.parse(reply.url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the app that handles the URI in a new task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
				}
			}
		});
		getData(0);
	}

	/**
	 * Requests one page starting at offset; 0 means a full reload and any other value means a page
	 * to append. On failure the current adapter and rows are kept and the loading view switches to
	 * its network-error state.
	 */
	public void getData(final int offset)
	{
		new HttpHelper().setUrl("http://hk.service.example/foundation/notifications/")
				.put("offset", offset).setResponseHandler(new ResponseHandler<ResponseReply>() {
					@Override
					public void onSuccess(ResponseReply result)
					{
						// The adapter is dropped only here, after a success, so a failed refresh
						// leaves the old list on screen.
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
						// Stops the list's refresh indicator once the request finishes.
						lv_content.onRefreshComplete();
					}
				}).build();

	}

	/**
	 * Picks one of three outcomes: null results with no adapter shows the empty state; with no
	 * adapter yet, one is built from the results and the notice text appears if they are null or
	 * empty; with an existing adapter, the page is appended, or a 'no more data' toast shows when
	 * it is null or empty. Example: 20 rows shown, pull-up requests offset 20, and an empty reply
	 * only toasts.
	 */
	final void toHandler(ResponseReply result)
	{
		if (result.results == null && adapter == null)
		{
			loadingView.loadEmpty();
		}
		else
		{
			loadingView.loadingSuccess();
			if (adapter == null)
			{
				adapter = new TopicMsgReplyAdapter(result.results, MyMsgActivity.this);
				lv_content.setAdapter(adapter);
				if (result.results == null || result.results.size() == 0)
				{
					notice.setText(App.getInstance().getString(R.string.str_no_msg_notice));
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
					adapter.addTopics(result.results);
				}
				else
				{
					ToastUtil.showMsg(R.string.no_more_data);
				}
			}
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
			// Retry shows the loading state again and reloads from offset 0.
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
		// Pull-up before any page has loaded does nothing; otherwise the next offset is the
		// current row count.
		if (adapter != null)
		{
			getData(adapter.getCount());
		}
	}
}
