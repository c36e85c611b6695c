/*
 * Settings screen that sends its close, service-terms, about, logout and upgrade views to one
 * click handler. Logout wipes saved preferences, writes the splash flag back, calls
 * App.checkIsLogin, fires a logout request and reopens MainActivity. Upgrade passes an
 * UpdateCheckCallback to UpdateSdk.checkUpdate; that callback may install, prompt or report that
 * the app is current. logOutOauth separately removes the WeChat authorization and reports the
 * outcome in a toast.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.autoupdatesdk.UpdateSdk;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.module.ad.AdWebViewActivity;
import com.jaltezo.app.module.main.MainActivity;
import com.jaltezo.app.util.DeviceAppInfo;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SetUpActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getContentView() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Each of these five ids needs a case in onClick; an id without a case is clicked with no
        // effect.
        getViewFinder().onClick(this, R.id.img_btn_close, R.id.rly_service, R.id.rly_about, R.id.rly_logout, R.id.rly_upgrade);
    }

    public void logOutOauth() {
        // The delete runs later on App's handler after 10 ms, not inside the caller's stack.
        App.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Exactly one of the three listener methods below runs and shows its toast.
                UMShareAPI.get(SetUpActivity.this).deleteOauth(SetUpActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        Toast.makeText(getApplicationContext(), "注销成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Toast.makeText(getApplicationContext(), "注销失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Toast.makeText(getApplicationContext(), "取消注销", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_close:
                finish();
                break;
            case R.id.rly_service:
                // AdWebViewActivity receives the address under "info" and the page title under
                // "name".
                startActivity(new Intent(this, AdWebViewActivity.class).putExtra("info", "https://api.example/api/tos/").putExtra("name", "服务协议"));
                break;
            case R.id.rly_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rly_logout:
                // clear removes every stored key, including the splash flag, so the flag is
                // written back on the next line; reversing the two lines would erase it.
                SharePre.getInstance().clear();
                // The key ends with the current version name, so version 2.1 writes
                // "is_show_splash2.1".
                SharePre.getInstance().putBoolean("is_show_splash" + DeviceAppInfo.getVersionName(), true);
                App.getInstance().checkIsLogin();
                // The request is built with no response handler, so the toast and navigation below
                // run whatever the server answers.
                new HttpHelper().setUrl("https://api.example/foundation/logout/").build();
                ToastUtil.showMsg("注销成功");
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.rly_upgrade:
                UpdateSdk.checkUpdate(getBaseContext(), new UpdateCheckCallback(this));
                break;
        }
    }
}
