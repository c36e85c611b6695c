/*
 * Shows the version name inside the Current_version string and closes on the back arrow.
 */
package com.jaltezo.app.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.util.DeviceAppInfo;

/**
 * 关于我们: the app's version.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        TextView version = (TextView) getViewFinder().findView(R.id.version_code);
        // getString substitutes the version name into the placeholder of the string resource.
        version.setText(getString(R.string.Current_version, DeviceAppInfo.getVersionName()));
        // Back-arrow clicks reach onClick, which finishes the activity.
        getViewFinder().onClick(this, R.id.title_iv_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
