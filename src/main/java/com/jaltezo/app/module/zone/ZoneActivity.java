/*
 * Shows one zone as a list whose header holds the zone's name, icon, tag strip and experts, above
 * a paged pull-to-refresh list of its topics. getDataFromServer fetches a page for zone_id,
 * filtered by tag unless tag is -2. toHandler(ZoneDetail) either rebuilds the header and the list
 * when mTopicAdapter is null or appends topics otherwise, so each action that should start over
 * first sets mTopicAdapter to null. Tapping the title loads the zone list, caches it in
 * mResponseZone and shows it as a grid overlay, zone_ll_tags; picking a zone there switches
 * zone_id and reloads. Back closes that overlay first, and the favourite label sends PUT or DELETE
 * according to its selected state.
 */
package com.jaltezo.app.module.zone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.HorizontalListView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ResponseZone;
import com.jaltezo.app.module.bean.Tag;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.bean.ZoneDetail;
import com.jaltezo.app.module.expert.ExpertActivity;
import com.jaltezo.app.module.expert.ExpertListActivity;
import com.jaltezo.app.module.expert.adapter.ExpertZoneAdapter;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.project.ProjectActivity;
import com.jaltezo.app.module.topic.TopicCreateActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.adapter.TopicAdapter;
import com.jaltezo.app.module.topic.adapter.ZoneTagAdapter;
import com.jaltezo.app.module.topic.adapter.ZonesAdapter;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ZoneActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {


    private PullToRefreshListView mPrsContent;

    private LoadingView loadingView;

    private TextView mTvName;

    private ImageView mIvIcon;

    private GridView gvContent;

    private HorizontalListView mHlvZones;

    private HorizontalListView mHlvExperts;
    private TextView mTvFilter;
    private TextView mTvCollect;
    /**
     * The zone list from the first non-empty zones response. Later title taps reuse it without a
     * request.
     */
    private ResponseZone mResponseZone;

    /**
     * The zone being shown. It is read from the "info" extra and replaced when a zone is picked in
     * the grid overlay.
     */
    private int zone_id;

    /**
     * -2 means no tag filter: getDataFromServer then sends no tag parameter, and toHandler refills
     * the header. It is also the id given to the prepended "all" tag entry.
     */
    private int tag = -2;

    /**
     * Null makes the next ZoneDetail response rebuild the header and list; non-null makes it
     * append a page of topics.
     */
    private TopicAdapter mTopicAdapter;
    private View mHeaderView;

    @Override
    protected int getContentView() {
        return R.layout.activity_zone_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        // Inflated without a parent because it is added to the list as a header view, so it
        // scrolls with the topics.
        mHeaderView = App.getInstance().getInflater().inflate(R.layout.layout_zone_header, null);
        mTvName = (TextView) mHeaderView.findViewById(R.id.zone_tv_name);
        mIvIcon = (ImageView) mHeaderView.findViewById(R.id.zone_iv_icon);
        mHlvZones = (HorizontalListView) mHeaderView.findViewById(R.id.zone_hlv_zones);
        mHlvExperts = (HorizontalListView) mHeaderView.findViewById(R.id.zone_hlv_experts);
        mTvFilter = (TextView) mHeaderView.findViewById(R.id.zone_tv_tagFilter);
        mTvCollect = (TextView) mHeaderView.findViewById(R.id.zone_tv_collect);

        gvContent = (GridView) findViewById(R.id.zone_gv_content);

        mPrsContent = (PullToRefreshListView) getViewFinder().findView(R.id.zone_prs_content);
        mPrsContent.setMode(PullToRefreshBase.Mode.BOTH);
        mPrsContent.setOnRefreshListener(this);
        loadingView = (LoadingView) getViewFinder().findView(R.id.loadingView);

        if (mPrsContent.getRefreshableView().getHeaderViewsCount() < 2) {
            mPrsContent.getRefreshableView().addHeaderView(mHeaderView);
        }
        getViewFinder().onClick(this, R.id.title_iv_left, R.id.title_iv_right,
                R.id.loadingView, R.id.zone_tv_introduce, R.id.zone_tv_tagFilter,
                R.id.zone_hlv_experts, R.id.zone_tv_collect, R.id.title_tv_center,
                R.id.zone_ll_tags);

        mPrsContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("得到的ID是：" + id, "TAG");
                // Header rows report a negative id, and the adapter can be null while a reload is
                // pending. Both are checked before id is used as the adapter index.
                if (id >= 0 && mTopicAdapter != null && mTopicAdapter.getItem((int) id) != null) {
                    TopicItem item = mTopicAdapter.getItem((int) id);
                    startActivity(new Intent(ZoneActivity.this, TopicDetailActivity.class).
                            putExtra("id", item.id));
                }

            }
        });
        // 0 is the default when the extra is missing, and in that case the screen is closed.
        zone_id = getIntent().getIntExtra("info", 0);
        if (zone_id == 0) {
            finish();
        }
        getDataFromServer(0);
    }

    /**
     * For example, offset 20 with tag 5 sends offset=20 and tag=5. With tag -2 only offset=20 is
     * sent.
     */
    public void getDataFromServer(int offset) {
        RequestParams params = new RequestParams();
        params.put("offset", String.valueOf(offset));
        if (tag != -2) {
            params.put("tag", String.valueOf(tag));
        }

        // %1$s puts zone_id into the path, e.g. zone 7 gives .../zones/7/.
        new HttpHelper().setUrl(String.format("http://api.example/api/zones/%1$s/", zone_id)).setParams(params).setResponseHandler(new ResponseHandler<ZoneDetail>() {
            @Override
            public void onSuccess(ZoneDetail result) {
                toHandler(result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the progress dialog opened by a tag, zone or favourite action, then stops
                // the refresh indicator.
                dismissDialogProgress();
                mPrsContent.onRefreshComplete();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                loadingView.loadFailed(LoadingView.Mode.NETWORK);
            }


        }).build();

    }

    /**
     * With a null result, the empty state appears only when no list exists, so a failed further
     * page leaves the shown topics in place. Otherwise a null adapter leads to a full rebuild and
     * a non-null one to appending.
     */
    public void toHandler(final ZoneDetail result) {
        if (result == null) {
            if (mTopicAdapter == null) {
                loadingView.loadEmpty();
            }
        } else {
            loadingView.loadingSuccess();
            if (mTopicAdapter == null) {
                // The name, icon and tag strip are refilled only while no tag filter is active.
                // Choosing a tag therefore keeps the strip and its highlight, and choosing the
                // "all" entry rebuilds the strip with the highlight back at position 0.
                if (tag == -2) {
                    mTvName.setText(result.name);
                    ImageLoader.getInstance().displayImage(result.icon_url.large, mIvIcon, Constants.options_round_sub);
                    //添加全部
                    Tag allTag = new Tag();
                    allTag.name = "全部";
                    allTag.id = -2;
                    // Prepending shifts the server tags by one, so strip position 0 is the "all"
                    // entry and position n is server tag n-1. The click handler below reads ids
                    // from this same list.
                    result.tags.add(0, allTag);
                    mHlvZones.setAdapter(new ZoneTagAdapter(result.tags));
                    ((ZoneTagAdapter) mHlvZones.getAdapter()).setPosition(0);
                    mHlvZones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Order matters here: tag must be set before getDataFromServer reads
                            // it. The null adapter makes the response rebuild instead of append.
                            showDialogProgress();
                            ((ZoneTagAdapter) mHlvZones.getAdapter()).setPosition(position);
                            tag = result.tags.get(position).id;
                            mTopicAdapter = null;
                            getDataFromServer(0);
                        }
                    });

                }
                // The favourite label follows the server's is_favored on every rebuild, and
                // collect() uses this state to pick PUT or DELETE.
                mTvCollect.setSelected(result.is_favored);

                // The experts strip is replaced on every rebuild, including after a tag change. A
                // tap opens ExpertActivity with that expert's id.
                mHlvExperts.setAdapter(new ExpertZoneAdapter(result.doctors));
                mHlvExperts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int expertId = ((ExpertZoneAdapter) mHlvExperts.getAdapter()).getItem(position).id;
                        startActivity(new Intent(ZoneActivity.this, ExpertActivity.class).putExtra("info", expertId));
                    }
                });
                // The new adapter marks the list as started, so later pages from pull-up are
                // appended to it.
                mTopicAdapter = new TopicAdapter(result.topics);

                mPrsContent.setAdapter(mTopicAdapter);
            } else {
                if (result.topics != null && result.topics.size() != 0) {
                    mTopicAdapter.addTopics(result.topics);
                } else {
                    ToastUtil.showMsg(R.string.now_no_result);
                }
            }
            // Stops the refresh indicator as soon as a page is handled; onFinished stops it again.
            mPrsContent.onRefreshComplete();
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Dropping the adapter first makes the offset-0 response rebuild the header and list, not
        // append to them.
        mTopicAdapter = null;
        getDataFromServer(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no list yet, pull-up loads the first page. Otherwise the number of rows held is the
        // next offset.
        if (mTopicAdapter == null) {
            getDataFromServer(0);
        } else {
            getDataFromServer(mTopicAdapter.getCount());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadingView:
                // The retry loads the first page again, so the list starts over as on a pull-down.
                mTopicAdapter = null;
                getDataFromServer(0);
                break;
            case R.id.title_iv_left:
                onBackPressed();
                break;
            case R.id.title_tv_center:
                showZones();
                break;
            case R.id.title_iv_right:
                // The stored is_login flag decides between opening topic creation and sending the
                // user to log in.
                if (SharePre.getInstance().getBoolean("is_login")) {
                    startActivity(new Intent(this, TopicCreateActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.zone_ll_tags:
                // A tap on the overlay itself hides it.
                findViewById(R.id.zone_ll_tags).setVisibility(View.GONE);
                break;
            case R.id.zone_tv_collect:

                collect();
                break;
            case R.id.zone_hlv_experts:
                startActivity(new Intent(this, ExpertListActivity.class));
                break;
            case R.id.zone_tv_tagFilter:
                // The filter label's selected state is flipped, and the tag strip is shown only
                // while the label is selected.
                mTvFilter.setSelected(!mTvFilter.isSelected());
                if (mTvFilter.isSelected()) {
                    mHlvZones.setVisibility(View.VISIBLE);
                } else {
                    mHlvZones.setVisibility(View.GONE);
                }
                break;
            case R.id.zone_tv_introduce:
                // Opens the zone's introduction with the same "info" id and the name currently
                // shown in the header.
                startActivity(new Intent(ZoneActivity.this, ProjectActivity.class)
                        .putExtra("info", zone_id)
                        .putExtra("name", mTvName.getText().toString()));
                break;
        }

    }

    /**
     * Logged-out users go to login and no request is sent.
     */
    private void collect() {
        if (!SharePre.getInstance().getBoolean("is_login")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            showDialogProgress();
            // Already favoured: remove the favourite, otherwise add it
            new HttpHelper().setUrl(String.format("http://api.example/api/zones/%1$s/favorite/", zone_id))
                    .setMethod(mTvCollect.isSelected() ? HttpHelper.DELETE : HttpHelper.PUT)
                    .setResponseHandler(new ResponseHandler<String>() {

                        @Override
                        public void onSuccess(String result) {
                            // The label is flipped only on success. After a failed request it
                            // still matches the last known server state, so the next tap sends the
                            // same method again.
                            mTvCollect.setSelected(!mTvCollect.isSelected());

                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            dismissDialogProgress();
                        }
                    }).build();
        }
    }

    /**
     * There are three cases. If the overlay is open, it is closed through onBackPressed. If the
     * zone list is cached, the overlay reopens without a request. Otherwise /zones/ is fetched and
     * shown on success.
     */
    private void showZones() {
        if (findViewById(R.id.zone_ll_tags).getVisibility() == View.VISIBLE) {
            onBackPressed();
        } else if (mResponseZone != null) {
            // mResponseZone's declared type selects the toHandler(ResponseZone) overload, not the
            // ZoneDetail one.
            toHandler(mResponseZone);
        } else {
            showDialogProgress();
            new HttpHelper().setUrl("http://api.example/api/zones/").setResponseHandler(new ResponseHandler<ResponseZone>() {
                @Override
                public void onSuccess(ResponseZone result) {
                    toHandler(result);
                }

                @Override
                public void onFail(String error) {
                    super.onFail(error);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissDialogProgress();
                }
            }).build();
        }
    }

    /**
     * Only a non-empty zone list is cached and shown. A null or empty one leaves the overlay
     * closed and the cache unset, so the next title tap requests again.
     */
    private void toHandler(ResponseZone result) {
        if (result != null && result.results != null && result.results.size() != 0) {
            mResponseZone = result;
            // Clearing the filter means the next zone's first response also rebuilds the header
            // and its tag strip.
            tag = -2;
            findViewById(R.id.zone_ll_tags).setVisibility(View.VISIBLE);
            gvContent.setAdapter(new ZonesAdapter(result.results));
            gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    findViewById(R.id.zone_ll_tags).setVisibility(View.GONE);
                    // zone_id must change before the reload so that getDataFromServer builds the
                    // new zone's URL. The null adapter then forces a full rebuild.
                    zone_id = ((ZonesAdapter) gvContent.getAdapter()).getItem(position).id;

                    mTopicAdapter = null;
                    showDialogProgress();
                    getDataFromServer(0);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes the zone overlay first and leaves the screen only once the overlay is
        // hidden.
        if (findViewById(R.id.zone_ll_tags).getVisibility() == View.VISIBLE) {
            findViewById(R.id.zone_ll_tags).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
