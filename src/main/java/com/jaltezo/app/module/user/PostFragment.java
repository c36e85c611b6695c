/*
 * Shows one of two lists of the user's own posts in a pull-to-refresh list, chosen by position: 0
 * loads topics and 1 loads timeline entries. newInstance stores position in the arguments, and
 * onCreateExecute reads it back; getData, the click handler and both pull handlers all branch on
 * that field. Each position keeps its own adapter, and an offset-0 success clears it so the
 * matching toHandler overload builds a new one, while other offsets append. The timeline path
 * updates the list on the app handler after a short delay and sets the pull mode by whether rows
 * came back.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Instance;
import com.jaltezo.app.module.bean.ResponseTopic;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.adapter.TopicAdapter;
import com.jaltezo.app.module.user.adapter.MyInstanceAdapter;
import com.jaltezo.app.util.ToastUtil;

import java.util.List;

public class PostFragment extends BaseFragment
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
    PullToRefreshListView lv_content;
    LoadingView loadingView;
    /** 0 是话题列表  1 是动态列表*/
    int position;
    /**
     * Adapter for position 1; stays null until a non-empty timeline page arrives.
     */
    MyInstanceAdapter mAdapter;
    /**
     * Adapter for position 0; null until the first topic page is handled.
     */
    TopicAdapter topicAdapter;
    TextView notice;

    public static PostFragment newInstance(int position)
    {
        PostFragment fragment = new PostFragment();
        fragment.setPosition(position);
        // 参数随 fragment 保存, 系统重建时 position 不丢
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return View.inflate(getActivity(), R.layout.activity_personal_center, null);
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState)
    {
        // Requires the arguments set by newInstance. A value other than 0 or 1 loads nothing and
        // makes taps and pulls do nothing.
        position = getArguments().getInt("position");
        loadingView = (LoadingView) getViewFinder().findView(R.id.loading);
        notice = (TextView) getViewFinder().findView(R.id.no_content);
        getViewFinder().onClick(this, R.id.rl_retry);

        lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_topic);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Qualified with PostFragment.this because the listener's own position parameter
                // shadows the field; the row itself is looked up by id.
                switch (PostFragment.this.position) {
                case 0:
                    TopicItem item = topicAdapter.getItem((int) id);
                    startActivity(new Intent(getActivity(), TopicDetailActivity.class)
                            .putExtra("id", item.id));
                break;
                case 1:
                    Instance instance = mAdapter.getItem((int) id);
                    startActivity(new Intent(getActivity(), InstanceDetailActivity.class)
                            .putExtra("instance_id", instance.id).putExtra("tag", instance.items.get(0)));
                break;
                }
            }
        });
        getData(0);
    }

    /**
     * Sends the request for the current position with the given offset. Both branches reset their
     * adapter only on success at offset 0, show the network-error state on failure, and stop the
     * refresh indicator when finished.
     */
    public void getData(final int offset)
    {
        switch (position) {
        /** 话题 */
        case 0:
            new HttpHelper().setUrl("http://hk.service.example/api/topicsV2_1/?mine=1").put("offset", offset)
                    .setResponseHandler(new ResponseHandler<ResponseTopic>() {
                        @Override
                        public void onSuccess(ResponseTopic result)
                        {
                            if (offset == 0)
                            {
                                topicAdapter = null;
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
            break;
        /** 动态 */
        case 1:
            // The timeline response is parsed as a bare list, so it goes to the List overload of
            // toHandler.
            new HttpHelper().setUrl("http://hk.service.example/api/timeline/").put("offset", offset).setResponseHandler(new ResponseHandler<List<Instance>>() {

                @Override
                public void onSuccess(List<Instance> result)
                {
                    if (offset == 0)
                    {
                        mAdapter = null;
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
            break;
        }
    }

    /**
     * Null results with no adapter show the empty state. With no adapter, a TopicAdapter is built
     * and the no-post notice appears when the results are null or empty; with an existing adapter,
     * non-empty results are appended, and otherwise a 'no more data' toast is shown.
     */
    private void toHandler(ResponseTopic result)
    {
        if (result.results == null && topicAdapter == null)
        {
            loadingView.loadEmpty();
        }
        else
        {
            loadingView.loadingSuccess();
            if (topicAdapter == null)
            {
                topicAdapter = new TopicAdapter(result.results);
                lv_content.setAdapter(topicAdapter);
                if (result.results == null || result.results.size() == 0)
                {
                    notice.setText(App.getInstance().getString(R.string.str_no_post_notice));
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
                    topicAdapter.addTopics(result.results);
                }
                else
                {
                    ToastUtil.showMsg(R.string.no_more_data);
                }
            }
        }
    }

    /**
     * A null list gives the empty state and returns; otherwise the loading view succeeds at once
     * and the adapter work runs on the app handler 10 ms later. The pull mode then follows the
     * outcome: rows leave only pull-up enabled, and an empty page disables pulling in both
     * directions.
     */
    private void toHandler(final List<Instance> list)
    {
        if (list != null)
        {
            loadingView.loadingSuccess();
        }
        else
        {
            loadingView.loadEmpty();
            return;
        }
        App.getInstance().getHandler().postDelayed(new Runnable() {

            @Override
            public void run()
            {
                // With no adapter (first load or after an offset-0 reset), an empty list shows the
                // no-posts notice instead of building an adapter, so mAdapter stays null and
                // pull-up is ignored.
                if (mAdapter == null)
                {
                    if (list.size() > 0)
                    {
                        mAdapter = new MyInstanceAdapter(getActivity(), list, R.layout.item_my_diary_list);
                        lv_content.setAdapter(mAdapter);
                        notice.setVisibility(View.GONE);
                        // Pull-down is off from here on, so after the first load this list only
                        // pages forward; afterwards only the retry click calls getData(0) for this
                        // position.
                        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    else
                    {
                        notice.setText(R.string.str_no_posts);
                        notice.setVisibility(View.VISIBLE);
                        lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                else
                {
                    if (list.size() > 0)
                    {
                        mAdapter.addItems(list);
                        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    else
                    {
                        ToastUtil.showMsg(R.string.no_more_data);
                        // An empty follow-up page disables pulling, so no further pages are
                        // requested. Example: 30 rows held, pull-up asks for offset 30, and an
                        // empty reply toasts and locks the list.
                        lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }
        }, 10);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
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
        // Both positions reload from offset 0; the branches only keep other position values from
        // sending a request.
        switch (position) {
        case 0:
            getData(0);
        break;
        case 1:
            getData(0);
        break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // The row count of the current position's adapter is the next offset; pull-up is ignored
        // while that adapter is null.
        switch (position) {
        case 0:
            if (topicAdapter != null)
            {
                getData(topicAdapter.getCount());
            }
        break;
        case 1:
            if (mAdapter != null)
            {
                getData(mAdapter.getCount());
            }
        break;
        }
    }

    /**
     * Called from newInstance; onCreateExecute replaces the value with the one stored in the
     * arguments.
     */
    public void setPosition(int position)
    {
        this.position = position;
    }
}
