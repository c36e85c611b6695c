// Stand-in for the pull-to-zoom view library: a LinearLayout holding a root view (made by the
// subclass) with a zoom view and a header view; a downward drag at the top zooms the header.
package pulltozoomview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The zoom and header layouts come from the layout attributes {@code zoomView} and
 * {@code headerView} (app namespace, layout references), e.g. {@code app:zoomView="@layout/x"}.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

    protected T mRootView;
    protected View mZoomView;
    protected View mHeaderView;
    private boolean mHideHeader;
    private boolean mIsBeingDragged;
    private float mInitialY;
    private final int mTouchSlop;

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootView = createRootView(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        int zoomLayout = layoutAttribute(attrs, "zoomView");
        if (zoomLayout != 0) {
            mZoomView = inflater.inflate(zoomLayout, null, false);
        }
        int headerLayout = layoutAttribute(attrs, "headerView");
        if (headerLayout != 0) {
            mHeaderView = inflater.inflate(headerLayout, null, false);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[0]);
        handleStyledAttributes(a);
        a.recycle();
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (attrName.endsWith(":" + name)) {
                attrName = name;
            }
            if (name.equals(attrName)) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    public abstract void handleStyledAttributes(TypedArray a);

    protected abstract boolean isReadyForPullStart();

    /** @param newScrollValue the drag distance, negative (pulled down by that many pixels) */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /** Called on release after a zoom drag. */
    protected abstract void smoothScrollToTop();

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public boolean isHideHeader() {
        return mHideHeader;
    }

    public void setHideHeader(boolean hideHeader) {
        mHideHeader = hideHeader;
    }

    /** Zooming needs a zoom view. */
    public boolean isPullToZoomEnabled() {
        return mZoomView != null;
    }

    /**
     * Watches every touch of the gesture (the root view cannot opt out): once a downward move
     * passes the touch slop while isReadyForPullStart(), the root view gets a cancel and the rest
     * of the gesture zooms the header; the release calls smoothScrollToTop().
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                // Keep the gesture even where no child takes it.
                return super.dispatchTouchEvent(ev) || isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (!mIsBeingDragged && dy > mTouchSlop && isReadyForPullStart()) {
                    mIsBeingDragged = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mIsBeingDragged) {
                    pullHeaderToZoom(Math.round(Math.min(-dy, 0)));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    smoothScrollToTop();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return mIsBeingDragged || super.dispatchTouchEvent(ev);
        }
    }
}
