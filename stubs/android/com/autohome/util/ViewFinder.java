// Stand-in for the view-finder utility: looks views up by id in an activity or under a root view.
package com.autohome.util;

import android.app.Activity;
import android.view.View;

public class ViewFinder {

    private final View root;
    private final Activity activity;

    public ViewFinder(View root) {
        this.root = root;
        this.activity = null;
    }

    public ViewFinder(Activity activity) {
        this.root = null;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = activity != null ? activity.findViewById(id) : root.findViewById(id);
        return (T) view;
    }

    /** Sets the listener on the view of each id; every id must be found. */
    public void onClick(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findView(id).setOnClickListener(listener);
        }
    }
}
