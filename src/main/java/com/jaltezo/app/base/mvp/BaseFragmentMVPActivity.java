/*
 * Activity base that forwards its lifecycle to a presenter. onCreate makes the presenter first,
 * sets the layout, builds a ViewFinder, runs onCreateExecute and then calls presenter.onUICreate.
 * The later callbacks pass restore, start, resume, save, pause, stop and destroy on to the
 * presenter.
 */
package com.jaltezo.app.base.mvp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.autohome.util.ViewFinder;

public abstract class BaseFragmentMVPActivity<P extends IPresenter> extends FragmentActivity {

    protected P mPresenter;
    private ViewFinder mViewFinder;

    protected abstract P createPresenter();

    protected abstract int getContentView();

    protected abstract void onCreateExecute(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the layout so it exists during onCreateExecute; createPresenter must not
        // return null, since every callback below uses it.
        mPresenter = createPresenter();
        setContentView(getContentView());
        mViewFinder = new ViewFinder(this);
        onCreateExecute(savedInstanceState);
        // Runs after onCreateExecute, so the presenter sees views that are already set up.
        mPresenter.onUICreate(savedInstanceState);
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPresenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onUIStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onUIResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Teardown calls reach the presenter before super, while setup calls reach it after super.
        mPresenter.onUIPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mPresenter.onUIStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onUIDestory();
        super.onDestroy();
    }
}
