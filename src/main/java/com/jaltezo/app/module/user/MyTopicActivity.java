/*
 * Lists the topics returned by the topics endpoint with mine=1, paged by offset in a
 * pull-to-refresh list. getData adds the offset and sends the request; an offset-0 success clears
 * the adapter, and toHandler then either builds a new TopicAdapter or appends the page to the
 * current one. The pull gestures, the retry tap on the loading view and the first load all go
 * through getData, and only the offset differs. A tapped row opens its topic in the detail screen.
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
import com.jaltezo.app.components.TitleBar;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseTopic;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.adapter.TopicAdapter;
import com.jaltezo.app.util.ToastUtil;

/**
 * 我的发布
 */
public class MyTopicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener {
    private PullToRefreshListView lv_content;
    /**
     * Null means the next response starts a new list, and non-null means it is appended to. It is
     * cleared for every offset-0 success and created in toHandler.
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
        titleBar.setCenterText("我的发布");

        loadingView = (LoadingView) getViewFinder().findView(R.id.loadingView);
        notice = (TextView) getViewFinder().findView(R.id.notice);
        getViewFinder().onClick(this, R.id.title_iv_left, R.id.loadingView);
        lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_content);
        // BOTH lets pull-down reload the first page and pull-up fetch the page after the loaded
        // rows.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row id is passed to getItem as the index, so it must match TopicAdapter's
                // indices.
                TopicItem topicItem = adapter.getItem((int) id);
                startActivity(new Intent(MyTopicActivity.this, TopicDetailActivity.class)
                        .putExtra("id", topicItem.id));
            }
        });
        // The first load at offset 0 goes through the rebuild path in toHandler.
        getData(0);
    }


    /**
     * offset counts the topics to skip. A value of 0 also tells the success callback to replace
     * rather than extend the list.
     */
    public void getData(final int offset) {
        new HttpHelper().setUrl("http://api.example/api/topics/?mine=1").put("offset", offset).setResponseHandler(new ResponseHandler<ResponseTopic>() {
            @Override
            public void onSuccess(ResponseTopic result) {
                // With no adapter, toHandler rebuilds the list from scratch.
                if (offset == 0) {
                    adapter = null;
                }
                toHandler(result);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the refresh indicator of whichever pull started this request.
                lv_content.onRefreshComplete();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Shows the network-failure state. Tapping that view calls onClick, which reloads
                // from offset 0.
                loadingView.loadFailed(LoadingView.Mode.NETWORK);
            }
        }).build();
    }

    /**
     * With no list yet and null results, the empty state is shown. With no list yet otherwise, a
     * new adapter is set and the no_topic notice shows if it holds nothing. With a list, new rows
     * are appended, or a toast is shown when the page is null or empty.
     */
    private void toHandler(ResponseTopic result) {
        if (result.results == null && adapter == null) {
            loadingView.loadEmpty();

        } else {
            loadingView.loadingSuccess();
            if (adapter == null) {
                adapter = new TopicAdapter(result.results);
                lv_content.setAdapter(adapter);
                // An empty but non-null first page still installs an adapter, so the list exists
                // and the notice explains that there is nothing to show.
                if (result.results == null || result.results.size() == 0) {
                    notice.setText(App.getInstance().getString(R.string.no_topic));
                    notice.setVisibility(View.VISIBLE);
                } else {
                    notice.setVisibility(View.GONE);
                }
            } else {
                // For example, 20 rows held plus a page of 10 leaves 30 rows. A page of 0 leaves
                // 20 and shows the toast.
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
        // The offset-0 response rebuilds the list; until it comes the shown rows keep their adapter.
        getData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Paging needs an existing list. The row count becomes the next offset, e.g. 15 rows ask
        // for offset 15.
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
                // Back to the loading state before the retry.
                loadingView.loading();
                getData(0);
                break;
        }
    }
}
