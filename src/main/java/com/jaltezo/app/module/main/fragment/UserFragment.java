/*
 * Shows the signed-in user's profile tab. Each time it resumes, it fetches the user record and the
 * badge counts over HTTP, caches the profile fields in SharePre, fills in the header views and
 * shows or hides the red dots. Clicks send each row to its own activity. The chat row first logs
 * into the Easemob chat server, using credentials fetched from the backend, when ChatHelper
 * reports no login. The header views are looked up once in onCreateExecute, and the HTTP callbacks
 * later write into them.
 */
package com.jaltezo.app.module.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.app.easeutil.ChatHelper;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.IMUser;
import com.jaltezo.app.module.bean.RedBadge;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.module.chat.ConversationListActivity;
import com.jaltezo.app.module.create.CreateActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.module.user.MyInstanceActivity;
import com.jaltezo.app.module.user.MyMsgActivity;
import com.jaltezo.app.module.user.MyTrialActivity;
import com.jaltezo.app.module.user.SetUpActivity;
import com.jaltezo.app.module.user.UserCollectActivity;
import com.jaltezo.app.module.user.UserInfoActivity;
import com.jaltezo.app.module.user.UserPostActivity;
import com.jaltezo.app.util.SharePre;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class UserFragment extends BaseFragment implements View.OnClickListener {
	private ImageView iv_avatar;
	private TextView tv_name;
	private TextView tv_years;
	private ImageView iv_gender;
	private TextView tv_city;

	/**
	 * Set in onCreateExecute to the most recently created fragment. It stays null until that runs,
	 * so getInstance can return null.
	 */
	private static UserFragment instance;

	public static UserFragment getInstance() {
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
		getData();
		getBadge();
		refreshUI();
	}
	
	/**
	 * Reads the unread count on the calling thread and posts the view change to the App handler,
	 * so a caller on any thread can use it. The count is captured as a final value, so the
	 * Runnable shows the count from the moment of the call.
	 */
	public void refreshUI() {
		final int unreadMsgsCount = EMChatManager.getInstance().getUnreadMsgsCount();
		  App.getInstance().getHandler().post(new Runnable() {
			  
			  @Override
			  public void run() {
				  // Any count above zero shows the dot. Zero uses INVISIBLE, which keeps the dot's
				  // space in the layout.
				  if (unreadMsgsCount>0) {
					  getViewFinder().findView(R.id.iv_chat_badge).setVisibility(View.VISIBLE);// 显示未读消息红点
				  } else {
					  getViewFinder().findView(R.id.iv_chat_badge).setVisibility(View.INVISIBLE);// 隐藏红点
				  }
			  }
		  });

	}

	/**
	 * Fetches the badge counts. When its count is zero, the message dot becomes GONE and gives up
	 * its space, while the trial dot becomes INVISIBLE. There is no onFail override, so on failure
	 * both dots keep their last state.
	 */
	private void getBadge() {
		String url = "http://app.example/api/red-badges/";
		new HttpHelper().setUrl(url)
				.setResponseHandler(new ResponseHandler<RedBadge>() {
					@Override
					public void onSuccess(RedBadge badge) {
						if (badge.my_message > 0)
							getViewFinder().findView(R.id.iv_message_badge).setVisibility(
									View.VISIBLE);
						else
							getViewFinder().findView(R.id.iv_message_badge).setVisibility(
									View.GONE);
						if (badge.my_application > 0)
							getViewFinder().findView(R.id.iv_trial_badge).setVisibility(
									View.VISIBLE);
						else
							getViewFinder().findView(R.id.iv_trial_badge).setVisibility(
									View.INVISIBLE);
					}
				}).build();
	};

	/**
	 * Fills the profile from a fetched user. A null user only hides the spinner. Otherwise it
	 * marks is_login true and stores the fields that other parts of this class read back: user_id
	 * in getData and the person click, portrait and nickname in the chat login.
	 */
	final void toHandler(User user) {
		if (user == null) {
			getViewFinder().findView(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}
		SharePre sp = SharePre.getInstance();
		sp.putBoolean("is_login", true);
		sp.putInt("user_id", user.id);
		sp.putString("username", user.username);

		sp.putString("portrait", user.avatar);

		sp.putString("nickname", user.nickname);
		sp.putString("city", user.city);
		sp.putInt("gender", user.gender);
		sp.putString("skin_type", user.skin_type);
		sp.putString("years", user.years);
		// The spinner shows when loading starts and is hidden in each of the three callbacks that
		// end a load.
		ImageLoader.getInstance().displayImage(user.avatar, iv_avatar,
				Constants.options_portrait_user, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						getViewFinder().findView(R.id.pb_loading).setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						getViewFinder().findView(R.id.pb_loading).setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						getViewFinder().findView(R.id.pb_loading).setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						getViewFinder().findView(R.id.pb_loading).setVisibility(View.GONE);
					}
				});
		// 保存城市拼音
		if (!TextUtils.isEmpty(user.city_pinyin)) {
			SharePre.getInstance().putString("cityPinyin", user.city_pinyin);
		}
		tv_name.setText(user.getNickname());
		// A gender of 1 picks the male icon. Any other value, including 0, picks the female icon.
		iv_gender
				.setBackgroundResource(user.gender == 1 ? R.drawable.icon_male
						: R.drawable.icon_female);
		// An empty or null city hides the view instead of showing blank text.
		if (TextUtils.isEmpty(user.city)) {
			tv_city.setVisibility(View.GONE);
		} else {
			tv_city.setVisibility(View.VISIBLE);
			tv_city.setText(user.city);
		}
		if (TextUtils.isEmpty(user.years)) {
			tv_years.setVisibility(View.GONE);
		} else {
			tv_years.setVisibility(View.VISIBLE);
			tv_years.setText(user.years);
		}
		if (user.user_type == 4) {
			// user_type 为 4 时显示 io_v
			getViewFinder().findView(R.id.io_v).setVisibility(View.VISIBLE);
		} else {
			getViewFinder().findView(R.id.io_v).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the URL from the stored user_id, which defaults to 0. For example, id 25 gives
	 * .../users/25/.
	 */
	public void getData() {
		String url = "http://app.example/foundation/users/%1$s/";
		url = String.format(url, SharePre.getInstance().getInt("user_id", 0));
		new HttpHelper().setUrl(url)
				.setResponseHandler(new ResponseHandler<User>() {

					@Override
					public void onFail(String error) {
						super.onFail(error);
						// Hides the spinner after the base handler's failure handling, so a failed
						// request does not leave it showing.
						getViewFinder().findView(R.id.pb_loading).setVisibility(View.GONE);
					}

					public void onSuccess(User user) {
						toHandler(user);
					}
				}).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person:

			Bundle bundle = new Bundle();
			// With no stored id, the person page gets -1000 as uid and an empty easeuser string.
			int uid = SharePre.getInstance().getInt("user_id", -1000);
			bundle.putInt("uid", uid);
			bundle.putString("easeuser", "");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PersonalPageActivity.class);
			startActivity(intent);

			break;
		case R.id.settings:
			Intent settings = new Intent(getActivity(), SetUpActivity.class);
			startActivity(settings);
			break;
		case R.id.trial:
			startActivity(new Intent(getActivity(), MyTrialActivity.class));
			// The dot is hidden only on this screen. The next getBadge on resume can show it again
			// if the server count is still above zero.
			getViewFinder().findView(R.id.iv_trial_badge).setVisibility(View.INVISIBLE);
			break;
		case R.id.message:
			startActivity(new Intent(getActivity(), MyMsgActivity.class));
			getViewFinder().findView(R.id.iv_message_badge).setVisibility(View.INVISIBLE);
			break;
		case R.id.chat://进入聊天列表页面
			// When ChatHelper already reports a login, the conversation list opens at once.
			if (ChatHelper.getInstance().isLoggedIn()) {
				startActivity(new Intent(getActivity(), ConversationListActivity.class));
				getViewFinder().findView(R.id.iv_chat_badge).setVisibility(View.INVISIBLE);
			}else {//没有登陆环信服务器
				// Fetches the chat credentials from the backend. There is no onFail override, so a
				// failed request leaves the tap with no visible result.
				new HttpHelper()
				.setUrl("https://app.example/api/im/user/")
				.setResponseHandler(new ResponseHandler<IMUser>() {

					@Override
					public void onSuccess(final IMUser imUser) {
						//登陆
						EMChatManager.getInstance().login(imUser.im_username, imUser.im_password, new EMCallBack() {
							
							@Override
							public void onSuccess() {
								//保存环信用户名到本地
								SharePre sharePre = SharePre.getInstance();
								// The credentials are stored before the EaseUser is built. The
								// name read back is the same im_username, and the avatar and
								// nickname come from what toHandler stored.
								sharePre.putString("im_username", imUser.im_username);
								sharePre.putString("im_password", imUser.im_password);
								sharePre.putBoolean("im_is_login", true);
								//保存当前用户信息到环信用户表
								EaseUser easeUser = new EaseUser(SharePre.getInstance().getString("im_username"));
								easeUser.setAvatar(SharePre.getInstance().getString("portrait"));
								easeUser.setNick(SharePre.getInstance().getString("nickname"));
								// The current user, listeners and contact are set up first. Groups
								// and conversations are then loaded before the list activity
								// opens.
								ChatHelper.getInstance().setCurrentUserName(easeUser.getUsername());
								ChatHelper.getInstance().registerGroupAndContactListener();
								ChatHelper.getInstance().saveContact(easeUser);
								Log.i("EASEUI", "登陆成功");
						        //加载群列表
								EMGroupManager.getInstance().loadAllGroups();
								//加载会话列表
								EMChatManager.getInstance().loadAllConversations();
								startActivity(new Intent(getActivity(), ConversationListActivity.class));
				        //隐藏小红点
								getViewFinder().findView(R.id.iv_chat_badge).setVisibility(View.INVISIBLE);
								
							}
							
							@Override
							public void onProgress(int progress, String status) {
								
							}
							
							@Override
							public void onError(int code, String message) {
								// On error it only logs, and the user stays on this screen.
								Log.i("EASEUI", "环信登陆失败");
							}
						});
				        
					}
				}).build();
			}
			break;

		case R.id.share:
			startActivity(new Intent(getActivity(), UserPostActivity.class));
			break;
		case R.id.instance:
			startActivity(new Intent(getActivity(), MyInstanceActivity.class));
			break;
		case R.id.collect:
			startActivity(new Intent(getActivity(), UserCollectActivity.class));
			break;
		case R.id.info:
			startActivity(new Intent(getActivity(), UserInfoActivity.class));
			break;
		case R.id.create:
			// Creating content needs is_login. Without it, the user is sent to login and the break
			// leaves the switch.
			if (!SharePre.getInstance().getBoolean("is_login")) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			Intent intent2 = new Intent(getActivity(), CreateActivity.class);
			// Opens CreateActivity with the extra type set to 0.
			intent2.putExtra("type", 0);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreateExecute(Bundle savedInstancestate) {
		// Runs before any callback touches the cached views. The five header views are looked up
		// once here.
		instance = this;
		iv_avatar = (ImageView) getViewFinder().findView(R.id.avatar);
		tv_name = (TextView) getViewFinder().findView(R.id.name);
		tv_years = (TextView) getViewFinder().findView(R.id.years);
		iv_gender = (ImageView) getViewFinder().findView(R.id.icon_gender);
		tv_city = (TextView) getViewFinder().findView(R.id.city);
		// Registers this fragment as the click listener for ten ids. Each id has its own case in
		// onClick.
		getViewFinder().onClick(this, R.id.settings, R.id.trial, R.id.message,R.id.chat, R.id.share,
				R.id.instance, R.id.collect, R.id.person, R.id.info, R.id.create);
	}

	@Override
	protected View onCreateViewExecute(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflates with the application context and a null parent, so the root's layout params are
		// not taken from the container.
		return View.inflate(App.getInstance().getContext(), R.layout.frag_main_user, null);
	}

}
