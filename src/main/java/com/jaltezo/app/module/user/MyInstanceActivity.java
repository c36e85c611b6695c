/*
 * Loads the user's cases page by page from the timeline endpoint into a DiaryDialogListAdapter.
 * onCreateExecute wires the list and requests offset 0. Each pull calls onRefresh, which asks for
 * the page after the rows held. toHandler sets the LoadingView at once and then posts a Runnable
 * to the App handler; the Runnable creates the adapter from the first non-empty page or appends
 * later pages. The list's pull mode follows each outcome: PULL_FROM_END while pages keep coming,
 * DISABLED once a page is empty or null.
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
import com.jaltezo.app.module.bean.Instance;
import com.jaltezo.app.module.diary.CreateDiaryActivity;
import com.jaltezo.app.module.main.DiaryDialogListAdapter;
import com.jaltezo.app.util.ToastUtil;

import java.util.List;

/**
 * Shows the user's own cases from the timeline, a page more on each pull. Tapping a row opens the
 * diary editor for that case.
 */
public class MyInstanceActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private LoadingView loadingView;
    PullToRefreshListView instanceListView;
    /**
     * Null until a non-empty page arrives; an empty or null first page leaves it null.
     */
    DiaryDialogListAdapter mAdapter;
    TextView notice;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        instanceListView = (PullToRefreshListView) getViewFinder().findView(R.id.instanceListView);
        loadingView = (LoadingView) getViewFinder().findView(R.id.loaddingView);
        instanceListView.setOnItemClickListener(this);
        instanceListView.setOnRefreshListener(this);
        notice = (TextView) getViewFinder().findView(R.id.notice);
        // First page; the list shows nothing until its Runnable has run.
        getDataFromServer(0);
    }

    /*
	 * 从服务器获取案例列表
	 */
    private void getDataFromServer(int offset) {
        // Every page comes from the same endpoint; only offset changes.
        new HttpHelper().setUrl("http://app.example/api/timeline/").put("offset", offset)
                .setResponseHandler(new ResponseHandler<List<Instance>>() {

                    @Override
                    public void onSuccess(List<Instance> result) {
                        toHandler(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Shows the network-failure state whether or not rows are already listed.
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        instanceListView.onRefreshComplete();
                    }
                }).build();
    }

    /**
     * Example: a null first page shows the empty state and the notice, and disables pulling. A
     * first page of 10 builds an adapter of 10, so the next pull asks for offset 10. A non-null
     * empty first page marks loading as successful but still shows the notice.
     */
    final void toHandler(final List<Instance> instances) {
        if (instances != null) {
            loadingView.loadingSuccess();
        } else {
            loadingView.loadEmpty();
        }
        App.getInstance().getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mAdapter == null) {
                    if (instances != null && instances.size() > 0) {
                        mAdapter = new DiaryDialogListAdapter(MyInstanceActivity.this, instances, R.layout.search_instance_items);
                        instanceListView.setAdapter(mAdapter);
                        notice.setVisibility(View.GONE);
                        instanceListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                    } else {
                        notice.setText("没有发过案例");
                        notice.setVisibility(View.VISIBLE);
                        // With no rows, pulling is switched off, so the list cannot start another
                        // request.
                        instanceListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    if (instances != null && instances.size() > 0) {
                        mAdapter.addItems(instances);
                        instanceListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        ToastUtil.showMsg("没有更多");
                        // Once a page comes back empty, pulling stops for good on this screen.
                        instanceListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                }

            }
        }, 10);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id, cast to int, is used as the adapter index.
        Instance instance = mAdapter.getItem((int) id);
        Intent intent = new Intent(this, CreateDiaryActivity.class);
        intent.putExtra("id", instance.id);
        intent.putExtra("start_time", instance.start_time);
        // The case id and start time go to CreateDiaryActivity, with an empty tag.
        intent.putExtra("tag", "");
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before a first page (or after it failed) the pull asks for it again.
        getDataFromServer(mAdapter == null ? 0 : mAdapter.getCount());
    }

    @Override
    protected int getContentView() {
        return R.layout.my_instance_activity;
    }

}
