/*
 * Feeds UserCollectActivity's ViewPager one CollectFragment per CONTENT entry, passing the page
 * index to newInstance and using the upper-cased entry as the tab title.
 */
package com.jaltezo.app.module.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class TabPageAdapter extends FragmentPagerAdapter {
    final UserCollectActivity activity;

    public TabPageAdapter(UserCollectActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int pos) {
        return CollectFragment.newInstance(pos);
    }

    @Override
    public int getCount() {
        return UserCollectActivity.CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // The modulo keeps any position inside CONTENT, so position 5 maps to index 1.
        return UserCollectActivity.CONTENT[pos % UserCollectActivity.CONTENT.length].toUpperCase();
    }
}
