/*
 * Single-row AdapterView. A new adapter or a data change sets a flag, and the next measure or
 * layout rebuilds one child per item, offering the old child at each position for reuse. Children
 * sit side by side from the left padding, and scrolling moves scrollX between 0 and a maximum
 * computed in onLayout. A GestureDetector fed from dispatchTouchEvent turns touches into drags,
 * flings and taps: a Scroller stepped in computeScroll runs the flings, and a tap is matched to a
 * child and reported as an item click.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * An AdapterView that places one child per adapter item in a single row and scrolls it by
 * dragging or flinging. A tap on an item calls the OnItemClickListener; a change in the adapter's
 * data rebuilds the row.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by setAdapter and the data observer and cleared in fillChildren; tells measure and
     * layout to rebuild the children.
     */
    private boolean mDataChanged;
    /**
     * Largest scrollX allowed, from the last layout; 0 when the items fit.
     */
    private int mMaxScrollX;
    private OnClickListener mOnClickListener;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    /**
     * Both a change and an invalidation rebuild the row on the next layout.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling when a finger lands; returning true lets the detector see
                // the rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a parent, such as a vertical scroll container, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the last finger move reversed, so dragging left raises scrollX;
                // clamp keeps it within 0..mMaxScrollX.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated for the same reason; the Scroller is bounded to
                // 0..mMaxScrollX and computeScroll steps it each frame.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the tap into content coordinates, where the children sit.
                // Example: no padding, children 200 px wide, scrollX 150, tap at 60 gives 210,
                // inside the second child, position 1.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because fillChildren adds
                        // one child per item, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // A tap beside the items goes to a plain click listener, if one is set.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(HorizontalListView.this);
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaches from the old adapter so its changes no longer rebuild this view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        removeAllViewsInLayout();
        // A new adapter starts at the left edge.
        scrollTo(0, 0);
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    /**
     * AdapterView throws on a click listener; this one keeps it for taps that hit no item.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public View getSelectedView() {
        // No selection model: nothing is ever selected, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are rebuilt first, so they exist when measured.
        if (mDataChanged) {
            fillChildren();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is kept exactly; wrap or match width is unbounded, so each item takes
            // its natural width.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Fixed heights stay exact; MATCH_PARENT fills the inner height only when this view's
            // height is exact; otherwise children are limited by the inner height, or unlimited
            // when this view is.
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY)
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY)
                    : childHeightSpec;
            child.measure(widthSpec, heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // An exact height is taken as given; otherwise the height is the tallest child plus
        // padding, trimmed by an AT_MOST spec.
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? height
                : resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Catches a data change that arrived after the last measure.
        if (mDataChanged) {
            fillChildren();
        }
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // No gaps between items; every top sits at the top padding.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Content width plus right padding, minus the view width. Example: width 400, no padding,
        // three 200 px children: x = 600, so the maximum is 200.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // Pulls scrollX back into range when the content has shrunk.
        scrollTo(clamp(getScrollX()), 0);
    }

    /**
     * One child per item; the old child at the same position is offered to the adapter for reuse.
     */
    private void fillChildren() {
        // Cleared first, so a later call in the same pass does not rebuild again.
        mDataChanged = false;
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        // The InLayout variants request no further layout, since this runs inside measure or
        // layout.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Default for an item view without params: wrap width and MATCH_PARENT height,
                // which onMeasure honours only when this view's height is exact.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
    }

    private int clamp(int x) {
        // Keeps any scroll value within 0..mMaxScrollX, e.g. with a maximum of 200, 250 gives 200
        // and -10 gives 0.
        return Math.max(0, Math.min(x, mMaxScrollX));
    }

    @Override
    public void computeScroll() {
        // True while a fling runs; each frame moves scrollX and asks for the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector is called first in this expression, so it sees every event even when a
        // child has already handled it.
        return mGestureDetector.onTouchEvent(ev) || handled;
    }
}
