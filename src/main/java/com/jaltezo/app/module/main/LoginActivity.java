/*
 * Logs a user in either with a phone number plus SMS verification code or through a third-party
 * OAuth platform, then stores the returned token and profile in SharePre. Phone login takes two
 * steps: getAuthCode requests a code and starts the 60-second TimeCount that locks the request
 * button, then loginByPhoneName posts the phone and code. Platform login goes from loginByPlatForm
 * to the Umeng authListener built in onCreateExecute, which turns the platform's data into
 * RequestParams and calls login. Both success paths end in loginSuccess, which registers the push
 * alias and tags and closes the screen.
 */
package com.jaltezo.app.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.util.DeviceAppInfo;
import com.jaltezo.app.util.MD5Util;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Assigned in onCreateExecute and null before it, so loginByPlatForm and onActivityResult
     * depend on onCreateExecute having run first.
     */
    private UMShareAPI mShareAPI = null;
    TextView mTvGetAuthCode;
    /**
     * Counts down 60000 ms in 1000 ms steps, so the get-code button stays locked for about 60
     * seconds after each successful code request.
     */
    TimeCount mTimeCount = new TimeCount(this, 60000L, 1000L);

    /**
     * Created in onCreateExecute and passed to doOauthVerify; its onComplete is the only caller of
     * login here.
     */
    private UMAuthListener authListener = null;
    private EditText mEtPhone;
    private EditText mEtAuthCode;


    /*
     * 用户点击获取验证码,发送验证码请求
     * */
    public void getAuthCode(String mobilePhone) {
        // Accepts only a number whose trimmed length is 11; null or empty input fails isEmpty
        // first, so trim is never reached with null.
        if (!TextUtils.isEmpty(mobilePhone) && mobilePhone.trim().length() == 11) {
            showDialogProgress();
            new HttpHelper()
                    .setUrl("http://api.example/foundation/send-verify-code/")
                    .setMethod(HttpHelper.POST)
                    .put("username", mobilePhone)
                    .setResponseHandler(new ResponseHandler<String>() {
                        @Override
                        public void onFinished() {
                            dismissDialogProgress();
                        }

                        @Override
                        public void onSuccess(String s) {
                            // The countdown starts only in onSuccess, after the server has
                            // answered, so the button stays clickable while the request is
                            // pending.
                            mTimeCount.start();

                        }
                    })
                    .build();
        } else {
            ToastUtil.showMsg(R.string.login_phone_wrong);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        mTimeCount.cancel();
        super.onDestroy();
    }


    /*
     * 第三方平台登录请求
     * */
    public void login(RequestParams requestParams) {
        // Posts the params that authListener.onComplete built from the platform data; onFinished
        // dismisses the progress dialog.
        new HttpHelper()
                .setUrl("http://api.example/foundation/oauth/")
                .setParams(requestParams)
                .setMethod(HttpHelper.POST)
                .setResponseHandler(new ResponseHandler<String>() {
                    @Override
                    public void onFinished() {
                        dismissDialogProgress();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG, "取得服务器数据");
                        SharePre sharePre = SharePre.getInstance();
                        // The body is expected to hold token, is_new and a nested user object,
                        // which is parsed a second time from its string form into User.
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String token = jsonObject.getString("token");
                        boolean isNew = jsonObject.getBoolean("is_new");
                        User user = JSONObject.parseObject(jsonObject.getString("user"), User.class);
                        // Writes the login flag, token and profile fields into SharePre; unlike
                        // loginByPhoneName, no phone key is written on this path.
                        sharePre.putBoolean("is_login", true);
                        sharePre.putBoolean("is_new", isNew);
                        sharePre.putString("token", token);
                        sharePre.putInt("user_id", user.id);
                        sharePre.putString("username", user.username);
                        sharePre.putString("portrait", user.avatar);
                        sharePre.putString("nickname", user.nickname);
                        sharePre.putString("city", user.city);
                        sharePre.putInt("gender", user.gender);
                        sharePre.putString("skin_type", user.skin_type);
                        sharePre.putString("years", user.years);
                        // cityPinyin is written only when it is non-empty, so a value stored by an
                        // earlier login survives a user who has none.
                        if (!TextUtils.isEmpty(user.city_pinyin)) {
                            SharePre.getInstance().putString("cityPinyin", user.city_pinyin);
                        }
                        // Runs only after every SharePre write, so loginSuccess can read the new
                        // user_id for the push alias.
                        loginSuccess();
                    }
                })
                .build();
    }


    /*
     * 使用账号和验证码登录到服务器
     * */
    public void loginByPhoneName(final String phone, String authCode) {
        // The phone is checked before the code, so an invalid phone shows only the phone error
        // even when the code is also empty.
        if (!TextUtils.isEmpty(phone) && phone.trim().length() == 11) {
            if (TextUtils.isEmpty(authCode)) {
                ToastUtil.showMsg(R.string.login_auth_code_hint);
            } else {
                showDialogProgress();
                new HttpHelper()
                        .setUrl("http://api.example/foundation/login/")
                        .put("username", phone)
                        .put("verify_code", authCode)
                        .setMethod(HttpHelper.POST)
                        .setResponseHandler(new ResponseHandler<String>() {
                            @Override
                            public void onFinished() {
                                dismissDialogProgress();
                            }

                            @Override
                            public void onSuccess(String s) {
                                // Stores the same fields as login plus the typed phone, which is
                                // why phone is final: the anonymous handler reads it after this
                                // method returns.
                                SharePre sharePre = SharePre.getInstance();
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                String token = jsonObject.getString("token");
                                boolean isNew = jsonObject.getBoolean("is_new");
                                User user = JSONObject.parseObject(jsonObject.getString("user"), User.class);
                                sharePre.putBoolean("is_login", true);
                                sharePre.putBoolean("is_new", isNew);
                                sharePre.putString("token", token);
                                sharePre.putInt("user_id", user.id);
                                sharePre.putString("username", user.username);
                                sharePre.putString("nickname", user.nickname);
                                sharePre.putString("phone", phone);
                                sharePre.putString("city", user.city);
                                if (!TextUtils.isEmpty(user.city_pinyin)) {
                                    SharePre.getInstance().putString("cityPinyin", user.city_pinyin);
                                }
                                sharePre.putInt("gender", user.gender);
                                sharePre.putString("skin_type", user.skin_type);
                                sharePre.putString("years", user.years);
                                sharePre.putString("portrait", user.avatar);
                                loginSuccess();
                            }
                        })
                        .build();
            }

        } else {
            ToastUtil.showMsg(R.string.login_phone_wrong);
        }


    }

    /*
     *  使用社会化平台包登录到第三方平台
     * */
    public void loginByPlatForm(SHARE_MEDIA platform) {
        Log.i(TAG, "进入授权");
        // Starts platform authorization; the outcome is delivered to authListener's onComplete,
        // onError or onCancel.
        mShareAPI.doOauthVerify(this, platform, authListener);

    }


    /*
     * 登录成功后设置推送别名和标签,并关闭页面
     * */
    public void loginSuccess() {
        // Tags are the channel name, the literal android and the version code; because a HashSet
        // drops duplicates, equal values produce fewer tags.
        Set<String> sets = new HashSet<>();
        sets.add(DeviceAppInfo.getChannelName());
        sets.add("android");
        sets.add(DeviceAppInfo.getVersionCode());
        // The alias is the MD5 of the stored user id as decimal text, so id 42 hashes the string
        // "42"; if no id was stored, the default 0 is hashed.
        String alias = MD5Util.MD5(String.valueOf(SharePre.getInstance().getInt("user_id", 0)));
        JPushInterface.setAliasAndTags(getApplicationContext(), alias, sets);
        JPushInterface.resumePush(App.getInstance().getContext());
        App.getInstance().checkIsLogin();
        // Closes the login screen after push registration and the app-level login check.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng API so a platform's OAuth result can reach
        // authListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        mShareAPI = UMShareAPI.get(this);
        authListener = new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.i(TAG, "授权完成");
                RequestParams params = new RequestParams();
                Set<String> set = data.keySet();
                // SINA fields are read from their own keys, with gender always sent as 1; for any
                // other platform every returned key is copied as a string, and openid is then put
                // again explicitly.
                if (platform == SHARE_MEDIA.SINA) {
                    params.put("nickname", data.get("com.sina.weibo.intent.extra.NICK_NAME"));
                    params.put("openid", data.get("uid"));
                    params.put("gender", 1);
                    params.put("user_avatar", data.get("com.sina.weibo.intent.extra.USER_ICON"));
                } else {
                    for (String key : set) {
                        params.put(key, data.get(key).toString());
                    }
                    params.put("openid", data.get("openid"));
                }
                // social_platform is the enum constant's name, for example "WEIXIN" or "QQ".
                params.put("social_platform", platform.name());
                login(params);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.i(TAG, "授权失败");
                ToastUtil.showMsg("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showMsg("取消授权");
            }
        };

        // Views are looked up once here, and getAuthCode, loginByPhoneName and TimeCount use these
        // fields later.
        mEtAuthCode = (EditText) getViewFinder().findView(R.id.et_auth_code);
        mEtPhone = (EditText) getViewFinder().findView(R.id.et_phone);
        mTvGetAuthCode = (TextView) getViewFinder().findView(R.id.tv_get_auth_code);
        // Registers this activity as the click listener for all six views handled in onClick.
        getViewFinder().onClick(this, R.id.tv_back,
                R.id.tv_qq_login,
                R.id.tv_sina_login,
                R.id.tv_weixin_login,
                R.id.tv_get_auth_code,
                R.id.tv_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_qq_login:
                // Platform logins are posted to the app handler, so authorization runs as a later
                // message on that handler rather than inside this click callback.
                App.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginByPlatForm(SHARE_MEDIA.QQ);

                    }
                });
                break;
            case R.id.tv_weixin_login:
                App.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginByPlatForm(SHARE_MEDIA.WEIXIN);

                    }
                });
                break;

            case R.id.tv_sina_login:
                App.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loginByPlatForm(SHARE_MEDIA.SINA);
                    }
                });
                break;

            case R.id.tv_get_auth_code: //获取验证码
                // Reads the phone text at click time, so edits made during a countdown are picked
                // up on the next request.
                getAuthCode(mEtPhone.getText().toString());
                break;

            case R.id.tv_login: //按钮登录
                // Passes the current text of both fields; validation happens inside
                // loginByPhoneName.
                loginByPhoneName(mEtPhone.getText().toString(), mEtAuthCode.getText().toString());
                break;

        }
    }

    /**
     * Static nested timer that holds its activity explicitly and drives the get-code button's
     * label, color and clickability during the countdown.
     */
    static class TimeCount extends CountDownTimer {

        final LoginActivity activity;

        public TimeCount(LoginActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button when time runs out: clickable again, with the enabled color and
            // the original label.
            activity.mTvGetAuthCode.setClickable(true);
            activity.mTvGetAuthCode.setTextColor(App.getInstance().getColor(R.color.auth_code_enabled));
            activity.mTvGetAuthCode.setText(App.getInstance().getString(R.string.login_get_auth_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick disables the button again and shows the remaining whole seconds followed
            // by the after_seconds_repost text; for example, 59000 ms left shows 59.
            activity.mTvGetAuthCode.setClickable(false);
            activity.mTvGetAuthCode.setTextColor(App.getInstance().getColor(R.color.auth_code_waiting));
            activity.mTvGetAuthCode.setText(String.valueOf((int) millisUntilFinished / 1000) + App.getInstance().getString(R.string.after_seconds_repost));
        }
    }
}
