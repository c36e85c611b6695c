/*
 * Shows one topic, looked up by a numeric id, and lets the user page through its replies, like it,
 * favorite it, share it and reply to it. getData requests the topic at a reply offset, and a
 * successful response goes to toHandler. toHandler fills the header only while the title view is
 * empty, then posts a runnable that sets the postscripts and the liker grid, and either creates
 * the reply adapter or appends to it. A null adapter field marks the next response as a first
 * page, so pull-down and onNewIntent clear it before reloading at offset 0. Like and favorite flip
 * the selector at once, then reset it from the topic's fields when the request finishes.
 */
package com.jaltezo.app.module.topic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.autohome.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.HeightFixedGridView;
import com.jaltezo.app.components.HeightFixedListView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.components.ShareDialog.ShareItemListener;
import com.jaltezo.app.components.TopicDetailSelector;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.PraiseResult;
import com.jaltezo.app.module.bean.TopicDetail;
import com.jaltezo.app.module.bean.TopicReply;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.module.diary.InstanceDetailActivity;
import com.jaltezo.app.module.institution.InstitutionDetailActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.module.topic.adapter.TopicImageListAdapter;
import com.jaltezo.app.module.topic.adapter.TopicPostScriptAdapter;
import com.jaltezo.app.module.topic.adapter.TopicPraiseAdapter;
import com.jaltezo.app.module.topic.adapter.TopicReplyAdapter;
import com.jaltezo.app.share.QQShare;
import com.jaltezo.app.share.QQZoneShare;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShare;
import com.jaltezo.app.share.WXShareCircle;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.socialize.UMShareAPI;

public class TopicDetailActivity extends BaseActivity implements OnClickListener, OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * Id of the topic shown. Every request URL is built from it, and 0 means no id was supplied.
     */
    private int topic_id;
    LoadingView loadingView;
    HeightFixedListView hflv_replies, hflv_scripts;
    /**
     * Reply list adapter. While it is null the next response counts as a first page: the reply
     * list is created rather than appended to, and postscripts are always set.
     */
    TopicReplyAdapter adapter;
    PullToRefreshScrollView slv_content;
    TextView praiseNum, commentNum;
    HeightFixedGridView praiseUsers;
    /**
     * Liker grid adapter. It is created on the first response that has likers, and later responses
     * only replace its user list.
     */
    TopicPraiseAdapter userAdapter;
    View praiseUsersView;
    /**
     * Last topic received, or null before the first successful load. Like, favorite, share, reply
     * and the header navigation all read it.
     */
    TopicDetail topic;
    private final int USER_UPDATE = 9527;
    /**
     * Request code for the reply composer. onActivityResult matches it to load the replies that
     * follow the ones already shown.
     */
    private final int USER_REPLY = 9526;
    long firClick;
    long secClick;
    /**
     * Counts ACTION_DOWN events on the content view: 1 records firClick, and 2 compares the two
     * times and then resets all three fields to zero.
     */
    int count = 0;
    private View backView, institutionView, moreTopicView;
    private ImageView firstImg, secondImg;
    private TextView firstTxt, secondTxt;
    private TopicDetailSelector topicDetailSelector;
    private TextView institutionName;
    private View backToInstanceList;

    @Override
    protected int getContentView() {
        return R.layout.actvity_topic_detail;
    }

    /**
     * Reads the topic id from the launching intent, finds and wires the views, and starts the
     * first load.
     */
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // A deep link carries the id in the URI's "id" query parameter. "?id=42" gives 42, while
        // "?id=abc" or a missing parameter makes parseInt throw NumberFormatException, which
        // finishes the activity.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri == null) {
                finish();
            } else {
                String data = uri.getQueryParameter("id");
                try {
                    topic_id = Integer.parseInt(data);
                } catch (NumberFormatException e) {
                    finish();
                }
            }
        } else {
            // A plain launch passes the id as an int extra, and 0 is used when the extra is
            // absent.
            topic_id = getIntent().getIntExtra("id", 0);
        }
        // A 0 reached either way, from a missing extra or from "id=0", also finishes the activity.
        if (topic_id == 0) {
            finish();
        }

        // Shared by both places that attach the liker grid. It reads the tapped User from the
        // grid's adapter and opens that user's personal page with the uid and an empty "easeuser"
        // value.
        onItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle args = new Bundle();
                args.putInt("uid", ((User) parent.getAdapter().getItem(position)).id);
                args.putString("easeuser", "");
                Intent intent = new Intent();
                intent.putExtras(args);
                intent.setClass(TopicDetailActivity.this, PersonalPageActivity.class);
                startActivity(intent);
            }
        };


        // a double tap within one second scrolls the content back to the top
        findViewById(R.id.tu_content).setOnTouchListener(new OnTouchListener() {

            // Returns true for every event, so this listener consumes all touches it receives on
            // that view.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Example: a press at 0 ms sets count to 1 and stores the time. A press at 600
                    // ms makes count 2, and since 600 < 1000 the view scrolls to the top. A second
                    // press at 1500 ms would not scroll. Either way the state resets, so the next
                    // press starts a new pair.
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();

                    } else if (count == 2) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < 1000) {
                            slv_content.getRefreshableView().smoothScrollTo(0, 0);
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }


                }

                return true;
            }
        });

        topicDetailSelector = getViewFinder().findView(R.id.tds_selector);
        // The selector's child clicks reach this activity's onClick, which handles the comment,
        // praise and collect ids.
        topicDetailSelector.setChildOnClickListener(this);
        LogUtil.debug(String.valueOf(topic_id));
        hflv_replies = getViewFinder().findView(R.id.hflv_reply);
        hflv_scripts = getViewFinder().findView(R.id.hfgv_topic_postscript);
        // The two boolean arguments make the image loader pause while the list is scrolled and
        // while it is flung, then resume afterwards.
        hflv_replies.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        hflv_scripts.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        slv_content = getViewFinder().findView(R.id.slv_content);
        // BOTH enables the two gestures handled below: pull-down reloads from offset 0, and
        // pull-up requests the next page of replies.
        slv_content.setMode(Mode.BOTH);
        slv_content.setOnRefreshListener(TopicDetailActivity.this);
        loadingView = getViewFinder().findView(R.id.ll_loadingview);
        moreTopicView = getViewFinder().findView(R.id.topic_more_view);

        firstImg = getViewFinder().findView(R.id.more_topic_img1);
        firstTxt = getViewFinder().findView(R.id.more_topic_desc1);
        secondImg = getViewFinder().findView(R.id.more_topic_img2);
        secondTxt = getViewFinder().findView(R.id.more_topic_desc2);
        praiseUsersView = getViewFinder().findView(R.id.rl_praise_users);
        praiseNum = getViewFinder().findView(R.id.tv_praise_users_num);
        praiseUsers = getViewFinder().findView(R.id.gv_praise_users);
        praiseUsers.setSelector(new ColorDrawable(Color.TRANSPARENT));
        commentNum = getViewFinder().findView(R.id.tv_comment_users_num);
        backToInstanceList = getViewFinder().findView(R.id.iv_back_to_diary_list);
        institutionName = getViewFinder().findView(R.id.tv_institution_name);
        backView = getViewFinder().findView(R.id.view_back_to_diary_list);
        institutionView = getViewFinder().findView(R.id.view_institution_name);

        // Routes clicks on share, the loading view's status text, the institution name and the
        // back icon to onClick.
        getViewFinder().onClick(this, R.id.tds_share, R.id.loading_tv_status, R.id.tv_institution_name, R.id.iv_back_to_diary_list);


        // Tapping a reply row goes to onItemClick, which opens the composer as a reply to that
        // reply.
        hflv_replies.setOnItemClickListener(this);
        // Both adapter and title are still empty here, so the response will fill the header and
        // create the reply list.
        getData(0);
    }

    /**
     * Requests the topic with the given reply offset. On success the response goes to toHandler,
     * on failure the loading view shows a network error, and onFinished ends the pull-to-refresh
     * indicator so another pull can start.
     */
    public void getData(final int offset) {

        // The topic id fills the %1$s slot of the path. The offset counts the replies already
        // shown, as onPullUpToRefresh computes it.
        new HttpHelper().setUrl(String.format("http://api.beautyapp.example/api/topics/%1$s/", topic_id))
                .put("offset", offset).setResponseHandler(new ResponseHandler<TopicDetail>() {

                    @Override
                    public void onSuccess(TopicDetail t) {
                        toHandler(t);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        slv_content.onRefreshComplete();


                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                    }
                }).build();
    }


    /**
     * Applies one response. A null topic shows the empty state only while no reply page has
     * loaded, so a failed later page leaves the current content in place.
     */
    final void toHandler(final TopicDetail topic) {
        if (topic == null) {
            if (adapter == null) loadingView.loadEmpty();


        } else {
            // Without a timeline, both the back-to-diary link and the institution name are hidden.
            if (topic.timeline == null) {
                backToInstanceList.setVisibility(View.GONE);
                backView.setVisibility(View.GONE);
                institutionView.setVisibility(View.GONE);
                institutionName.setVisibility(View.GONE);



            } else if (!topic.timeline.hospital.name.equals("")) {
                backToInstanceList.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
                institutionView.setVisibility(View.VISIBLE);
                institutionName.setVisibility(View.VISIBLE);
                institutionName.setText(topic.timeline.hospital.name);

            } else {
                // With a timeline but an empty hospital name, only the back link is shown.
                backToInstanceList.setVisibility(View.VISIBLE);
                backView.setVisibility(View.VISIBLE);
                institutionView.setVisibility(View.GONE);
                institutionName.setVisibility(View.GONE);
            }

            // Stored for the click handlers. Like, favorite, share and reply do nothing while this
            // is null.
            this.topic = topic;

            final TextView titleView = getViewFinder().findView(R.id.topic_title);


            // the header is filled only once; later pages only add replies
            if (TextUtils.isEmpty(titleView.getText().toString())) {
                TextView userNameView = getViewFinder().findView(R.id.tv_user_nickname),
                        contentView = getViewFinder().findView(R.id.topic_content),
                        timeView = getViewFinder().findView(R.id.tv_day),
                        userYearView = getViewFinder().findView(R.id.tv_years),
                        userSkinTag = getViewFinder().findView(R.id.skin_type),

                        userStarTag = getViewFinder().findView(R.id.star_user_tag_name1),

                        userDoctorTag = getViewFinder().findView(R.id.doctor_tag_name3),
                        userExpertTag = getViewFinder().findView(R.id.star_user_tag_name4);
                // Each optional user label below follows one pattern: hidden when its text is
                // empty, otherwise made visible and filled. A view reused after onNewIntent
                // therefore never keeps an earlier value on screen.
                if (TextUtils.isEmpty(topic.user.years)) {
                    userYearView.setVisibility(View.GONE);
                } else {
                    userYearView.setVisibility(View.VISIBLE);
                    userYearView.setText(topic.user.years);
                }

                if (TextUtils.isEmpty(topic.user.skin_type)) {
                    userSkinTag.setVisibility(View.GONE);
                } else {
                    userSkinTag.setVisibility(View.VISIBLE);
                    userSkinTag.setText(topic.user.skin_type);
                }
                if (TextUtils.isEmpty(topic.user.expert_tag_name)) {
                    userExpertTag.setVisibility(View.GONE);
                } else {
                    userExpertTag.setVisibility(View.VISIBLE);
                    userExpertTag.setText(topic.user.expert_tag_name);
                }
                if (TextUtils.isEmpty(topic.user.doctor_tag_name)) {
                    userDoctorTag.setVisibility(View.GONE);
                } else {
                    userDoctorTag.setVisibility(View.VISIBLE);
                    userDoctorTag.setText(topic.user.doctor_tag_name);
                }
                if (TextUtils.isEmpty(topic.user.star_user_tag_name)) {
                    userStarTag.setVisibility(View.GONE);
                } else {
                    userStarTag.setVisibility(View.VISIBLE);
                    userStarTag.setText(topic.user.star_user_tag_name);
                }
                HeightFixedListView hflv_images = getViewFinder().findView(R.id.hflv_images);

                ImageView userImgView = getViewFinder().findView(R.id.iv_portrait);

                ImageLoader.getInstance().displayImage(topic.user.avatar, userImgView, Constants.options_portrait_user);
                // An empty title hides the view but stores three spaces in it. The emptiness check
                // above then sees text and does not refill the header when later pages arrive.
                if (topic.title.length() == 0) {
                    titleView.setVisibility(View.GONE);
                    titleView.setText("   ");
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(topic.title);
                }

                if (topic.content != null && topic.content.length() > 0) {
                    contentView.setText(topic.content);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }

                timeView.setText(topic.created_time);

                userNameView.setText(topic.user.getNickname());


                // The favorite and like buttons start from the states the server reported for this
                // topic.
                topicDetailSelector.collectSetSelected(topic.is_favored);
                topicDetailSelector.praiseSetSelected(topic.is_upvoted);

                // The topic's images get a fresh list adapter. When there are none, the list is
                // hidden.
                if (topic.images != null && !topic.images.isEmpty()) {
                    TopicImageListAdapter imageAdapter = new TopicImageListAdapter(topic.images, TopicDetailActivity.this);
                    hflv_images.setAdapter(imageAdapter);
                } else {
                    hflv_images.setVisibility(View.GONE);
                }

                // Runs 30 ms later on the application's handler and jumps the scroll view back to
                // the top once the header has been filled.
                App.getInstance().getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        slv_content.getRefreshableView().scrollTo(0, 0);

                    }
                }, 30);

                // Tapping the author's avatar opens their personal page. The listener captures
                // this response's topic, not the field.
                findViewById(R.id.iv_portrait).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("uid", topic.user.id);
                        args.putString("easeuser", "");
                        Intent intent = new Intent();
                        intent.putExtras(args);
                        intent.setClass(TopicDetailActivity.this, PersonalPageActivity.class);
                        startActivity(intent);
                    }
                });

                // One related topic fills the first card, and two or more fill both cards. Each
                // card opens a new TopicDetailActivity for its topic, and with no related topics
                // the whole section is hidden.
                if (topic.relatives != null && topic.relatives.size() > 0) {
                    moreTopicView.setVisibility(View.VISIBLE);
                    // The second card is made INVISIBLE rather than GONE, so it keeps its space
                    // and the first card stays half the row.
                    if (topic.relatives.size() == 1) {
                        // Square side for each card: half the screen width less a 5 dp gap, using
                        // integer division. Example: 1080 px wide at 3x density gives (1080 - 15)
                        // / 2 = 532 px.
                        int imgWidth = (App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2;
                        firstImg.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
                        ImageLoader.getInstance().displayImage(topic.relatives.get(0).images.get(0).medium, firstImg, Constants.img1options);
                        firstTxt.setText(topic.relatives.get(0).title);
                        OnClickListener myListener = new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(TopicDetailActivity.this, TopicDetailActivity.class).putExtra("id", topic.relatives.get(0).id));

                            }
                        };
                        firstTxt.setOnClickListener(myListener);
                        firstImg.setOnClickListener(myListener);

                        secondImg.setVisibility(View.INVISIBLE);
                        secondTxt.setVisibility(View.INVISIBLE);

                    } else {
                        int imgWidth = (App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2;
                        firstImg.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
                        ImageLoader.getInstance().displayImage(topic.relatives.get(0).images.get(0).medium, firstImg, Constants.img1options);
                        firstTxt.setText(topic.relatives.get(0).title);
                        OnClickListener myListener = new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(TopicDetailActivity.this, TopicDetailActivity.class).putExtra("id", topic.relatives.get(0).id));

                            }
                        };
                        firstTxt.setOnClickListener(myListener);
                        firstImg.setOnClickListener(myListener);
                        ImageLoader.getInstance().displayImage(topic.relatives.get(1).images.get(0).medium, secondImg, Constants.img1options);
                        secondImg.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
                        secondTxt.setText(topic.relatives.get(1).title);
                        OnClickListener myListener2 = new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(TopicDetailActivity.this, TopicDetailActivity.class).putExtra("id", topic.relatives.get(1).id));

                            }
                        };
                        secondTxt.setOnClickListener(myListener2);
                        secondImg.setOnClickListener(myListener2);

                    }
                } else {
                    moreTopicView.setVisibility(View.GONE);
                }


            }
            // Posted to the application's handler, so these list updates run after this method
            // returns, reading the topic passed in rather than the field.
            App.getInstance().getHandler().post(new Runnable() {

                @Override
                public void run() {
                    // Postscripts are set on a first page, or whenever a page carries some. A
                    // later page with none keeps the list already shown.
                    if (adapter == null || (topic.postscripts != null && !topic.postscripts.isEmpty())) {
                        hflv_scripts.setAdapter(new TopicPostScriptAdapter(topic.postscripts, TopicDetailActivity.this));
                    }

                    // Likers come from the "user_list" entry of the first element of upvote_users.
                    // The grid is shown only when that list is non-empty, and is hidden otherwise.
                    if (topic.upvote_users != null && topic.upvote_users.get(0).get("user_list").size() > 0) {
                        praiseUsersView.setVisibility(View.VISIBLE);
                        if (userAdapter == null) {
                            userAdapter = new TopicPraiseAdapter(topic.upvote_users.get(0).get("user_list"));
                            praiseUsers.setAdapter(userAdapter);

                            praiseUsers.setOnItemClickListener(onItemClickListener);

                            // The like count is shown as the number followed by a fixed suffix.
                            praiseNum.setText(topic.upvote_no + "人点赞");
                        } else {
                            userAdapter.setUserList(topic.upvote_users.get(0).get("user_list"));
                            praiseNum.setText(topic.upvote_no + "人点赞");
                        }
                    } else {
                        praiseUsersView.setVisibility(View.GONE);
                    }

                    // A first page creates the reply list, and later pages append to it. An empty
                    // later page shows a "no more" toast, and an empty first page leaves the reply
                    // area untouched.
                    if (topic.replies != null && !topic.replies.isEmpty()) {
                        getViewFinder().findView(R.id.rl_comment_users).setVisibility(View.VISIBLE);
                        commentNum.setText(topic.comment_no + "人评论");
                        if (adapter == null) {

                            adapter = new TopicReplyAdapter(topic.replies, TopicDetailActivity.this);

                            hflv_replies.setAdapter(adapter);
                        } else {
                            adapter.addTopics(topic.replies);
                        }
                    } else {
                        if (adapter != null) {
                            ToastUtil.showMsg(R.string.no_more);
                        }
                    }

                    // Reached for every non-null response, including one with no replies.
                    loadingView.loadingSuccess();
                }
            });


        }
    }

    /**
     * Clears the adapter so the offset-0 response rebuilds the reply list. The title keeps its
     * text, so the header section is left as it is while replies, postscripts and likers are
     * refreshed.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        adapter = null;
        getData(0);
    }

    /**
     * The next offset is the row count of the reply list. Example: with 20 replies shown the
     * request uses offset 20, and with no adapter yet it uses 0.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (hflv_replies.getAdapter() != null) {
            getData(hflv_replies.getAdapter().getCount());
        } else {
            getData(0);
        }
    }

    /**
     * Comment, praise and collect require the "is_login" preference and open the login screen
     * without it. Share needs no login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tds_comment:
                if (SharePre.getInstance().getBoolean("is_login")) {
                    reply();

                } else {
                    startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
                }
                break;

            case R.id.tds_praise:
                if (SharePre.getInstance().getBoolean("is_login")) {
                    praise();

                } else {
                    startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tds_collect:
                if (SharePre.getInstance().getBoolean("is_login")) {
                    collect();

                } else {
                    startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tds_share:
                share();
                break;
            // reload after a failed request
            case R.id.loading_tv_status:
                loadingView.loading();
                getData(0);
                break;
            // The back link is visible only when the topic has a timeline. It opens that diary
            // with the timeline id and its first item passed as "tag".
            case R.id.iv_back_to_diary_list:
                if (topic != null) {
                    startActivity(new Intent(TopicDetailActivity.this, InstanceDetailActivity.class)
                            .putExtra("instance_id", topic.timeline.id)
                            .putExtra("tag", topic.timeline.items.get(0)));
                }
                break;
            // Reached only when the institution name is visible, which toHandler allows only for a
            // non-empty hospital name. The name is checked again here before the hospital's id and
            // name are passed on.
            case R.id.tv_institution_name:
                if (!topic.timeline.hospital.name.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("hospital_id", topic.timeline.hospital.id);
                    intent.putExtra("hospital_name", topic.timeline.hospital.name);
                    intent.setClass(this, InstitutionDetailActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void reply() {
        // A reply needs the topic's author, so the comment button does nothing until the topic
        // has loaded.
        if (topic == null) return;
        // Opens the composer for a reply to the topic itself, with the topic id and the author's
        // id. A RESULT_OK return loads the following replies.
        Intent intent = new Intent(TopicDetailActivity.this, TopicCreateActivity.class);
        intent.putExtra("id", topic_id);
        intent.putExtra("user_id", topic.user.id);
        startActivityForResult(intent, USER_REPLY);
    }

    /**
     * Flips the like button at once and shows progress while the upvote request runs. The request
     * does not choose a method here, unlike collect.
     */
    private void praise() {
        if (topic != null) {

            showDialogProgress();
            topicDetailSelector.praiseSetSelected(!topic.is_upvoted);
            new HttpHelper().setUrl(String.format("http://api.beautyapp.example/api/topics/%1$s/upvote/", topic_id)).
                    setResponseHandler(new ResponseHandler<PraiseResult>() {


                        @Override
                        public void onSuccess(final PraiseResult result) {

                            // The server's values are copied into the topic, so the reset in
                            // onFinished shows the confirmed state.
                            topic.is_upvoted = result.is_upvoted;
                            topic.upvote_no = result.upvote_no;
                            topic.upvote_users = result.upvote_users;
                            Log.i("得到了数据：" + result.toString(), "TOPICDETAIL");
                            App.getInstance().getHandler().post(new Runnable() {

                                @Override
                                public void run() {
                                    // The grid is shown when the result holds at least one group.
                                    // Its users come from the first group's "user_list", and it
                                    // uses the same adapter and listener rules as toHandler.
                                    if (result.upvote_users != null && result.upvote_users.size() > 0) {
                                        praiseUsersView.setVisibility(View.VISIBLE);
                                        if (userAdapter == null) {
                                            userAdapter = new TopicPraiseAdapter(result.upvote_users.get(0).get("user_list"));
                                            praiseUsers.setAdapter(userAdapter);
                                            praiseUsers.setOnItemClickListener(onItemClickListener);

                                            praiseNum.setText(result.upvote_no + "人点赞");
                                        } else {
                                            userAdapter.setUserList(result.upvote_users.get(0).get("user_list"));
                                            praiseNum.setText(result.upvote_no + "人点赞");
                                        }
                                    } else {
                                        praiseUsersView.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // Progress is dismissed here and again in onFinished, so the dialog is
                            // hidden whichever way the request ends.
                            dismissDialogProgress();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // The selector shows what the topic holds: the server's answer, or
                            // the old state after a failure.
                            topicDetailSelector.praiseSetSelected(topic.is_upvoted);
                            dismissDialogProgress();
                        }
                    }).build();
        }

    }

    /**
     * Assigned in onCreateExecute and attached to the liker grid whenever that grid's adapter is
     * first created.
     */
    OnItemClickListener onItemClickListener;

    /**
     * Flips the favorite button at once. The HTTP method comes from the current state: a favored
     * topic sends DELETE to remove it, and an unfavored one sends PUT to add it.
     */
    private void collect() {
        if (topic != null) {

            showDialogProgress();
            topicDetailSelector.collectSetSelected(!topic.is_favored);
            new HttpHelper().setUrl(String.format("http://api.beautyapp.example/api/topics/%1$s/favorite/", topic_id))
                    .setMethod(topic.is_favored ? HttpHelper.DELETE : HttpHelper.PUT)
                    .setResponseHandler(new ResponseHandler<String>() {

                        @Override
                        public void onSuccess(String t) {
                            // On success the local flag is toggled rather than read from the
                            // response body, which is only logged.
                            topic.is_favored = !topic.is_favored;
                            LogUtil.debug(t);
                            dismissDialogProgress();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // The selector shows what the topic holds: the server's answer, or
                            // the old state after a failure.
                            topicDetailSelector.collectSetSelected(topic.is_favored);
                            dismissDialogProgress();
                        }
                    }).build();
        }
    }

    /**
     * Shares the loaded topic via a dialog of platforms. The image is the first image's thumbnail,
     * or null when there is none.
     */
    private void share() {
        if (topic != null) {

            final String imgUrl = topic.images != null && topic.images.size() > 0 ? topic.images.get(0).thumbnail : null;
            final String url;
            // Topics outside a timeline use their own share_url. Timeline topics use a
            // timeline-point link built from topic_id.
            if (topic.timeline == null) {
                url = topic.share_url;
            } else {
                url = String.format("http://api.beautyapp.example/api/m-timeline/point/%1$s/", topic_id);
            }
            new ShareDialog(TopicDetailActivity.this).setShareItemListener(new ShareItemListener() {

                @Override
                public void shareWechatZone() {
                    // Each platform gets the same text: an empty title or content is replaced by
                    // fixed fallback text before the platform's share object is built.
                    String title = TextUtils.isEmpty(topic.title) ? "无标题" : topic.title;
                    String content = TextUtils.isEmpty(topic.content) ? "详情查看" : topic.content;
                    new WXShareCircle(TopicDetailActivity.this, title, content, imgUrl, url).share();

                }

                @Override
                public void shareWechat() {
                    String title = TextUtils.isEmpty(topic.title) ? "无标题" : topic.title;
                    String content = TextUtils.isEmpty(topic.content) ? "详情查看" : topic.content;
                    new WXShare(TopicDetailActivity.this, title, content, imgUrl, url).share();

                }

                @Override
                public void shareSina() {
                    String title = TextUtils.isEmpty(topic.title) ? "无标题" : topic.title;
                    String content = TextUtils.isEmpty(topic.content) ? "详情查看" : topic.content;
                    new SinaShare(TopicDetailActivity.this, title, content, imgUrl, url).share();

                }

                @Override
                public void shareQQZone() {
                    String title = TextUtils.isEmpty(topic.title) ? "无标题" : topic.title;
                    String content = TextUtils.isEmpty(topic.content) ? "详情查看" : topic.content;
                    new QQZoneShare(TopicDetailActivity.this, title, content, imgUrl, url).share();

                }

                @Override
                public void shareQQ() {
                    String title = TextUtils.isEmpty(topic.title) ? "无标题" : topic.title;
                    String content = TextUtils.isEmpty(topic.content) ? "详情查看" : topic.content;
                    new QQShare(TopicDetailActivity.this, title, content, imgUrl, url).share();

                }
            }).show();
        }
    }

    /**
     * Ignored until a reply list exists. Without login it opens the login screen. Otherwise it
     * looks up the reply by the row id the list supplies and opens the composer with that reply's
     * id, its author's nickname and the topic id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            if (!SharePre.getInstance().getBoolean("is_login")) {
                startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
            } else {
                TopicReply reply = adapter.getItem((int) id);
                Intent intent = new Intent(TopicDetailActivity.this, TopicCreateActivity.class);
                intent.putExtra("reply_id", reply.id);
                intent.putExtra("id", topic_id);
                intent.putExtra("reply_name", reply.user.getNickname());
                startActivityForResult(intent, USER_REPLY);
            }
        }
    }


    public void onEvent() {


    }

    /**
     * Only RESULT_OK results are handled. A finished reply loads the page after the replies
     * already shown, since onPullUpToRefresh ignores its argument. Any other request code is
     * passed to the share SDK so its callbacks run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case USER_REPLY:
                    onPullUpToRefresh(null);
                    break;
                default:
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Reuses this activity for another topic, parsing the id as onCreateExecute does. Clearing the
     * adapter and the title makes the offset-0 response rebuild the reply list and refill the
     * header for the new topic.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri == null) {
                finish();
            } else {
                String data = uri.getQueryParameter("id");
                LogUtil.debug(data);
                try {
                    topic_id = Integer.parseInt(data);
                } catch (NumberFormatException e) {
                    finish();
                }
            }
        } else {
            topic_id = intent.getIntExtra("id", 0);
        }
        adapter = null;
        ((TextView) getViewFinder().findView(R.id.topic_title)).setText("");
        getData(0);

    }

}
