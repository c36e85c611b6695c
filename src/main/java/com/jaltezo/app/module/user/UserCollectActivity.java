/*
 * Shows four saved-item tabs in a ViewPager. TabPageAdapter builds the pages from CONTENT, and
 * TabPageIndicator draws the tab strip from the pager. The CONTENT length sets both the page count
 * and the titles.
 */
package com.jaltezo.app.module.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseFragmentActivity;

import viewpagerindicator.TabPageIndicator;

public class UserCollectActivity extends BaseFragmentActivity {
    static final String[] CONTENT = new String[]{"帖子", "产品", "机构", "日记"};

    @Override
    protected int getContentView() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        TabPageAdapter adapter = new TabPageAdapter(this, getSupportFragmentManager());
        ViewPager pager = (ViewPager) getViewFinder().findView(R.id.vp_view);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) getViewFinder().findView(R.id.vpi_indicator);
        indicator.setViewPager(pager);
        // The limit of 5 is more than the four pages, so every page created stays in memory while
        // the user switches tabs.
        pager.setOffscreenPageLimit(5);
    }
}
