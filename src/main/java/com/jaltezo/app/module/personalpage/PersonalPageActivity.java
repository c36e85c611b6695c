/*
 * Shows one user's profile page: a header card with avatar, blurred background and personal
 * details, and a single list that switches between four tabs (posts, activities, followed users,
 * fans) and loads more rows when pulled from the end. onCreateExecute reads the target uid, or
 * first resolves it from a chat username through getUidFromServer. getDataFromServer then loads
 * the profile, fills the tab counts and calls getTopicFromServer(0). That method fetches the
 * current tab, and toHandler renders the result into the one shared PersonalPageAdapter. The field
 * flag holds the current tab and is read at every stage, so every tab change sets flag first, then
 * recolours the buttons and refetches from offset 0. Following a user and sending a private
 * message both require login and refuse the viewer's own uid.
 */
package com.jaltezo.app.module.personalpage;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.PersonalPageSuspension;
import com.jaltezo.app.components.PullToRefreshZoomListViewEx;
import com.jaltezo.app.components.PullToZoomListener;
import com.jaltezo.app.components.SuspensionViewVisibleListener;
import com.jaltezo.app.components.ViewSelector;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.bean.ActivityItem;
import com.jaltezo.app.module.bean.FocusNotice;
import com.jaltezo.app.module.bean.IMUser;
import com.jaltezo.app.module.bean.PersonalUserItem;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.module.chat.ChatActivity;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.util.BlurUtil;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class PersonalPageActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener,
        PullToZoomListener, SuspensionViewVisibleListener {

    /**
     * Assigned only in onCreateExecute, so it points at the most recently created page of this
     * type.
     */
    private static PersonalPageActivity instance;

    /**
     * Returns null until a page has been created.
     */
    public static PersonalPageActivity getInstance() {
        return instance;
    }

    // UI
    PullToRefreshZoomListViewEx mListView;
    /**
     * One adapter is reused by all four tabs; toHandler swaps its content. While it is null,
     * nothing has been rendered yet: onCreateExecute uses that to start the first load, toHandler
     * uses it to decide whether to fill the header card and whether to create or update the
     * adapter, and onRefresh uses it to skip paging.
     */
    PersonalPageAdapter mAdapter;
    /**
     * Full-page state view, switched between loading, network failure, empty and success by the
     * request callbacks and toHandler.
     */
    LoadingView loadingView;
    private View userView;
    private ImageView userIcon;
    private TextView userTvName;
    private TextView userTvYears;
    private TextView userTvCity;
    private TextView userTvSkin;
    private ImageView userIvGender;
    /**
     * The tag holds the uid that a click on this button follows or unfollows; onClick casts it
     * back to int for doFocus.
     */
    TextView focusBtn;
    private TextView messageBtn;
    /**
     * Message shown in place of rows when the current tab has no rows; its text depends on the
     * tab.
     */
    TextView notice;
    /**
     * Container of the floating tab bar; showSuspension and dismissSuspension toggle it while the
     * list scrolls.
     */
    private View suspensionView;
    /**
     * Spinner over the header background; hidden once the background image load fails, completes
     * or is cancelled.
     */
    ProgressBar userPbProgress;
    ImageView userBg;
    // 各个按钮 listView的headerView, 还有悬浮按钮
    private ViewSelector postSelector, activitySelector, focusSelector,
            fansSelector;
    /**
     * Second set of the same four buttons, taken from the copy of the tab bar inside the list
     * header. Every selection and count update is applied to both sets, so the floating bar and
     * the header bar always look the same.
     */
    private ViewSelector postSelector1, activitySelector1, focusSelector1,
            fansSelector1;
    // 悬浮按钮VIew
    private PersonalPageSuspension mPersonalPageSuspension;

    /**
     * Tab bar placed inside the list header; mPersonalPageSuspension is the floating copy.
     */
    private PersonalPageSuspension mPersonalPageSuspension2;

    // Constant
    private final int POST = 0, ACTIVITY = 1, FOCUS = 2, FANS = 3;
    /**
     * Current tab, one of POST, ACTIVITY, FOCUS or FANS. It starts as POST and decides which
     * endpoint getTopicFromServer calls and which list toHandler renders.
     */
    private int flag;
    /**
     * Owner of the page being shown. A value of -1 means the uid is unknown and must be looked up
     * from easeUsername before any profile request.
     */
    int uid;
    /**
     * Chat account name from the "easeuser" extra; it is used only by getUidFromServer to look up
     * uid.
     */
    private String easeUsername;
    // Data
    PersonalUserItem userItem;
    /**
     * Each of these four lists holds only the latest page returned for its tab. The adapter keeps
     * the accumulated rows.
     */
    List<TopicItem> topicItemList;
    List<ActivityItem> activityItemList;
    List<User> followUserList;
    List<User> fansUserList;

    @Override
    protected int getContentView() {
        return R.layout.activity_personalpage;
    }

    /**
     * Called by the list through SuspensionViewVisibleListener to hide the floating tab bar. The
     * check skips the call when the bar is already gone.
     */
    @Override
    public void dismissSuspension() {
        if (suspensionView.getVisibility() == View.VISIBLE) {
            suspensionView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the profile summary for uid. On success the response replaces userItem, the counts are
     * written to both tab bars, and the current tab is reloaded from offset 0. Callers include the
     * first load, retry, pull-to-zoom and the end of a successful follow toggle, so the counts and
     * list refresh after each of these.
     */
    public void getDataFromServer() {
        new HttpHelper()
                .setUrl(
                        String.format("http://app-server.example/api/personal-page/%1$s/", uid))
                .setResponseHandler(new ResponseHandler<PersonalUserItem>() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                    }

                    @Override
                    public void onSuccess(PersonalUserItem response) {
                        userItem = response;
                        // Must come before the list request, because the POST branch of toHandler
                        // reads userItem to fill the header card.
                        setUserView();
                        getTopicFromServer(0);
                    }

                }).build();
    }

    /**
     * Sends the request for the tab in flag, with offset as the query value: 0 for a fresh load,
     * or the adapter's row count when paging from onRefresh. Each success stores its page in that
     * tab's own list field and calls toHandler only if flag still names the same tab. A flag
     * outside the four constants sends nothing.
     */
    public void getTopicFromServer(final int offset) {
        switch (flag) {
            case POST:
                new HttpHelper().setUrl(
                        String.format(
                                "http://app-server.example/api/personal-page/topicsV2/%1$s/",
                                uid)).put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<TopicItem>>() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onSuccess(List<TopicItem> response) {
                                topicItemList = response;
                                // 已切到别的按钮时丢弃 (下同), 否则会按新按钮的列表显示
                                if (flag == POST)
                                    toHandler(offset);
                            }
                        }).build();

                break;

            case ACTIVITY:
                new HttpHelper().setUrl(
                        String.format(
                                "http://app-server.example/api/personal-page/activities/%1$s/", uid))
                        .put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<ActivityItem>>() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onSuccess(List<ActivityItem> response) {
                                activityItemList = response;
                                if (flag == ACTIVITY)
                                    toHandler(offset);
                            }
                        })
                        .build();
                break;
            case FOCUS:
                new HttpHelper().setUrl(
                        String.format(
                                "http://app-server.example/api/personal-page/follows/%1$s/", uid))
                        .put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<User>>() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onSuccess(List<User> response) {
                                followUserList = response;
                                if (flag == FOCUS)
                                    toHandler(offset);
                            }
                        }).build();

                break;
            case FANS:
                new HttpHelper().setUrl(
                        String.format(
                                "http://app-server.example/api/personal-page/fans/%1$s/", uid))
                        .put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<User>>() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onSuccess(List<User> response) {
                                fansUserList = response;
                                if (flag == FANS)
                                    toHandler(offset);
                            }
                        }).build();
                break;
        }
    }

    /**
     * Resolves uid from easeUsername. Only success is handled here. The resolved id is stored in
     * uid and in the follow button's tag, and then the normal profile load starts.
     */
    public void getUidFromServer() {
        new HttpHelper()
                .setUrl(
                        String.format("http://app-server.example/foundation/username/%1$s/", easeUsername))
                .setResponseHandler(new ResponseHandler<User>() {

                    @Override
                    public void onSuccess(User response) {
                        uid = response.id;
                        // The tag was set in onCreateExecute while uid was still -1, so it must be
                        // refreshed before doFocus can target the right user.
                        focusBtn.setTag(uid);
                        getDataFromServer();
                    }
                }).build();
    }

    /**
     * Handles all clicks on this page. The four tab buttons can come from either tab bar, because
     * both bars forward child clicks here and the ids are also registered through getViewFinder.
     * The follow, message, avatar, back and retry views are handled here as well.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_from_personal_user:
                finish();
                break;
            case R.id.activity_focus_btn:
                // A click on the tab already shown does nothing. flag is set before
                // resetButtonColor and before getTopicFromServer, because both read it. Offset 0
                // makes toHandler replace the adapter content, and toHandler also dismisses the
                // progress dialog.
                if (flag != FOCUS) {
                    showDialogProgress();
                    flag = FOCUS;
                    resetButtonColor();
                    getTopicFromServer(0);
                }
                break;
            case R.id.activity_post_btn:
                if (flag != POST) {
                    showDialogProgress();
                    flag = POST;
                    resetButtonColor();
                    getTopicFromServer(0);
                }
                break;
            case R.id.activity_activity_btn:
                if (flag != ACTIVITY) {
                    showDialogProgress();
                    flag = ACTIVITY;
                    resetButtonColor();
                    getTopicFromServer(0);
                }
                break;
            case R.id.activity_fans_btn:
                if (flag != FANS) {
                    showDialogProgress();
                    flag = FANS;
                    resetButtonColor();
                    getTopicFromServer(0);
                }
                break;
            case R.id.user_img_background:
                // userItem is null until the profile has loaded; until then only a wait message is
                // shown.
                if (userItem != null) {
                    new DialogForShowImage(PersonalPageActivity.this).setImgUrl(
                            userItem.page_user.avatar).show();
                } else {
                    ToastUtil.showMsg(R.string.loading_wait);
                }
                break;
            case R.id.iv_recommend_user_follow:
            case R.id.focus_or_cancel_btn:
                // The clicked view's tag must hold an Integer uid: a null tag throws on unboxing
                // and any other type throws ClassCastException. focusBtn gets its tag in
                // onCreateExecute and in getUidFromServer.
                doFocus((int) v.getTag());
                break;
            case R.id.message_btn:
                // Gates are checked in order: not logged in opens login; the viewer's own page
                // shows a toast; a profile that has not loaded asks the user to wait. The stored
                // user_id defaults to -1000, so it cannot match a real uid when nothing is stored.
                if (!SharePre.getInstance().getBoolean("is_login")) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (SharePre.getInstance().getBoolean("is_login", false) &&
                        uid == SharePre.getInstance().getInt("user_id", -1000)) {
                    ToastUtil.showMsg("亲，不能给自己发私信哟~");
                } else if (userItem == null) {
                    ToastUtil.showMsg(R.string.loading_wait);
                } else {
                    // With a live chat session, the page owner is saved as a contact with avatar
                    // and nickname before the chat opens, keyed by the lowercased username. The
                    // same lowercasing is used for the userId extra, so both agree.
                    if (ChatHelper.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(App.getInstance()
                                .getContext(), ChatActivity.class);
                        intent.putExtra("userId", userItem.page_user.username.toLowerCase());
                        intent.putExtra("chatType", 1);
                        EaseUser easeuser=new EaseUser(userItem.page_user.username.toLowerCase());
                        easeuser.setAvatar(userItem.page_user.avatar);
                        easeuser.setNick(userItem.page_user.nickname);
                        ChatHelper.getInstance().saveContact(easeuser);
                        startActivity(intent);
                    } else {
                        // 未登录环信时先获取账号并登录
                        new HttpHelper()
                                .setUrl("https://app-server.example/api/im/user/")
                                .setResponseHandler(new ResponseHandler<IMUser>() {
                                    @Override
                                    public void onSuccess(final IMUser user) {
                                        EMChatManager.getInstance().login(
                                                user.im_username,
                                                user.im_password, new EMCallBack() {
                                                    @Override
                                                    public void onSuccess() {
                                                        //注册guanxi 并跳转到私信界面
                                                        SharePre prefs=SharePre.getInstance();
                                                        // The credentials and the im_is_login flag are
                                                        // persisted before they are used, so the self
                                                        // contact below is built from the stored
                                                        // im_username.
                                                        prefs.putString("im_username", user.im_username);
                                                        prefs.putString("im_password", user.im_password);
                                                        prefs.putBoolean("im_is_login",true);
                                                        EaseUser easeuser = new EaseUser(SharePre.getInstance().getString("im_username"));
                                                        easeuser.setAvatar(SharePre.getInstance().getString("portrait"));
                                                        easeuser.setNick(SharePre.getInstance().getString("nickname"));
                                                        // 设置当前用户
                                                        ChatHelper.getInstance().setCurrentUserName(easeuser.getUsername());
                                                        ChatHelper.getInstance().registerGroupAndContactListener();
                                                        // 把自己作为联系人保存
                                                        ChatHelper.getInstance().saveContact(easeuser);
                                                        // 加载群组和会话
                                                        EMGroupManager.getInstance().loadAllGroups();
                                                        EMChatManager.getInstance().loadAllConversations();
                                                        Intent intent = new Intent(App.getInstance()
                                                                .getContext(), ChatActivity.class);
                                                        // userItem was non-null when the click passed its
                                                        // gate; this callback reads it again after two
                                                        // asynchronous steps.
                                                        intent.putExtra("userId", userItem.page_user.username.toLowerCase());
                                                        intent.putExtra("chatType", 1);
                                                        EaseUser easeUser=new EaseUser(userItem.page_user.username.toLowerCase());
                                                        easeUser.setAvatar(userItem.page_user.avatar);
                                                        easeUser.setNick(userItem.page_user.nickname);
                                                        ChatHelper.getInstance().saveContact(easeUser);
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onError(int code,
                                                                        String error) {
                                                        // On login error only a log line is written; the
                                                        // page stays as it is and no chat opens.
                                                        Log.i("EASEUI", "环信登陆失败");
                                                    }

                                                    @Override
                                                    public void onProgress(int progress,
                                                                           String status) {
                                                    }
                                                });
                                    }

                                })
                                .build();
                    }
                }
                break;
            // Retry from the network error layout: the buttons are recoloured for the unchanged
            // flag, the loading state is shown, and the profile is reloaded, which in turn reloads
            // the current tab from offset 0.
            case R.id.no_network_layout:
                resetButtonColor();
                loadingView.loading();
                getDataFromServer();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. flag must be set before resetButtonColor. mListView must be found before
     * its header's tab bar can be looked up. getSelector must fill the eight selector fields
     * before resetButtonColor or setUserView touch them.
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        instance = this;
        flag = POST;
        // The intent must carry extras, because getExtras() returns null otherwise and this line
        // throws. A missing "uid" key reads as 0 in a Bundle, so only an explicit -1 starts the
        // username lookup.
        uid = getIntent().getExtras().getInt("uid");
        easeUsername = getIntent().getExtras().getString("easeuser");
        // 初始化Views
        userView = getViewFinder().findView(R.id.personal_user_card_info);
        notice = (TextView) findViewById(R.id.blank_notice);
        // Card height is the app's image height plus 48 passed through ScreenUtils.dip2px, the
        // same value setSuspensionHeight gives the list header, so the card and the header overlap
        // exactly. For example, with an image height of 600 and 48 converting to 144 px, both are
        // 744 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, App.getInstance()
                .getImgHeight() + ScreenUtils.dip2px(48));
        userView.setLayoutParams(layoutParams);

        // 私信、关注
        focusBtn = (TextView) getViewFinder().findView(
                R.id.focus_or_cancel_btn);
        focusBtn.setOnClickListener(this);
        // When uid is -1 here, the tag is corrected by getUidFromServer once the real id is known.
        focusBtn.setTag(uid);

        messageBtn = (TextView) getViewFinder().findView(R.id.message_btn);
        messageBtn.setOnClickListener(this);
        // 查看自己的主页时隐藏关注和私信按钮
        if(SharePre.getInstance().getBoolean("is_login",false)&&
                uid ==SharePre.getInstance().getInt("user_id",-1000)){
            focusBtn.setVisibility(View.INVISIBLE);
            messageBtn.setVisibility(View.INVISIBLE);
        }

        userPbProgress = (ProgressBar) getViewFinder().findView(
                R.id.user_icon_progress);
        userIcon = (ImageView) getViewFinder().findView(R.id.user_img_background);
        userTvName = (TextView) getViewFinder().findView(R.id.tv_user_name);
        userIvGender = (ImageView) getViewFinder().findView(R.id.iv_user_gender);
        userTvYears = (TextView) getViewFinder().findView(R.id.tv_user_years);
        userTvCity = (TextView) getViewFinder().findView(R.id.tv_user_city);
        userTvSkin = (TextView) getViewFinder().findView(R.id.tv_user_skin);

        userBg = (ImageView) getViewFinder().findView(R.id.iv_user_bg);

        suspensionView = getViewFinder().findView(
                R.id.personal_suspension_view);// 显示悬浮的view

        // 初始化PersonalPageSuspension和PullToRefreshZoomListViewEx
        loadingView = (LoadingView) getViewFinder().findView(
                R.id.loadingView);
        mPersonalPageSuspension = (PersonalPageSuspension) getViewFinder()
                .findView(R.id.personal_page_suspension_view);
        // Tab clicks in the floating bar are routed to onClick.
        mPersonalPageSuspension.setChildOnClickListener(this);

        mListView = (PullToRefreshZoomListViewEx) getViewFinder().findView(
                R.id.pull_refresh_list);
        // The list calls back into this page for the floating bar visibility, paging at the end,
        // pull-to-zoom on the header, and item clicks.
        mListView.setSuspensionListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setZoomListener(this);
        mListView.setOnItemClickListener(this);

        mPersonalPageSuspension2 = (PersonalPageSuspension) mListView
                .getHeaderView().findViewById(R.id.mHeaderView);
        // The header copy of the tab bar also routes its clicks to onClick, so either bar can
        // switch tabs.
        mPersonalPageSuspension2.setChildOnClickListener(this);

        // 设置悬浮高度、初始化各个按钮
        setSuspensionHeight();
        getSelector();

        // 各种按钮的点击事件
        getViewFinder().onClick(this, R.id.user_img_background,
                R.id.no_network_layout, R.id.activity_fans_btn,
                R.id.activity_activity_btn, R.id.activity_post_btn,
                R.id.activity_focus_btn);

        // The first load runs only while no list has been rendered. It goes straight to the
        // profile when uid is known, and through the username lookup when uid is -1.
        if (mAdapter == null) {
            resetButtonColor();
            loadingView.loading();
            if (uid != -1)
                getDataFromServer();
            else
                getUidFromServer();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row id is used as the index into mAdapter, so the adapter's item ids must equal its
        // positions. Negative ids, such as those of header rows in a header-wrapping list adapter,
        // are ignored.
        if (id >= 0) {
            switch (flag) {
                case POST:
                    // 条目点击事件
                    if (mAdapter != null) {
                        TopicItem topicItem = (TopicItem) mAdapter
                                .getItem((int) id);
                        // is_diary 1 opens the diary detail with its id and title; 0 opens the
                        // topic detail; any other value does nothing.
                        if (topicItem.is_diary == 1) {
                            // 跳转到日记详情界面
                            Intent intent = new Intent(this,
                                    InstanceDetailActivity.class);
                            intent.putExtra("instance_id", topicItem.id);
                            intent.putExtra("tag", topicItem.title);
                            startActivity(intent);
                        } else if (topicItem.is_diary == 0) {
                            startActivity(new Intent(this,
                                    TopicDetailActivity.class).putExtra("id",
                                    topicItem.id));
                        }

                    }
                    break;
                case ACTIVITY:
                    if (mAdapter != null) {
                        startActivity(new Intent(this,
                                ActivityDetailActivity.class).putExtra("id",
                                ((ActivityItem) mAdapter.getItem((int) id)).id));
                    }
                    break;
                // A followed user opens another instance of this page with only "uid" in the
                // extras, so that id must be real: -1 would start a lookup with a null username.
                case FOCUS:
                    if (mAdapter != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", ((User) mAdapter.getItem((int) id)).id);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(this,
                                PersonalPageActivity.class);
                        startActivity(intent);
                    }
                    break;
                case FANS:
                    // Fans open a profile page the same way followed users do.
                    if (mAdapter != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", ((User) mAdapter.getItem((int) id)).id);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(this,
                                PersonalPageActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Pull from the end loads the next page, using the rows already shown as the offset. For
     * example, with 20 rows the request asks for offset 20 and toHandler appends the result.
     * Before the first render nothing is requested.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mAdapter != null) {
            getTopicFromServer(mAdapter.getCount());
        }
    }

    /**
     * Pulling the header to zoom reloads the whole page and always returns to the posts tab, with
     * the buttons recoloured to match.
     */
    @Override
    public void pullToZoom() {
        showDialogProgress();
        flag = POST;
        resetButtonColor();
        getDataFromServer();
    }

    /**
     * Toggles following of the given user; the parameter shadows the uid field. The server
     * answer's status of 1 is treated as a follow result and any other status as an unfollow
     * result, and in each case success decides the toast. After a success the profile is reloaded
     * so that counts and is_followed update.
     */
    private void doFocus(final int uid) {
        if (!SharePre.getInstance().getBoolean("is_login")) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (SharePre.getInstance().getBoolean("is_login", false)&&
                uid==SharePre.getInstance().getInt("user_id", -1000)) {
            ToastUtil.showMsg("您不能关注自己~");
        } else {
            showDialogProgress();
            new HttpHelper()
                    .setUrl(
                            String.format(
                                    "http://app-server.example/api/user-follow/%1$s/",
                                    uid)).setResponseHandler(new ResponseHandler<FocusNotice>() {
                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    dismissDialogProgress();
                    // A failed toggle also replaces the page with the network error view.
                    loadingView.loadFailed(LoadingView.Mode.NETWORK);
                }

                @Override
                public void onSuccess(final FocusNotice response) {
                    if (response.status == 1) {
                        if (response.success) {
                            ToastUtil.showMsg(R.string.focus_success);
                            // Compared with the page's own uid through the qualified field,
                            // because the parameter has the same name. Only the header button's
                            // text changes when the toggled user is the page owner.
                            if (uid == PersonalPageActivity.this.uid)
                                focusBtn.setText(R.string.cancel);
                            // This reload refreshes the counts and the current tab from offset 0.
                            // The header card fields are not rewritten, because toHandler fills
                            // them only while mAdapter is null.
                            getDataFromServer();
                        } else
                            ToastUtil.showMsg(R.string.focus_failure);
                    } else {
                        if (response.success) {
                            ToastUtil.showMsg(R.string.focus_cancel_success);
                            if (uid == PersonalPageActivity.this.uid)
                                focusBtn.setText(R.string.focus);
                            getDataFromServer();
                        } else
                            ToastUtil.showMsg(R.string.focus_cancel_failure);
                    }
                    // Reached only after one of the four toasts, so the dialog closes on every
                    // server answer.
                    dismissDialogProgress();
                }
            }).build();
        }
    }

    /**
     * Marks as selected the button for flag in both tab bars and deselects the other three. A flag
     * outside the four constants changes nothing.
     */
    public void resetButtonColor() {
        switch (flag) {
            case POST:
                postSelector.setViewSelected(true);
                postSelector1.setViewSelected(true);
                activitySelector.setViewSelected(false);
                activitySelector1.setViewSelected(false);
                focusSelector.setViewSelected(false);
                focusSelector1.setViewSelected(false);
                fansSelector.setViewSelected(false);
                fansSelector1.setViewSelected(false);
                break;
            case ACTIVITY:
                postSelector.setViewSelected(false);
                postSelector1.setViewSelected(false);
                activitySelector.setViewSelected(true);
                activitySelector1.setViewSelected(true);
                focusSelector.setViewSelected(false);
                focusSelector1.setViewSelected(false);
                fansSelector.setViewSelected(false);
                fansSelector1.setViewSelected(false);
                break;
            case FOCUS:
                postSelector.setViewSelected(false);
                postSelector1.setViewSelected(false);
                activitySelector.setViewSelected(false);
                activitySelector1.setViewSelected(false);
                focusSelector.setViewSelected(true);
                focusSelector1.setViewSelected(true);
                fansSelector.setViewSelected(false);
                fansSelector1.setViewSelected(false);
                break;
            case FANS:
                postSelector.setViewSelected(false);
                postSelector1.setViewSelected(false);
                activitySelector.setViewSelected(false);
                activitySelector1.setViewSelected(false);
                focusSelector.setViewSelected(false);
                focusSelector1.setViewSelected(false);
                fansSelector.setViewSelected(true);
                fansSelector1.setViewSelected(true);
                break;
        }
    }

    /**
     * Copies the four totals from userItem into both tab bars. userItem must be non-null;
     * getDataFromServer calls this right after storing the response.
     */
    public void setUserView() {

        postSelector.setText(userItem.sum_topics);
        activitySelector.setText(userItem.sum_activities);
        focusSelector.setText(userItem.sum_follows);
        fansSelector.setText(userItem.sum_fans);
        postSelector1.setText(userItem.sum_topics);
        activitySelector1.setText(userItem.sum_activities);
        focusSelector1.setText(userItem.sum_follows);
        fansSelector1.setText(userItem.sum_fans);
    }

    /**
     * Takes the four button handles from each tab bar into the selector fields; resetButtonColor
     * and setUserView depend on these being set.
     */
    private void getSelector() {
        postSelector = mPersonalPageSuspension.getPostBtn();
        activitySelector = mPersonalPageSuspension.getActivityBtn();
        focusSelector = mPersonalPageSuspension.getFocusBtn();
        fansSelector = mPersonalPageSuspension.getFansBtn();

        postSelector1 = mPersonalPageSuspension2.getPostBtn();
        activitySelector1 = mPersonalPageSuspension2.getActivityBtn();
        focusSelector1 = mPersonalPageSuspension2.getFocusBtn();
        fansSelector1 = mPersonalPageSuspension2.getFansBtn();
    }

    /**
     * Renders the latest response for the tab in flag. Every branch posts a runnable to the App
     * handler with a 10 ms delay. The runnable creates the adapter if none exists; otherwise
     * offset 0 replaces the rows, an empty or null page at a later offset only shows a
     * load-complete toast, and anything else is appended. It then sets the empty notice and pull
     * mode from the resulting row count.
     */
    public void toHandler(final int offset) {
        switch (flag) {
            case POST:
                // Without a loaded profile the posts response is not rendered. The empty state
                // appears only when nothing has been shown yet.
                if (userItem == null) {
                    if (mAdapter == null) {
                        loadingView.loadEmpty();
                    }
                } else {
                    // The header card is filled only on the first render, which happens on the
                    // posts tab because flag starts as POST.
                    if (mAdapter == null) {
                        // With an empty avatar URL, neither the icon nor the blurred background is
                        // requested.
                        if (!TextUtils.isEmpty(userItem.page_user.avatar)) {
                            ImageLoader.getInstance().displayImage(
                                    userItem.page_user.avatar, userIcon,
                                    Constants.options_portrait_user);
                            // The background is stretched to its parent and center-cropped before
                            // the blurred bitmap arrives, so the blur fills the whole card.
                            userBg.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                            userBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.getInstance().displayImage(
                                    userItem.page_user.avatar,
                                    userBg, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(
                                                String imageUri, View view) {
                                        }

                                        @Override
                                        public void onLoadingFailed(
                                                String imageUri, View view,
                                                FailReason failReason) {
                                            userPbProgress.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadingComplete(
                                                String imageUri, View view,
                                                Bitmap loadedImage) {
                                            // The blur method depends on the SDK level: blurBitmap
                                            // on API 17 and above, and fastblur with radius 20 on
                                            // older devices.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                                userBg.setImageBitmap(BlurUtil
                                                        .blurBitmap(loadedImage));
                                            } else {
                                                userBg.setImageBitmap(BlurUtil
                                                        .fastblur(loadedImage, 20));
                                            }
                                            userPbProgress.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadingCancelled(
                                                String imageUri, View view) {
                                            userPbProgress.setVisibility(View.GONE);
                                        }
                                    });

                        }

                        // 设置关注按钮的文字
                        if (userItem.is_followed) {
                            focusBtn.setText(R.string.cancel);
                        } else {
                            focusBtn.setText(R.string.focus);
                        }
                        // 设置用户名称
                        if (!userItem.page_user.getNickname().equals("昵称未设置"))
                            userTvName.setText(userItem.page_user.getNickname());
                        // 用户性别
                        if (userItem.page_user.gender == 0)
                            userIvGender
                                    .setImageResource(R.drawable.gender_female);
                        else
                            userIvGender
                                    .setImageResource(R.drawable.gender_male);

                        // 城市
                        if (!TextUtils.isEmpty(userItem.page_user.city))
                            userTvCity.setText(userItem.page_user.city);
                        // 年龄
                        userTvYears.setText(userItem.page_user.years);
                        // 肤质
                        userTvSkin.setText(userItem.page_user.skin_type);
                    }
                    // The runnable reads topicItemList when it runs, not when it is posted.
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter == null) {
                                mAdapter = new PersonalPageAdapter(
                                        topicItemList, POST);
                                mListView.setAdapter(mAdapter);
                            } else {
                                if (offset == 0) {
                                    mAdapter.setObjectList(topicItemList, POST);
                                } else if (topicItemList == null
                                        || topicItemList.size() == 0) {
                                    // Paging past the end leaves the rows unchanged. For example,
                                    // 20 rows plus an empty page at offset 20 still show 20 rows.
                                    ToastUtil.showMsg(R.string.load_complete);
                                } else
                                    mAdapter.addObjectList(topicItemList);
                            }
                            // With zero rows the notice explains the empty tab and pulling is
                            // turned off; otherwise pulling from the end stays on for paging.
                            if (mAdapter.getCount() == 0) {
                                notice.setVisibility(View.VISIBLE);
                                notice.setText(R.string.user_not_post_message);
                                mListView.getRootView().setMode(
                                        PullToRefreshBase.Mode.DISABLED);
                            } else {
                                notice.setVisibility(View.INVISIBLE);
                                mListView.getRootView().setMode(
                                        PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                            // Ends the pull indicator that onRefresh started; it runs for both
                            // fresh loads and pages.
                            mListView.getRootView().onRefreshComplete();
                            loadingView.loadingSuccess();
                        }
                    }, 10);
                    // The dialog closes as soon as the runnable is posted, before the rows are
                    // drawn.
                    dismissDialogProgress();
                }
                break;
            case ACTIVITY:
                // Activities go through the same create, replace or append steps as posts, with no
                // header card work and no userItem check.
                App.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null) {
                            mAdapter = new PersonalPageAdapter(
                                    activityItemList, ACTIVITY);
                            mListView.setAdapter(mAdapter);
                        } else {
                            if (offset == 0) {
                                mAdapter.setObjectList(activityItemList,
                                        ACTIVITY);
                            } else if (activityItemList == null
                                    || activityItemList.size() == 0) {
                                ToastUtil.showMsg(R.string.load_complete);
                            } else
                                mAdapter.addObjectList(activityItemList);
                        }
                        if (mAdapter.getCount() == 0) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(R.string.user_not_activity_message);
                            mListView.getRootView().setMode(
                                    PullToRefreshBase.Mode.DISABLED);
                        } else {
                            notice.setVisibility(View.INVISIBLE);
                            mListView.getRootView().setMode(
                                    PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        mListView.getRootView().onRefreshComplete();
                        loadingView.loadingSuccess();
                    }
                }, 10);
                dismissDialogProgress();
                break;
            case FOCUS:
                // Followed users follow the same steps, using the FOCUS row type and the follow
                // notice text.
                App.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null) {
                            mAdapter = new PersonalPageAdapter(
                                    followUserList, FOCUS);
                            mListView.setAdapter(mAdapter);
                        } else {
                            if (offset == 0) {
                                mAdapter.setObjectList(followUserList, FOCUS);
                            } else if (followUserList == null
                                    || followUserList.size() == 0) {
                                ToastUtil.showMsg(R.string.load_complete);
                            } else
                                mAdapter.addObjectList(followUserList);
                        }
                        if (mAdapter.getCount() == 0) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(R.string.user_not_focus_message);
                            mListView.getRootView().setMode(
                                    PullToRefreshBase.Mode.DISABLED);
                        } else {
                            notice.setVisibility(View.INVISIBLE);
                            mListView.getRootView().setMode(
                                    PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        mListView.getRootView().onRefreshComplete();
                        loadingView.loadingSuccess();
                    }
                }, 10);
                dismissDialogProgress();
                break;
            case FANS:
                App.getInstance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null) {
                            // Fans are passed to the adapter with the FOCUS type, so their rows
                            // are built like followed users; only the empty notice text differs.
                            mAdapter = new PersonalPageAdapter(
                                    fansUserList, FOCUS);
                            mListView.setAdapter(mAdapter);
                        } else {
                            if (offset == 0) {
                                mAdapter.setObjectList(fansUserList, FOCUS);
                            } else if (fansUserList == null
                                    || fansUserList.size() == 0) {
                                ToastUtil.showMsg(R.string.load_complete);
                            } else
                                mAdapter.addObjectList(fansUserList);
                        }
                        if (mAdapter.getCount() == 0) {
                            notice.setVisibility(View.VISIBLE);
                            notice.setText(R.string.user_not_fans_message);
                            mListView.getRootView().setMode(
                                    PullToRefreshBase.Mode.DISABLED);
                        } else {
                            notice.setVisibility(View.INVISIBLE);
                            mListView.getRootView().setMode(
                                    PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        mListView.getRootView().onRefreshComplete();
                        loadingView.loadingSuccess();
                    }
                }, 10);
                dismissDialogProgress();
                break;
        }
    }

    /**
     * Called by the list through the same listener to show the floating bar; the check skips the
     * call when the bar is already visible.
     */
    @Override
    public void showSuspension() {
        if (suspensionView.getVisibility() == View.GONE) {
            suspensionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list header gets the screen width and the same height as the header card, image height
     * plus 48 through dip2px, so the card and the header start aligned. The floating bar is 48
     * converted the same way, the same band as the tab bar in the card.
     */
    private void setSuspensionHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // 设置ListView，使userCardView和listView首次重合在一块！
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, App
                .getInstance().getImgHeight() + ScreenUtils.dip2px(48));
        mListView.setHeaderLayoutParams(params);
        ViewGroup.LayoutParams lp = suspensionView.getLayoutParams();
        lp.height = ScreenUtils.dip2px(48);
        suspensionView.setLayoutParams(lp);
    }

}
