package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontally scrolling row of adapter items (the selected-tag strip); it behaves exactly like
 * HorizontalListView.
 */
public class HorizontalScrollListView extends HorizontalListView {

    public HorizontalScrollListView(Context context) {
        this(context, null);
    }

    public HorizontalScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
