/*
 * Base for screens. onCreate sets the layout from getContentView, builds a ViewFinder on the
 * activity, then calls onCreateExecute and finally getData, so subclasses set up views before
 * loading data. It also owns one lazily made progress dialog that subclasses show and hide;
 * onDestroy dismisses it.
 */
package com.jaltezo.app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Simple name of the runtime subclass, so each screen has its own tag.
     */
    protected String TAG = getClass().getSimpleName();

    private ViewFinder mViewFinder;
    private ProgressDialog mProgressDialog;

    protected abstract int getContentView();

    protected abstract void onCreateExecute(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentView();
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mViewFinder = new ViewFinder(this);
        onCreateExecute(savedInstanceState);
        getData();
    }

    /**
     * Empty hook, run once at the end of onCreate; override it to start loading.
     */
    public void getData() {
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    // 布局里 android:onClick="back"
    public void back(View v) {
        finish();
    }

    public void showDialogProgress() {
        // A finishing activity gets no dialog, since a window shown there would outlive it.
        if (isFinishing()) {
            return;
        }
        // Made once and reused after that; touches outside it don't dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.progress_loading));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissDialogProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    // 进度框是否在显示
    public boolean isShown() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window is not left attached to a
        // destroyed activity.
        dismissDialogProgress();
        super.onDestroy();
    }
}
