/*
 * Base for fragments. onCreateView asks the subclass for a root view once, wraps it in a
 * ViewFinder, and calls onCreateExecute every time the view is requested. A lazily made progress
 * dialog on the host activity can be shown and hidden; it is dismissed when the view is destroyed.
 */
package com.jaltezo.app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.autohome.util.ViewFinder;
import com.jaltezo.app.R;

public abstract class BaseFragment extends Fragment {

    private ViewFinder mViewFinder;
    private ProgressDialog mProgressDialog;
    private View mRoot;

    protected abstract View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onCreateExecute(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is made once and kept: a fragment shown again (replace + back stack) keeps
        // its list, as the subclasses' "only when nothing is loaded yet" checks expect.
        if (mRoot == null) {
            mRoot = onCreateViewExecute(inflater, container, savedInstanceState);
            mViewFinder = new ViewFinder(mRoot);
        }
        // Runs on every onCreateView, including when the kept root is returned again, so subclass
        // setup must tolerate repeated calls.
        onCreateExecute(savedInstanceState);
        return mRoot;
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    public void showDialogProgress() {
        // No dialog when the fragment is detached or the host is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Built on the activity it first runs in and reused after that.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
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

    @Override
    public void onDestroyView() {
        // Dismissed before super, so the dialog does not outlive the view.
        dismissDialogProgress();
        super.onDestroyView();
    }
}
