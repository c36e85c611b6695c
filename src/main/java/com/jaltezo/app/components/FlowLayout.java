/*
 * Wrapping row layout. onMeasure walks the visible children left to right, starts a new row when
 * the next child would pass the inner width, and sums the row heights; onLayout repeats the same
 * walk to place them. Children come from XML or addView, or from setAdapter and notifyChange,
 * which rebuild them from the adapter and route their clicks to one OnItemClickListener with
 * position and item. Spacing is set in pixels, and children use this class's own margin-aware
 * LayoutParams.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays its children out left to right and wraps to a new row when the next child would pass the
 * right edge. Children come either from XML/addView or from an adapter (setAdapter).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Not observed: changes in the adapter show only after notifyChange is called.
     */
    private BaseAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Gaps in pixels, 0 by default, placed only between items in a row and between rows, never at
     * the edges.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the current children and adds one child per adapter item.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        notifyChange();
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Rebuilds the children from the adapter, so the adapter's current state is drawn again.
     */
    public void notifyChange() {
        // Drops every child, including ones added outside the adapter.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // A new view every time; old children are not reused.
            final View child = mAdapter.getView(i, null, this);
            // Replaces any click listener the adapter set on the child.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The item is read from the adapter at click time, using the position
                        // captured when the child was built.
                        mOnItemClickListener.onItemClick(FlowLayout.this, v, position, mAdapter.getItem(position));
                    }
                }
            });
            addView(child);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setHorizontalSpacing(int px) {
        mHorizontalSpacing = px;
        requestLayout();
    }

    public void setVerticalSpacing(int px) {
        mVerticalSpacing = px;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the full spec; padding is not taken off here.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row always takes its first child, even one wider than the row. Example: inner
            // width 300, spacing 10, widths 120, 120, 120: the row reaches 120 + 10 + 120 = 250,
            // then 250 + 10 + 120 = 380 > 300, so the third child starts a second row.
            if (rowWidth > 0 && rowWidth + mHorizontalSpacing + w > maxWidth) {
                // starts a new row
                totalHeight += rowHeight + mVerticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? mHorizontalSpacing : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            // The widest row sets the width asked for.
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // Adds the last row, which the loop never closes; with no visible children the height
        // stays 0.
        totalHeight += rowHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize trims the result to an AT_MOST or EXACTLY limit from the parent.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width rather than the measured limit; with wrap_content that width equals
        // the widest row, so rows still break at the same children as in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already holds the spacing after the previous child, so this matches the rowWidth +
            // spacing + w test in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Adds the spacing after every child; the wrap test above accounts for it.
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass, so addView converts others through
        // generateLayoutParams and the casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the margins when the source already has them.
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    public interface OnItemClickListener {
        /**
         * item is whatever the adapter's getItem returns for position.
         */
        void onItemClick(ViewGroup parent, View view, int position, Object item);
    }
}
