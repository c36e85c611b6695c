/*
 * Shows one hospital's details in a pull-to-refresh list whose header holds an image banner,
 * address, phone, opening hours and score, followed by a three-tab selector for introduction,
 * ratings and case timeline. The tab held in flag picks which request getDataFromServer sends.
 * Each success stores its result in a field and calls toHandler, which refreshes the header from
 * institutionDetail and then fills or extends the one adapter shared by all tabs. Pulling from the
 * end requests the next page, using the adapter's count as the offset. Title buttons add a diary,
 * edit a remark, toggle the favourite and share. A scroll listener moves the tab selector out of
 * the list so it stays visible.
 */
package com.jaltezo.app.module.institution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.AutoSlideView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.ProductTagSelector;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.InstitutionDetail;
import com.jaltezo.app.module.bean.ProductComment;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.diary.SelectDateTagActivity;
import com.jaltezo.app.module.institution.adapter.InstitutionBannerAdapter;
import com.jaltezo.app.module.institution.adapter.InstitutionDetailAdapter;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.product.EditRemarkActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.share.QQShare;
import com.jaltezo.app.share.QQZoneShare;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShare;
import com.jaltezo.app.share.WXShareCircle;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;

import java.util.List;

/** 医院详情 */
public class InstitutionDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {
    /**
     * Tab identifiers, kept in flag. They are also passed to the adapter to choose its layout, and
     * to tagSelector.setSelectStatus as the index of the highlighted tab, in the same order as the
     * labels set in onCreateExecute.
     */
    private final int INTRODUCE = 0x00;
    private final int GRADE = 0X01;
    private final int EXAMPLE = 0x02;
    /**
     * Read from the "hospital_id" extra, and 0 when the extra is absent. Every request URL is
     * built from it.
     */
    private int mHospitalId;
    LoadingView mLoadingView;
    /**
     * Currently selected tab, one of INTRODUCE, GRADE or EXAMPLE. It decides which request is
     * sent, how toHandler fills the adapter and whether item clicks open anything.
     */
    int flag;
    PullToRefreshListView mListView;
    /**
     * Single adapter reused across all three tabs. Switching tabs replaces its list through
     * setObjectList instead of creating a new adapter.
     */
    InstitutionDetailAdapter mAdapter;
    InstitutionDetail institutionDetail;
    /**
     * Both fields hold only the latest page returned by the server, not the full list shown.
     * toHandler appends them to the adapter when the offset is not 0.
     */
    List<ProductComment> gradeList;
    List<TopicItem> topicItemList;

    private LinearLayout scrollLayout;
    private View mSuspensionView;
    private LinearLayout suspensionLayout;
    /**
     * Lives either inside suspensionLayout, as a list row, or inside scrollLayout, outside the
     * list. onScroll moves it between the two.
     */
    private ProductTagSelector tagSelector;

    private View mHeaderView;
    private TextView titleCenter;
    private AutoSlideView banner;
    private TextView location;
    private TextView telephone;
    private TextView openTime;
    private TextView grade;
    private ScoreComponent scoreComponent;
    View collectBtn;

    /**
     * The offset is the number of items already shown: 0 means a first load or a reload, and a
     * larger value asks for the next page. INTRODUCE sends no offset because the introduction is
     * not paged.
     */
    private void getDataFromServer(final int offset) {
        // The progress dialog appears only for a first load, and only while the full-screen
        // LoadingView is hidden, so two loading indicators are never shown together.
        if (offset == 0 && !isShown() && mLoadingView.getVisibility() == View.GONE) {
            showDialogProgress();
        }
        switch (flag) {
            case INTRODUCE:
                new HttpHelper().setUrl(String.format("http://api.clinic-app.example/hospital/%1$s/", mHospitalId)).setResponseHandler(new ResponseHandler<InstitutionDetail>() {

                    @Override
                    public void onSuccess(InstitutionDetail data) {
                        institutionDetail = data;
                        toHandler(offset);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // On failure the full-screen network error state is shown, the dialog is
                        // closed and the pull indicator is stopped, so a failed page fetch does
                        // not leave the list stuck refreshing.
                        mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
                        dismissDialogProgress();
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                }).build();
                break;
            case GRADE:
                new HttpHelper().setUrl(String.format("http://api.clinic-app.example/hospital/%1$s/comment/", mHospitalId)).put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<ProductComment>>() {
                            @Override
                            public void onSuccess(List<ProductComment> data) {
                                gradeList = data;
                                toHandler(offset);
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
                                dismissDialogProgress();
                                mListView.onRefreshComplete();
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }

                        }).build();
                break;
            case EXAMPLE:
                new HttpHelper().setUrl(String.format("http://api.clinic-app.example/api/timeline/hospital/%1$s/", mHospitalId)).put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<TopicItem>>() {
                            @Override
                            public void onSuccess(List<TopicItem> data) {
                                topicItemList = data;
                                toHandler(offset);
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
                                dismissDialogProgress();
                                mListView.onRefreshComplete();
                            }
                        }).build();
                break;
        }
    }

    /**
     * Does nothing until the detail has loaded, because every share target needs the hospital id
     * and name.
     */
    private void share() {
        if (institutionDetail != null) {
            // Uses the hospital's first image as the thumbnail, and falls back to a fixed image
            // when the list is empty or its first entry is null.
            final String url = !institutionDetail.hospital.images.isEmpty() && institutionDetail.hospital.images.get(0) != null ? institutionDetail.hospital.images.get(0)
                    : "http://media.clinic-app.example/_versions/product/1_small.jpg";
            new ShareDialog(this).setShareItemListener(new ShareDialog.ShareItemListener() {
                @Override
                public void shareWechat() {
                    // Each share target receives the same four values: the name as title, the name
                    // with trailing spaces as description, the thumbnail, and the hospital's
                    // mobile page built from its id.
                    String shareUrl = String.format("http://api.clinic-app.example/hospital/%1$s/mobile/", institutionDetail.hospital.id);
                    WXShare wxShare = new WXShare(InstitutionDetailActivity.this, institutionDetail.hospital.name, institutionDetail.hospital.name + "   ", url, shareUrl);
                    wxShare.share();
                }

                @Override
                public void shareWechatZone() {
                    String shareUrl = String.format("http://api.clinic-app.example/hospital/%1$s/mobile/", institutionDetail.hospital.id);
                    WXShareCircle wxShare = new WXShareCircle(InstitutionDetailActivity.this, institutionDetail.hospital.name, institutionDetail.hospital.name + "   ", url, shareUrl);
                    wxShare.share();
                }

                @Override
                public void shareQQ() {
                    String shareUrl = String.format("http://api.clinic-app.example/hospital/%1$s/mobile/", institutionDetail.hospital.id);
                    QQShare qqShare = new QQShare(InstitutionDetailActivity.this, institutionDetail.hospital.name, institutionDetail.hospital.name + "   ", url, shareUrl);
                    qqShare.share();
                }

                @Override
                public void shareQQZone() {
                    String shareUrl = String.format("http://api.clinic-app.example/hospital/%1$s/mobile/", institutionDetail.hospital.id);
                    QQZoneShare qqZoneShare = new QQZoneShare(InstitutionDetailActivity.this, institutionDetail.hospital.name,  institutionDetail.hospital.name + "   ", url, shareUrl);
                    qqZoneShare.share();
                }

                @Override
                public void shareSina() {
                    String shareUrl = String.format("http://api.clinic-app.example/hospital/%1$s/mobile/", institutionDetail.hospital.id);
                    SinaShare sinaShare = new SinaShare(InstitutionDetailActivity.this, institutionDetail.hospital.name, institutionDetail.hospital.name + "   ", url, shareUrl);
                    sinaShare.share();
                }
            }).show();
        }

    }

    /**
     * Runs on every successful fetch for any tab. Once institutionDetail has loaded, the header,
     * banner included, is rebuilt from it each time, even when only a ratings or case page
     * arrived.
     */
    final void toHandler(final int offset) {
        if (institutionDetail != null) {
            banner.setAdapter(new InstitutionBannerAdapter(institutionDetail.hospital.images));
            banner.setCurrentItem(200);
            banner.setIndicatorVisible(true);
            banner.startScroll();
            // Empty or null address, phone and hours fall back to the same placeholder text, so a
            // field left blank by the server still shows something.
            if (TextUtils.isEmpty(institutionDetail.hospital.address)) {
                location.setText("未知");
            } else {
                location.setText(institutionDetail.hospital.address);
            }
            if (TextUtils.isEmpty(institutionDetail.hospital.tel)) {
                telephone.setText("未知");
            } else {
                telephone.setText(institutionDetail.hospital.tel);
            }
            if (TextUtils.isEmpty(institutionDetail.hospital.opening_hours)) {
                openTime.setText("未知");
            } else {
                openTime.setText(institutionDetail.hospital.opening_hours);
            }

            grade.setText("" + institutionDetail.hospital.grade_average);
            scoreComponent.setStatus(institutionDetail.hospital.grade_average);
            // The favourite button's selected state mirrors is_favored, which collectInstitution
            // also flips after a successful toggle.
            collectBtn.setSelected(institutionDetail.is_favored);
        }

        switch (flag) {
            case INTRODUCE:
                if (institutionDetail != null) {
                    // The adapter update runs on the app handler after a 10 ms delay. The progress
                    // dialog is closed right away, before that update runs.
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter == null) {
                                // The introduction replaces the whole list each time, and pulling
                                // is disabled because there is no next page for it.
                                mAdapter = new InstitutionDetailAdapter<>(institutionDetail.hospital.introduction, flag);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.setObjectList(institutionDetail.hospital.introduction, flag);
                            }
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            mLoadingView.loadingSuccess();
                            mListView.onRefreshComplete();
                        }
                    }, 10);
                    dismissDialogProgress();

                } else {
                    if (mAdapter == null) {
                        mLoadingView.loadEmpty();
                    }
                }
                break;
            case GRADE:
                if (gradeList != null) {
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter == null) {
                                mAdapter = new InstitutionDetailAdapter<>(gradeList, flag);
                                mListView.setAdapter(mAdapter);
                            } else {
                                // Offset 0 replaces the list, as on a tab switch or reload. A
                                // later offset appends, and an empty page only shows a "no result"
                                // toast and keeps the list. For example, with 10 ratings shown, a
                                // pull calls getDataFromServer(10) and the next page is added
                                // after them.
                                if (offset == 0) {
                                    mAdapter.setObjectList(gradeList, GRADE);
                                } else {
                                    if (gradeList == null || gradeList.size() == 0) {
                                        ToastUtil.showMsg(R.string.now_no_result);
                                    } else {
                                        mAdapter.addObjectList(gradeList);
                                    }
                                }
                            }

                            // Pull-from-end stays on only while the list has items, so an empty
                            // tab cannot trigger page requests.
                            if (mAdapter.getCount() == 0) {
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                            mLoadingView.loadingSuccess();
                            mListView.onRefreshComplete();
                        }
                    }, 10);
                    dismissDialogProgress();
                } else {
                    if (mAdapter == null) {
                        mLoadingView.loadEmpty();
                    }
                }
                break;
            case EXAMPLE:
                if (topicItemList != null) {
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter == null) {
                                mAdapter = new InstitutionDetailAdapter<>(topicItemList, flag);
                                mListView.setAdapter(mAdapter);
                            } else {
                                if (offset == 0) {
                                    mAdapter.setObjectList(topicItemList, EXAMPLE);
                                } else {
                                    if (topicItemList == null || topicItemList.size() == 0) {
                                        ToastUtil.showMsg(R.string.now_no_result);
                                    } else {
                                        mAdapter.addObjectList(topicItemList);
                                    }
                                }
                            }

                            if (mAdapter.getCount() == 0) {
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                            mLoadingView.loadingSuccess();
                            mListView.onRefreshComplete();
                        }
                    }, 10);
                    dismissDialogProgress();
                } else {
                    if (mAdapter == null) {
                        mLoadingView.loadEmpty();
                    }
                }
                break;
        }
    }


    /**
     * Ignored until the detail has loaded. The HTTP method follows the current state: DELETE when
     * already favoured, POST otherwise.
     */
    public void collectInstitution() {
        if (institutionDetail == null)
            return;
        showDialogProgress();
        // 3 removes an existing favourite, 1 adds one
        new HttpHelper().setMethod(institutionDetail.is_favored ? HttpHelper.DELETE : HttpHelper.POST)
                .setUrl(String.format("http://api.clinic-app.example/hospital/%1$s/favor/", institutionDetail.hospital.id))
                .setResponseHandler(new ResponseHandler<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The toast is chosen before is_favored is flipped, so its text describes
                        // the action just performed.
                        ToastUtil.showMsg(institutionDetail.is_favored ? "取消收藏成功" : "收藏成功");
                        institutionDetail.is_favored = !institutionDetail.is_favored;
                        collectBtn.setSelected(institutionDetail.is_favored);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // The progress dialog is closed in onFinished rather than onSuccess, so a
                        // failed request does not leave it open.
                        dismissDialogProgress();
                    }
                }).build();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_institution_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            getDataFromServer(0);
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        mHospitalId = getIntent().getIntExtra("hospital_id", 0);
        // The introduction tab is shown first, and the initial fetch below loads it.
        flag = INTRODUCE;
        mListView = (PullToRefreshListView) getViewFinder().findView(R.id.lv_content);
        titleCenter = (TextView) getViewFinder().findView(R.id.title_center);
        titleCenter.setText(getIntent().getStringExtra("hospital_name"));
        mLoadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);
        scrollLayout = (LinearLayout) getViewFinder().findView(R.id.activity_institution);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        collectBtn = getViewFinder().findView(R.id.title_right_btn2);

        mHeaderView = View.inflate(App.getInstance().getContext(), R.layout.layout_institution_detail_header, null);
        banner = (AutoSlideView) mHeaderView.findViewById(R.id.banner);
        // The banner's height comes from the app-wide image height, filling the full width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight());
        banner.setLayoutParams(layoutParams);

        location = (TextView) mHeaderView.findViewById(R.id.tv_location);
        telephone = (TextView) mHeaderView.findViewById(R.id.tv_telephone);
        openTime = (TextView) mHeaderView.findViewById(R.id.tv_open_time);
        grade = (TextView) mHeaderView.findViewById(R.id.tv_grades2);

        scoreComponent = (ScoreComponent) mHeaderView.findViewById(R.id.score_view);


        mSuspensionView = View.inflate(App.getInstance().getContext(), R.layout.layout_institution_detail_suspension, null);

        suspensionLayout = (LinearLayout) mSuspensionView.findViewById(R.id.suspension_layout);
        // The row is given a fixed 35 dp height, so it keeps its size when onScroll removes
        // tagSelector from it and the list below does not jump.
        suspensionLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(35)));
        tagSelector = (ProductTagSelector) mSuspensionView.findViewById(R.id.selector);
        // The header and the selector row are added only when the list holds fewer than three
        // headers. They go in before the adapter is set, in the order header first, then selector
        // row.
        if (mListView.getRefreshableView().getHeaderViewsCount() < 3) {
            mListView.getRefreshableView().addHeaderView(mHeaderView);
            mListView.getRefreshableView().addHeaderView(mSuspensionView);
        }
        tagSelector.setChildOnClickListener(this);
        tagSelector.setText("医院介绍", "评分", "案例");

        mListView.setOnScrollListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // One click handler serves the title buttons, the add-diary and retry views, and, through
        // setChildOnClickListener, the three tabs.
        getViewFinder().onClick(this, R.id.title_right_text1, R.id.title_right_btn2, R.id.institution_add_diary, R.id.retry, R.id.title_right_text2);
        // The first fetch happens only while no adapter exists.
        if (mAdapter == null) {
            getDataFromServer(0);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.institution_add_diary:
                // Login state is read from the stored "is_login" flag. A user who is not logged in
                // is sent to LoginActivity, and nothing else happens.
                if (SharePre.getInstance().getBoolean("is_login")) {
                    // Adding a diary needs the loaded hospital's id and name, so the click is
                    // ignored until the detail has arrived.
                    if (institutionDetail == null)
                        break;
                    Intent intent = new Intent(InstitutionDetailActivity.this, SelectDateTagActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("hospital_id", institutionDetail.hospital.id);
                    bundle.putString("hospital_name", institutionDetail.hospital.name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(InstitutionDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.title_right_text1:
                if (SharePre.getInstance().getBoolean("is_login")) {
                    if (institutionDetail == null)
                        break;
                    Intent intent = new Intent(InstitutionDetailActivity.this, EditRemarkActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", institutionDetail.hospital.id);
                    bundle.putString("type", "institution");
                    intent.putExtras(bundle);
                    // Started for a result, so a successful edit triggers the reload in
                    // onActivityResult.
                    startActivityForResult(intent, 9527);
                } else {
                    startActivity(new Intent(InstitutionDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.title_right_btn2:
                if (SharePre.getInstance().getBoolean("is_login")) {
                    collectInstitution();
                } else {
                    startActivity(new Intent(InstitutionDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.retry:
                // Shows the full-screen loading state, then refetches the current tab from the
                // beginning.
                mLoadingView.loading();
                getDataFromServer(0);
                break;
            case R.id.product_tag1:
                // Tapping the tab that is already selected does nothing. Otherwise the tab is
                // highlighted and its first page is requested, and the result replaces the shared
                // adapter's list.
                if (flag != INTRODUCE) {
                    flag = INTRODUCE;
                    tagSelector.setSelectStatus(flag);
                    getDataFromServer(0);
                }
                break;
            case R.id.product_tag2:
                if (flag != GRADE) {
                    flag = GRADE;
                    tagSelector.setSelectStatus(flag);
                    getDataFromServer(0);
                }
                break;
            case R.id.product_tag3:
                if (flag != EXAMPLE) {
                    flag = EXAMPLE;
                    tagSelector.setSelectStatus(flag);
                    getDataFromServer(0);
                }
                break;
            case R.id.title_right_text2:
                share();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows report a negative id, so taps on the banner header or the tab row are
        // skipped here.
        if (id >= 0) {
            // Only the case timeline opens anything. Introduction and rating rows have no click
            // action.
            switch (flag) {
                case EXAMPLE:
                    if (mAdapter != null) {
                        // The item is read from the list's own adapter, whose positions include
                        // the header rows, so the position needs no adjustment.
                        TopicItem item = (TopicItem) parent.getAdapter().getItem(position);
                        // is_diary 1 opens the diary instance, passing its title as the tag, and 0
                        // opens the topic. Any other value opens nothing.
                        if (item.is_diary == 1) {
                            startActivity(new Intent(InstitutionDetailActivity.this, InstanceDetailActivity.class).putExtra("instance_id", item.id).putExtra("tag", item.title));
                            break;
                        } else if (item.is_diary == 0) {
                            startActivity(new Intent(InstitutionDetailActivity.this, TopicDetailActivity.class).putExtra("id", item.id));
                            break;
                        }

                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Uses the number of items already in the adapter as the offset for the next page. Nothing
        // is fetched before the first adapter exists.
        if (mAdapter != null)
            getDataFromServer(mAdapter.getCount());
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the first visible position reaches 2, the selector is moved out of its list row
        // into scrollLayout so it stays on screen. Scrolling back below 2 returns it to the row.
        // The parent checks make each move happen only once per crossing, not on every scroll
        // event.
        if (firstVisibleItem >= 2) {
            if (tagSelector.getParent() == suspensionLayout) {
                suspensionLayout.removeView(tagSelector);
                scrollLayout.addView(tagSelector);
            }
        } else {
            if (tagSelector.getParent() == scrollLayout) {
                scrollLayout.removeView(tagSelector);
                suspensionLayout.addView(tagSelector);
            }
        }
    }

}
