/*
 * Shows one timeline of diary entries, fetched for the id in the intent's "instance_id" extra, and
 * lets the viewer share it or open its entries. onCreateExecute binds the views, attaches the list
 * listeners and starts getDataFromServer. The response goes to toHandler, which stores it in
 * instanceDetail, binds the top images when no adapter exists yet, and posts creation of a fresh
 * InstanceDetailAdapter. A pull-to-refresh clears mAdapter and repeats the request, so toHandler
 * treats the next response like a first load. share returns early until a response has been
 * stored.
 */
package com.jaltezo.app.module.diary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Diary;
import com.jaltezo.app.module.bean.InstanceDetail;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.share.QQShare;
import com.jaltezo.app.share.QQZoneShare;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShare;
import com.jaltezo.app.share.WXShareCircle;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 专辑详情
 *
 */
public class InstanceDetailActivity extends BaseActivity implements

        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Filled by toHandler with the first diary entry's first image and sized to a square of half
     * the screen width.
     */
    private ImageView coverImg;// 术后照
    private ImageView preoperativeImg;// 术前照
    private TextView time;// 时间
    private TextView titleCenter;// 标题
    LoadingView loadingView;// 加载状态
    PullToRefreshListView listView;// 下拉刷新
    /**
     * Shown only while the list's first visible row index is 2 or more; toHandler hides it again
     * whenever it rebinds the top images.
     */
    View suspensionView;// 悬浮头布局

    /**
     * Read from the "instance_id" extra; -1 means the extra was missing, and onCreateExecute then
     * stops before any request is made.
     */
    private int instanceId;
    /**
     * Null before the first successful load and again after onRefresh; toHandler uses that null to
     * decide whether to rebind the top images and whether a null response shows the empty state.
     */
    InstanceDetailAdapter mAdapter;
    /**
     * Most recent non-null response; share and onItemClick read it, and the adapter is built from
     * it.
     */
    InstanceDetail instanceDetail;

    @Override
    protected int getContentView() {

        return R.layout.activity_instance_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        loadingView = (LoadingView) getViewFinder().findView(
                R.id.activity_instance_detail_loading);
        listView = (PullToRefreshListView) getViewFinder().findView(
                R.id.activity_instance_detail_listView);
        // The list listeners are attached before the id check, so the list has them even when the
        // method returns early below.
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        // Without an id, nothing below is bound or requested, and the loading view keeps whatever
        // state it started with.
        instanceId = getIntent().getIntExtra("instance_id", -1);
        if (instanceId == -1) {
            return;
        }

        titleCenter = (TextView) getViewFinder().findView(
                R.id.activity_instance_detail_title_center);
        // The title comes straight from the "tag" extra; if that extra is missing, the TextView
        // shows no text.
        titleCenter.setText(getIntent().getStringExtra("tag"));

        suspensionView = getViewFinder().findView(
                R.id.activity_instance_detail_suspension);

        coverImg = (ImageView) getViewFinder().findView(
                R.id.item_instance_detail_img_cover);
        preoperativeImg = (ImageView) getViewFinder().findView(
                R.id.item_instance_detail_img_preoperative);
        time = (TextView) getViewFinder().findView(R.id.item_time);

        // Both the suspension view and the share button go to onClick, but only the share id has a
        // case there, so taps on the suspension view do nothing.
        getViewFinder().onClick(this,
                R.id.activity_instance_detail_suspension,
                R.id.activity_instance_detail_navigation_share);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // At first visible index 0 or 1 the floating header is hidden; from index 2 onward
                // it is shown.
                if (firstVisibleItem >= 2) {
                    suspensionView.setVisibility(View.VISIBLE);
                } else {
                    suspensionView.setVisibility(View.GONE);
                }
            }
        });

        getDataFromServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_instance_detail_navigation_share:
                share();
                break;
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer() {
        // The id fills the single %1$s slot of the path, so id 42 yields a path ending in /42/.
        // Success hands the parsed result to toHandler and failure shows the network-error state.
        // In both cases onFinished ends the pull-to-refresh indicator, which a refresh depends on.
        HttpHelper helper = new HttpHelper();
        helper.setUrl(String.format("http://api.example/api/timeline/%1$s/", instanceId))
                .setResponseHandler(new ResponseHandler<InstanceDetail>() {

                    @Override
                    public void onSuccess(InstanceDetail result) {
                        toHandler(result);
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        listView.onRefreshComplete();
                    }
                }).build();
    }

    /**
     * 分享
     */
    private void share() {
        if (instanceDetail == null)
            return;
        // The thumbnail is the first image of the first diary entry, or null when there are no
        // entries or the first entry is null. It is computed once and used by all five channel
        // handlers.
        final String thumbnailUrl = !instanceDetail.points.isEmpty() && instanceDetail.points.get(0) != null
                ? instanceDetail.points.get(0).images.get(0).thumbnail
                : null;
        // 弹出分享对话框
        ShareDialog shareDialog = new ShareDialog(InstanceDetailActivity.this);
        // The five handlers build the same title, summary and link and differ only in the share
        // class they construct, so any change to the text rules must be made in all five.
        shareDialog.setShareItemListener(new ShareDialog.ShareItemListener() {

            @Override
            public void shareWechatZone() {
                // The title is the first element of items, with a fallback text when that element
                // is empty or null.
                String title = TextUtils.isEmpty(instanceDetail.items.get(0)) ? "无标题"
                        : instanceDetail.items.get(0);
                // The summary is the second diary entry's content. With fewer than two entries,
                // for example a single pre-op entry, or when that content is empty, it falls back
                // to the fixed text.
                String content = instanceDetail.points.size() < 2 ? "查看详情"
                        : instanceDetail.points.get(1) != null
                        && TextUtils
                        .isEmpty(instanceDetail.points.get(1).content) ? "查看详情"
                        : instanceDetail.points.get(1).content;
                // The link is formatted from instanceDetail.id, taken from the response, rather
                // than from instanceId taken from the intent.
                new WXShareCircle(InstanceDetailActivity.this, title, content,
                        thumbnailUrl, String.format("http://api.example/api/m-timeline/mobile/%1$s/",
                        instanceDetail.id)).share();
            }

            @Override
            public void shareWechat() {
                String title = TextUtils.isEmpty(instanceDetail.items.get(0)) ? "无标题"
                        : instanceDetail.items.get(0);
                String content = instanceDetail.points.size() < 2 ? "查看详情"
                        : instanceDetail.points.get(1) != null
                        && TextUtils
                        .isEmpty(instanceDetail.points.get(1).content) ? "查看详情"
                        : instanceDetail.points.get(1).content;
                new WXShare(InstanceDetailActivity.this, title, content,
                        thumbnailUrl, String.format("http://api.example/api/m-timeline/mobile/%1$s/",
                        instanceDetail.id)).share();
            }

            @Override
            public void shareSina() {
                String title = TextUtils.isEmpty(instanceDetail.items.get(0)) ? "无标题"
                        : instanceDetail.items.get(0);
                String content = instanceDetail.points.size() < 2 ? "查看详情"
                        : instanceDetail.points.get(1) != null
                        && TextUtils
                        .isEmpty(instanceDetail.points.get(1).content) ? "查看详情"
                        : instanceDetail.points.get(1).content;
                new SinaShare(InstanceDetailActivity.this, title, content,
                        thumbnailUrl, String.format("http://api.example/api/m-timeline/mobile/%1$s/",
                        instanceDetail.id)).share();
            }

            @Override
            public void shareQQZone() {
                String title = TextUtils.isEmpty(instanceDetail.items.get(0)) ? "无标题"
                        : instanceDetail.items.get(0);
                String content = instanceDetail.points.size() < 2 ? "查看详情"
                        : instanceDetail.points.get(1) != null
                        && TextUtils
                        .isEmpty(instanceDetail.points.get(1).content) ? "查看详情"
                        : instanceDetail.points.get(1).content;
                new QQZoneShare(InstanceDetailActivity.this, title, content,
                        thumbnailUrl, String.format("http://api.example/api/m-timeline/mobile/%1$s/",
                        instanceDetail.id)).share();
            }

            @Override
            public void shareQQ() {
                String title = TextUtils.isEmpty(instanceDetail.items.get(0)) ? "无标题"
                        : instanceDetail.items.get(0);
                String content = instanceDetail.points.size() < 2 ? "查看详情"
                        : instanceDetail.points.get(1) != null
                        && TextUtils
                        .isEmpty(instanceDetail.points.get(1).content) ? "查看详情"
                        : instanceDetail.points.get(1).content;
                new QQShare(InstanceDetailActivity.this, title, content,
                        thumbnailUrl, String.format("http://api.example/api/m-timeline/mobile/%1$s/",
                        instanceDetail.id)).share();
            }
        }).show();
    }

    /**
     * 如果返回成功数据
     */
    final void toHandler(InstanceDetail result) {
        // A null result while no adapter exists shows the empty state; in every case a null result
        // then returns without touching instanceDetail.
        if (mAdapter == null && result == null) {
            loadingView.loadEmpty();
        }
        if (result == null)
            return;
        instanceDetail = result;
        // A response with no diary entries is stored, but nothing on screen changes and the
        // loading view stays as it was.
        if (instanceDetail.points.size() >= 1) {
            // The top images are rebound only when no adapter exists, which is true on the first
            // load and after each refresh.
            if (mAdapter == null) {
                Diary diary = instanceDetail.points.get(0);

                // Two square images share a row with a 5dp gap. If dip2px(5) returns 15 on a
                // 1080-pixel-wide screen, each side is (1080 - 15) / 2 = 532 pixels, with integer
                // division dropping the half pixel.
                int width = (App.getInstance().getWidth() - ScreenUtils
                        .dip2px(5)) / 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width, width);
                coverImg.setLayoutParams(params);
                preoperativeImg.setLayoutParams(params);

                // This reads images 0 and 1 of the first entry, so that entry must carry at least
                // two images.
                ImageLoader.getInstance().displayImage(
                        diary.images.get(0).medium, coverImg,
                        Constants.img1options);
                ImageLoader.getInstance().displayImage(
                        diary.images.get(1).medium, preoperativeImg,
                        Constants.img1options);
                // The label under the top images is always the fixed pre-op text, not a computed
                // time.
                time.setText("术前");

                suspensionView.setVisibility(View.GONE);
            }

            // Adapter creation is posted to the app handler and runs after toHandler returns. The
            // runnable reads the instanceDetail field when it runs, and every successful load
            // replaces the list's adapter with a new one before the loading view is marked
            // successful.
            App.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (instanceDetail.points != null) {
                        mAdapter = new InstanceDetailAdapter(
                                InstanceDetailActivity.this,
                                InstanceDetailActivity.this, instanceDetail);
                        listView.setAdapter(mAdapter);
                    }
                    loadingView.loadingSuccess();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Adapter ids equal positions: 0 is the user row and id n maps to points[n - 1]. Requiring
        // id > 1 leaves both the user row and the first entry's row without a click action.
        if (id > 1) {
            Diary diary = instanceDetail.points.get((int) id - 1);
            // The owner, meaning logged in with a stored user_id equal to instanceDetail.user.id,
            // opens any entry. Anyone else opens only public entries and gets the private-diary
            // toast for the rest.
            if (SharePre.getInstance().getBoolean("is_login")
                    && SharePre.getInstance().getInt(
                    "user_id", -1) == instanceDetail.user.id) {
                startActivity(new Intent(this, TopicDetailActivity.class)
                        .putExtra("id", diary.diary_id));
            } else {
                if (diary.is_public) {
                    startActivity(new Intent(this, TopicDetailActivity.class)
                            .putExtra("id", diary.diary_id));
                } else {
                    ToastUtil.showMsg("私密日记");
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // Clearing the adapter makes toHandler rebind the top images and lets a null response show
        // the empty state. The old adapter stays on the list until the new one is posted.
        mAdapter = null;
        getDataFromServer();
    }
}
