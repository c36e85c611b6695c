/*
 * Wraps a ViewPager from R.layout.view_auto_slide with an n/N text and a row of dots. A
 * page-change listener and setCurrentItem keep both in step with the selected page. setAdapter
 * reads the image count, builds one dot per image and refreshes the indicator. After startScroll,
 * a self-reposting Runnable advances one page every SLIDE_INTERVAL ms; it is removed on detach and
 * posted again on attach once auto-scroll has been started.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;

/**
 * A ViewPager with an "n/N" text and a row of dots. startScroll() moves to the next page every few
 * seconds while the view is attached. Looping adapters report a large page count and the real
 * number of images through a public getSize(); the text and dots use that number.
 */
public class AutoSlideView extends FrameLayout {

    private static final long SLIDE_INTERVAL = 3000;

    private ViewPager mViewPager;
    private TextView mTextPoints;
    private LinearLayout mPointsLayout;
    /**
     * Real image count used for the text and dots; 0 turns indicator updates off.
     */
    private int mSize;
    /**
     * Set by startScroll and never cleared here, so auto-scroll resumes on every reattach.
     */
    private boolean mAutoScroll;

    private final Runnable mSlideRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With one page or none, nothing moves.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps from the last page to the first, e.g. count 5 and current 4 gives page 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Posted again even when there is nothing to slide, so the loop keeps running until
            // detached.
            postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public AutoSlideView(Context context) {
        this(context, null);
    }

    public AutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_auto_slide, this, true);
        mViewPager = (ViewPager) findViewById(R.id.autoSlide_vp_images);
        mTextPoints = (TextView) findViewById(R.id.autoSlide_tv_points);
        mPointsLayout = (LinearLayout) findViewById(R.id.autoSlide_ll_points);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        // Read after setAdapter; for a looping adapter it can be smaller than the page count.
        mSize = getSize(adapter);
        // Drops the dots of an earlier adapter before adding the new ones.
        mPointsLayout.removeAllViews();
        int margin = getResources().getDimensionPixelSize(R.dimen.auto_slide_dot_margin);
        for (int i = 0; i < mSize; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.auto_slide_dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mPointsLayout.addView(dot, lp);
        }
        // Shows the text and selected dot for the current page right away, instead of waiting for
        // a page change.
        updateIndicator(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Reads the page back from the pager rather than trusting item.
        updateIndicator(mViewPager.getCurrentItem());
    }

    public void startScroll() {
        mAutoScroll = true;
        // Removing first keeps repeated calls from stacking several loops.
        removeCallbacks(mSlideRunnable);
        postDelayed(mSlideRunnable, SLIDE_INTERVAL);
    }

    public void setIndicatorVisible(boolean visible) {
        mPointsLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTextVisible(int visibility) {
        mTextPoints.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            removeCallbacks(mSlideRunnable);
            postDelayed(mSlideRunnable, SLIDE_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is off the window.
        removeCallbacks(mSlideRunnable);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int position) {
        // Also avoids a modulo by zero below.
        if (mSize == 0) {
            return;
        }
        // Maps a looping position onto the real images, e.g. mSize 4 and position 10 give index 2,
        // shown as 3/4 with the third dot selected.
        int index = position % mSize;
        mTextPoints.setText((index + 1) + "/" + mSize);
        for (int i = 0; i < mPointsLayout.getChildCount(); i++) {
            mPointsLayout.getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * The adapter's public getSize() when it has one, otherwise its page count.
     */
    private int getSize(PagerAdapter adapter) {
        if (adapter == null) {
            return 0;
        }
        try {
            // Reflection finds only a public no-argument getSize; its int result arrives boxed as
            // an Integer.
            Object size = adapter.getClass().getMethod("getSize").invoke(adapter);
            if (size instanceof Integer) {
                return (Integer) size;
            }
        } catch (Exception e) {
            // no usable getSize(): fall back to the page count
        }
        // A missing method, a failed call or a non-Integer result all end here.
        return adapter.getCount();
    }
}
