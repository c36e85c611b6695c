/*
 * Slimmer activity base: sets the layout, builds a ViewFinder and then calls onCreateExecute, with
 * no data hook and no progress dialog.
 */
package com.jaltezo.app.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.autohome.util.ViewFinder;

public abstract class BaseFragmentActivity extends FragmentActivity {

    private ViewFinder mViewFinder;

    protected abstract int getContentView();

    protected abstract void onCreateExecute(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike BaseActivity there is no check for 0 here, so getContentView must return a real
        // layout id.
        setContentView(getContentView());
        mViewFinder = new ViewFinder(this);
        onCreateExecute(savedInstanceState);
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }
}
