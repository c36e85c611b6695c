/*
 * Shows two swipeable tabs, one for each CONTENT title, with a ViewPager and a TabPageIndicator;
 * each page is the PostFragment built for its position.
 */
package com.jaltezo.app.module.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseFragmentActivity;

import viewpagerindicator.TabPageIndicator;

/**
 * 我的帖子
 */
public class UserPostActivity extends BaseFragmentActivity {

	/**
	 * getCount returns this array's length, so there are two pages, at positions 0 and 1.
	 */
	final static String[] CONTENT = new String[] { "我的帖子", "我的日记" };

	class TabPageAdapter extends FragmentPagerAdapter {

		public TabPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public Fragment getItem(int position) {
			return PostFragment.newInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array, and toUpperCase leaves these Chinese
			// titles unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		TabPageAdapter mAdapter = new TabPageAdapter(getSupportFragmentManager());
		ViewPager mPager = (ViewPager) getViewFinder().findView(R.id.pager);
		mPager.setAdapter(mAdapter);
		TabPageIndicator mIndicator = (TabPageIndicator) getViewFinder().findView(R.id.indicator);
		// The indicator is bound only after the pager has its adapter, because the indicator reads
		// its tabs from that adapter.
		mIndicator.setViewPager(mPager);
		// With only two pages, a limit of 5 keeps both fragments alive once they are created.
		mPager.setOffscreenPageLimit(5);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_user_post;
	}

}
