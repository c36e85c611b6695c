package com.jaltezo.app.module.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.autohome.util.LogUtil;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.base.mvp.BaseFragmentMVPActivity;
import com.jaltezo.app.components.MainTabSelector;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.bean.PushEvent;
import com.jaltezo.app.module.bean.RedBadge;
import com.jaltezo.app.module.institution.InstitutionFragment;
import com.jaltezo.app.module.main.fragment.CreateFragment;
import com.jaltezo.app.module.main.fragment.HomeFragment;
import com.jaltezo.app.module.main.fragment.UserFragment;
import com.jaltezo.app.module.product.ProductLibraryFragment;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.push.JPushReceiver;
import com.jaltezo.app.util.DeviceAppInfo;
import com.jaltezo.app.util.MD5Util;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends BaseFragmentMVPActivity<MainPresenterImpl> implements View.OnClickListener, IMainView {

    private MainTabSelector mainTabSelector;

    private UserFragment mUserFragment;

    private Fragment currentFragment;

    private HomeFragment mHomeFragment;

    private ProductLibraryFragment mProductFragment;

    private CreateFragment mCreateFragment;

    private InstitutionFragment institutionFragment;

    private long mTimePress;

    private JPushReceiver jPushReceiver;

    private static MainActivity instance;

    private int mCurrentId;

    public static boolean isForeground = false;


    private final String HOME = "home";

    private final String PRODUCT = "product";

    private final String CREATE = "create";

    private final String DICTIONARY = "dictionary";

    private final String USER = "user";

    private void getBadge() {
        new HttpHelper().setUrl("http://api.example/api/red-badges/").setResponseHandler(new ResponseHandler<RedBadge>() {
            @Override
            public void onSuccess(RedBadge redBadge) {
                int unReadMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();
                int chatRoomUnReadCount = 0;
                for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                    if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                        chatRoomUnReadCount += conversation.getUnreadMsgCount();
                    }
                }

                if (redBadge.my_message > 0 || redBadge.my_application > 0 || unReadMsgCount - chatRoomUnReadCount > 0) {
                    findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.circleView).setVisibility(View.GONE);
                }
            }
        }).build();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * 获取未读消息数
     */
    final int getUnreadMsg() {
        int unreadMsgCountTotal = 0;
        if (ChatHelper.getInstance().isLoggedIn()) {
            unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        }
        return unreadMsgCountTotal;
    }

    @Override
    protected MainPresenterImpl createPresenter() {
        return new MainPresenterImpl(this);
    }

    @Override
    protected int getContentView() {
        instance = this;
        return R.layout.activity_main;
    }

    @Override
    public void handlerFragmentByTag(Fragment fragment, String tag) {
        if (!fragment.isAdded()) {
            if (currentFragment == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.replace_id, fragment, tag);
                transaction.commit();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(currentFragment).add(R.id.replace_id, fragment, tag);
                transaction.commit();
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment).show(fragment);
            transaction.commit();
        }
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        long mTimeCurrent = System.currentTimeMillis();
        if (mTimeCurrent - mTimePress < 500) {
            finish();
        } else {
            mTimePress = mTimeCurrent;
            ToastUtil.showMsg(R.string.press_exit);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_btn:// 首页
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                if (getUnreadMsg() > 0) {
                    findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.circleView).setVisibility(View.GONE);
                }
                handlerFragmentByTag(mHomeFragment, HOME);
                mCurrentId = 0;
                mainTabSelector.setStatus(mCurrentId);
                break;
            case R.id.product_btn:// 产品库
                if (mProductFragment == null) {
                    mProductFragment = new ProductLibraryFragment();
                }
                if (getUnreadMsg() > 0) {
                    findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.circleView).setVisibility(View.GONE);
                }
                handlerFragmentByTag(mProductFragment, PRODUCT);
                mCurrentId = 1;
                mainTabSelector.setStatus(mCurrentId);
                break;
            case R.id.post_btn:// 创建
                if (SharePre.getInstance().getBoolean("is_login")) {
                    if (mCreateFragment == null) {
                        mCreateFragment = new CreateFragment();
                    }
                    if (getUnreadMsg() > 0) {
                        findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.circleView).setVisibility(View.GONE);
                    }
                    handlerFragmentByTag(mCreateFragment, CREATE);
                    mCurrentId = 2;
                    mainTabSelector.setStatus(mCurrentId);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.dic_btn:// 字典
                if (institutionFragment == null) {
                    institutionFragment = new InstitutionFragment();
                }
                if (getUnreadMsg() > 0) {
                    findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.circleView).setVisibility(View.GONE);
                }
                handlerFragmentByTag(institutionFragment, DICTIONARY);
                mCurrentId = 3;
                mainTabSelector.setStatus(mCurrentId);
                break;
            case R.id.mine_btn:// 用户
                if (SharePre.getInstance().getBoolean("is_login")) {
                    if (mUserFragment == null) {
                        mUserFragment = new UserFragment();
                    }
                    findViewById(R.id.circleView).setVisibility(View.GONE);
                    handlerFragmentByTag(mUserFragment, USER);
                    mCurrentId = 4;
                    mainTabSelector.setStatus(mCurrentId);
                } else {
                    mainTabSelector.setStatus(mCurrentId);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        jPushReceiver = new JPushReceiver();//设置极光通知点击接收器
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        registerReceiver(jPushReceiver, filter);

        //推送标签
        Set<String> tags = new HashSet<String>();
        tags.add(DeviceAppInfo.getChannelName());
        tags.add("android");
        tags.add(DeviceAppInfo.getVersionCode());
        JPushInterface.setAliasAndTags(this, MD5Util.MD5(String.valueOf(SharePre.getInstance().getInt("user_id", 0))), tags);
        JPushInterface.resumePush(App.getInstance().getContext());

        EMChat.getInstance().setAppInited();

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
                        break;
                }
            }
        });

        UmengUpdateAgent.update(this);

        String android_url = getIntent().getStringExtra("android_url");
        String name = getIntent().getStringExtra("name");
        if (getIntent().getIntExtra("url_type", -1) == 1) {
            startActivity(new Intent(this, AdWebViewActivity.class).putExtra("url", android_url).putExtra("name", name));
        } else {
            if (!TextUtils.isEmpty(android_url)) {
                App.getInstance().getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(android_url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // 启动应用后接收到的消息
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            onEvent(new PushEvent(url));
        }

        mainTabSelector = (MainTabSelector) getViewFinder().findView(R.id.tab_selection);

        mainTabSelector.setChildOnClickListener(this);

        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        handlerFragmentByTag(mHomeFragment, HOME);
        mCurrentId = 0;
        mainTabSelector.setStatus(mCurrentId);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(jPushReceiver);
        super.onDestroy();
    }

    public void onEvent(PushEvent event) {
        if (event != null) {
            LogUtil.debug(event.url);
            Uri url = Uri.parse(event.url);
            if (url.getHost().equals("topic")) {
                startActivity(new Intent(this, TopicDetailActivity.class).putExtra("id", Integer.parseInt(url.getQueryParameter("id"))));
            } else if (url.getHost().equals("apply")) {
                int id = Integer.parseInt(url.getQueryParameter("id"));
                startActivity(new Intent(this, ActivityDetailActivity.class).putExtra("id", id));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        handlerFragmentByTag(mHomeFragment, HOME);
        mCurrentId = 0;
        mainTabSelector.setStatus(mCurrentId);
        // 运行中收到的通知 (JPushReceiver 在后台时带 url 启动本页)
        if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            onEvent(new PushEvent(intent.getStringExtra("url")));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCreateFragment != null) {
            mCreateFragment.getDiaryData();
        }
        isForeground = true;
        if (SharePre.getInstance().getBoolean("is_login")) {
            getBadge();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        isForeground = false;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 消息更新
     */
    public void refreshUI() {
        if (mCurrentId != 4) {
            App.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (getUnreadMsg() > 0) {
                        findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.circleView).setVisibility(View.GONE);
                    }
                }
            });
        }
        if (UserFragment.getInstance() != null) {
            UserFragment.getInstance().refreshUI();
        }
    }
}
