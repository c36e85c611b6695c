/*
 * Lists favourite topics in a pull-to-refresh list that loads pages from the favor-topics endpoint
 * by offset. getData sends the request, and its success callback drops the adapter for offset 0
 * before handing the page to toHandler. toHandler either builds a new TopicAdapter or appends to
 * the one it already has. Pulling down reloads from offset 0, pulling up asks for the rows after
 * those already held, and tapping the loading view after a failure retries the first page. Tapping
 * a row opens that topic's detail screen.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.autohome.util.DebugLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.TitleBar;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseTopic;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.adapter.TopicAdapter;
import com.jaltezo.app.util.ToastUtil;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener {
    private PullToRefreshListView lv_content;
    /**
     * Null until the first page arrives, and set back to null whenever an offset-0 response lands.
     * toHandler reads null as "start a new list" and non-null as "append this page".
     */
    private TopicAdapter adapter;
    private LoadingView loadingView;
    private TextView notice;

    @Override
    protected int getContentView() {
        return R.layout.activity_listview_normal;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        TitleBar titleBar = (TitleBar) getViewFinder().findView(R.id.base_title_bar);
        titleBar.setCenterText("我的收藏");

        loadingView = (LoadingView) getViewFinder().findView(R.id.loadingView);
        notice = (TextView) getViewFinder().findView(R.id.notice);
        getViewFinder().onClick(this, R.id.title_iv_left, R.id.loadingView);
        lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_content);
        // BOTH turns on both gestures: pull-down loads the first page again through
        // onPullDownToRefresh, and pull-up loads the next page through onPullUpToRefresh.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The row id, not the position, is used as the adapter index, so this relies on
                // TopicAdapter's item ids matching its indices.
                TopicItem topicItem = adapter.getItem((int) id);
                startActivity(new Intent(MyCollectActivity.this, TopicDetailActivity.class)
                        .putExtra("id", topicItem.id));
            }
        });

        // The first load uses offset 0, so its response takes the new-list path in toHandler.
        getData(0);
    }

    /**
     * offset is the number of topics to skip. The success callback also uses it to tell a first
     * page (0) from a further page.
     */
    public void getData(final int offset) {
        new HttpHelper().setUrl("http://api.example/api/favor-topics/").put("offset", offset).setResponseHandler(new ResponseHandler<ResponseTopic>() {
            @Override
            public void onSuccess(ResponseTopic result) {
                // A first page replaces the list: clearing the adapter makes toHandler build a new one.
                if (offset == 0) {
                    adapter = null;
                }
                toHandler(result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the refresh indicator started by either pull gesture.
                lv_content.onRefreshComplete();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                DebugLog.d(error);
                // Puts the loading view into its network-failure state. A tap on it reaches
                // onClick, which retries from offset 0.
                loadingView.loadFailed(LoadingView.Mode.NETWORK);
            }
        }).build();
    }

    /**
     * There are four outcomes. With no list yet and null results, the empty state is shown. With
     * no list yet otherwise, an adapter is built. With a list, any new rows are appended, and with
     * nothing new only a toast appears. For example, 20 rows held plus a page of 10 gives 30 rows.
     */
    private void toHandler(ResponseTopic result) {
        if (result.results == null && adapter == null) {
            loadingView.loadEmpty();
        } else {
            loadingView.loadingSuccess();
            if (adapter == null) {
                adapter = new TopicAdapter(result.results);
                lv_content.setAdapter(adapter);
                // A non-null but empty first page still gets an adapter, so the list is set and
                // the no_collection notice explains that it is empty.
                if (result.results == null || result.results.size() == 0) {
                    notice.setText(App.getInstance().getString(R.string.no_collection));
                    notice.setVisibility(View.VISIBLE);
                } else {
                    notice.setVisibility(View.GONE);
                }
            } else {
                // An empty further page leaves the list unchanged; the toast is the only sign that
                // the end was reached.
                if (result.results != null && result.results.size() != 0) {
                    adapter.addTopics(result.results);
                } else {
                    ToastUtil.showMsg(R.string.now_no_result);
                }
            }
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The offset-0 response replaces the list; until it comes the shown rows keep their
        // adapter, for taps and for pull-up after a failed refresh.
        getData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Without an adapter there is nothing to page after, so no request is sent. Otherwise the
        // number of rows held is the next offset, e.g. 20 loaded rows ask for offset 20.
        if (adapter != null) {
            getData(adapter.getCount());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
            case R.id.loadingView:
                // Returns the view to its loading state before the retry request goes out.
                loadingView.loading();
                getData(0);
                break;

        }
    }
}
