/*
 * Wraps a pull-to-refresh ListView whose first header is a FrameLayout holding a zoom view beneath
 * a header view. pullHeaderToZoom stretches that container by a pull distance, and
 * smoothScrollToTop starts ScalingRunnable, which eases the height back and may fire
 * PullToZoomListener. While the list scrolls, onScroll measures how much of the header is off
 * screen and shows or hides a suspension bar through SuspensionViewVisibleListener. mHeaderHeight,
 * the header's resting height, is shared by all of these paths and comes from layout or from the
 * size setters.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.util.ScreenUtils;

import pulltozoomview.PullToZoomBase;

/**
 * 个人中心列表下拉刷新并且带有背景图放大的ListView容器
 * 
 * 
 */
public class PullToRefreshZoomListViewEx extends
		PullToZoomBase<PullToRefreshListView> implements
		AbsListView.OnScrollListener {

	private final static String TAG = PullToRefreshZoomListViewEx.class
			.getSimpleName();
	
	/**
	 * With f = input - 1 the result is 1 + f^5, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1: the
	 * height shrinks fast at first and slowly at the end.
	 */
	static final Interpolator sInterpolator = new Interpolator() {
		public float getInterpolation(float input) {
			float f = input - 1.0F;
			return 1.0F + f * (f * (f * (f * f)));
		}
	};
	FrameLayout mHeaderContainer;

	/**
	 * Resting height of the header container in pixels. It stays 0 until a layout pass or a size
	 * setter fills it, and it is the base for both stretching and scaling back.
	 */
	int mHeaderHeight;
	private SuspensionViewVisibleListener mListener;
	PullToZoomListener mZoomListener;
	private ScalingRunnable mScalingRunnable;

	public PullToRefreshZoomListViewEx(Context context) {
		this(context, null);
	}

	public PullToRefreshZoomListViewEx(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.mRootView.setOnScrollListener(this);
		this.mScalingRunnable = new ScalingRunnable();
	}

	/**
	 * True when there is nothing to scroll (no adapter, or an empty one), or when row 0 or 1 is
	 * the first visible row and the header is fully shown, meaning its bottom is at least
	 * mHeaderHeight.
	 */
	private boolean isFirstItemVisible() {
		Adapter adapter = this.mRootView.getRefreshableView()
				.getAdapter();
		if ((adapter == null) || (adapter.isEmpty())) {
			return true;
		}
		if ((this.mRootView.getRefreshableView().getFirstVisiblePosition() <= 1)
				&& (this.mRootView.getChildAt(0) != null)
				&& (this.mHeaderHeight - this.mHeaderContainer.getBottom() <= 0.0F)) {
			return true;
		}
		return false;
	}

	private void removeHeaderView() {
		if (this.mHeaderContainer != null) {
			this.mRootView.getRefreshableView()
					.removeHeaderView(this.mHeaderContainer);
		}
	}

	/**
	 * The container leaves the list, is emptied and refilled with the zoom view first so the
	 * header view draws on top, then is added back. Nothing happens until handleStyledAttributes
	 * has created the container.
	 */
	private void updateHeaderView() {
		if (this.mHeaderContainer != null) {
			this.mRootView.getRefreshableView()
					.removeHeaderView(this.mHeaderContainer);
			this.mHeaderContainer.removeAllViews();
			if (this.mZoomView != null) {
				this.mHeaderContainer.addView(this.mZoomView);
			}
			if (this.mHeaderView != null) {
				this.mHeaderContainer.addView(this.mHeaderView);
			}
			this.mHeaderHeight = this.mHeaderContainer.getHeight();
			this.mRootView.getRefreshableView()
					.addHeaderView(this.mHeaderContainer);
		}
	}

	protected PullToRefreshListView createRootView(Context context,
			AttributeSet attrs) {
		PullToRefreshListView listView = new PullToRefreshListView(
				context, attrs);
		listView.getRefreshableView().setDividerHeight(0);
		listView
				.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setId(R.id.listview);
		return listView;
	}

	public PullToRefreshListView getRootView() {
		return this.mRootView;
	}

	public void handleStyledAttributes(TypedArray typedArray) {
		this.mHeaderContainer = new FrameLayout(getContext());
		if (this.mZoomView != null) {
			this.mHeaderContainer.addView(this.mZoomView);
		}
		if (this.mHeaderView != null) {
			this.mHeaderContainer.addView(this.mHeaderView);
		}
		this.mRootView.getRefreshableView().addHeaderView(this.mHeaderContainer);
	}

	protected boolean isReadyForPullStart() {
		return isFirstItemVisible();
	}

	protected void onLayout(boolean changed, int l, int t,
			int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Heights read 0 before layout, so the resting height is taken from the first layout that
		// gives the container a height, and only once.
		if ((this.mHeaderHeight == 0) && (this.mHeaderContainer != null)) {
			this.mHeaderHeight = this.mHeaderContainer.getHeight();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((this.mZoomView == null) || (isHideHeader())
				|| (!isPullToZoomEnabled())) {
			return;
		}
		// f is how many pixels of the header sit above the top. A 600 px header whose bottom is at
		// 200 gives f = 400, which shows the suspension when App's image height is below 400 and
		// hides it otherwise.
		float f = this.mHeaderHeight - this.mHeaderContainer.getBottom();
		if (f > App.getInstance().getImgHeight() && mListener != null) {
			mListener.showSuspension();
		} else {
			if (mListener != null) {
				this.mListener.dismissSuspension();
			}
		}
		// Leftover scroll inside the container is reset only when the header is fully visible or
		// fully gone.
		if (((f > 0.0F) && (f < this.mHeaderHeight))
				|| (this.mHeaderContainer.getScrollY() == 0))
			return;
		this.mHeaderContainer.scrollTo(0, 0);
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	/**
	 * Any running scale-back is stopped first so it cannot overwrite this height. A pull of -120
	 * on a 600 px header then gives a height of 720.
	 */
	protected void pullHeaderToZoom(int newScrollValue) {
		if ((this.mScalingRunnable != null)
				&& (!this.mScalingRunnable.isFinished())) {
			this.mScalingRunnable.abortAnimation();
		}
		ViewGroup.LayoutParams layoutParams = this.mHeaderContainer
				.getLayoutParams();
		layoutParams.height = (Math.abs(newScrollValue) + this.mHeaderHeight);
		this.mHeaderContainer.setLayoutParams(layoutParams);
	}

	public void setAdapter(ListAdapter adapter) {
		
		this.mRootView.setAdapter(adapter);
	}

	public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
		if (this.mHeaderContainer != null) {
			this.mHeaderContainer.setLayoutParams(layoutParams);
			this.mHeaderHeight = layoutParams.height;
			
			//下拉刷新特殊处理
			View pullToRefreshView=mHeaderView.findViewById(R.id.pull_to_refresh_header_include_layout);
			ViewGroup.LayoutParams p=pullToRefreshView.getLayoutParams();
			p.height=ScreenUtils.dip2px(48);
			pullToRefreshView.setLayoutParams(p);
		}
		
	}

	@Override
	public void setHeaderView(View headerView) {
		if (headerView != null) {
			this.mHeaderView = headerView;
			updateHeaderView();
		}
	}

	public void setHeaderViewSize(int width, int height) {
		if (this.mHeaderContainer != null) {
			ViewGroup.LayoutParams layoutParams = this.mHeaderContainer
					.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new AbsListView.LayoutParams(width,
						height);
			}
			layoutParams.width = width;
			layoutParams.height = height;
			this.mHeaderContainer.setLayoutParams(layoutParams);
			this.mHeaderHeight = height;
		}
	}

	public void setHideHeader(boolean hideHeader) {
		// Acts only on a real change: the header is removed when hidden and rebuilt when shown
		// again.
		if (hideHeader != isHideHeader()) {
			super.setHideHeader(hideHeader);
			if (hideHeader)
				removeHeaderView();
			else
				updateHeaderView();
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mRootView.setOnItemClickListener(listener);
	}
	
	public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener listener)
	{
		this.mRootView.setOnRefreshListener(listener);
	}
	
	public void setSuspensionListener(SuspensionViewVisibleListener listener){
		this.mListener = listener;
	}
	
	public void setZoomListener(PullToZoomListener listener)
	{
	    this.mZoomListener = listener;
	}

	public void setZoomView(View zoomView) {
		if (zoomView != null) {
			this.mZoomView = zoomView;
			updateHeaderView();
		}
	}

	protected void smoothScrollToTop() {
		this.mScalingRunnable.startAnimation(150L);
	}

	/**
	 * Eases the container from its stretched height back to the resting height, re-posting itself
	 * each frame until the scale reaches 1 or abortAnimation is called.
	 */
	class ScalingRunnable implements Runnable {
		protected long mDuration;
		protected boolean mIsFinished = true;
		protected float mScale;
		protected long mStartTime;

		ScalingRunnable() {
		}

		public void abortAnimation() {
			this.mIsFinished = true;
		}

		public boolean isFinished() {
			return this.mIsFinished;
		}

		public void run() {
			if ((mZoomView == null) || (this.mIsFinished)
					|| (this.mScale <= 1.0D))
				return;
			float elapsed = (float) SystemClock.uptimeMillis()
					- (float) this.mStartTime;
			float progress = elapsed / this.mDuration;
			// Starting at scale 1.5, half the duration gives 1.5 - 0.5 * 0.96875 = 1.015625 times
			// the resting height; at full progress the scale reaches 1.0 and the run stops.
			float scale = this.mScale
					- (this.mScale - 1.0F)
					* PullToRefreshZoomListViewEx.sInterpolator
							.getInterpolation(progress);
			ViewGroup.LayoutParams layoutParams = mHeaderContainer
					.getLayoutParams();
			if (scale > 1.0F) {
				layoutParams.height = (int) (scale * mHeaderHeight);
				mHeaderContainer.setLayoutParams(layoutParams);
				post(this);
				return;
			}
			this.mIsFinished = true;
		}

		public void startAnimation(long duration) {
			if (mZoomView != null) {
				this.mStartTime = SystemClock.uptimeMillis();
				this.mDuration = duration;
				// Stretched bottom over resting height: a bottom of 840 on a 600 px header gives
				// 1.4.
				this.mScale = ((float) mHeaderContainer.getBottom() / mHeaderHeight);
				// One reload per release, when the header was pulled past 1.3 times its height.
				if (mScale > 1.3F) {
					mZoomListener.pullToZoom();
				}
				this.mIsFinished = false;
				post(this);
			}
		}
	}
}
