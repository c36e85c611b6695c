/*
 * Runs a six-page ViewPager with a custom tab strip, where each tab is a left view, a centre
 * button and a right view whose selected states always change together. The selected tab index
 * lives in currentItem, which two paths update: a tap on a centre button sets it and moves the
 * pager, and a swipe reaches it through onPageSelected. Both paths then call setIndicatorStatus to
 * repaint the strip. onCreateExecute looks up all views by id through getViewFinder, attaches the
 * adapter and listener, and shows page 0.
 */
package com.jaltezo.app.module.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseFragment;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab labels: the array length sets the adapter's page count, and index 0–5 lines up with
     * btn1–btn6 and with the pager positions.
     */
    static final String[] CONTENT = new String[] {"精选", "活动", "医学护肤", "生活护肤", "美妆纹绣", "微整"};

    private View view;
    private View btn1LeftView;
    private View btn1;
    private View btn1RightView;
    private View btn2LeftView;
    private View btn2;
    private View btn2RightView;
    private View btn3LeftView;
    private View btn3;
    private View btn3RightView;
    private View btn4LeftView;
    private View btn4;
    private View btn4RightView;
    private View btn5LeftView;
    private View btn5;
    private View btn5RightView;
    private View btn6LeftView;
    private View btn6;
    private View btn6RightView;

    /**
     * Index of the selected tab, from 0 to 5. It is written by the click handler, the page
     * listener and onCreateExecute before each call to setIndicatorStatus.
     */
    int currentItem;
    ViewPager pager;

    /**
     * Marks the left, centre and right views of one tab as selected and clears the other five
     * groups, so exactly one group shows as selected. For example, 3 selects the btn4 group.
     * Values outside 0–5 hit the default branch and leave every state as it was.
     */
    final void setIndicatorStatus(int currentItem) {
        switch (currentItem) {
            case 0:
                btn1LeftView.setSelected(true);
                btn1.setSelected(true);
                btn1RightView.setSelected(true);

                btn2LeftView.setSelected(false);
                btn2.setSelected(false);
                btn2RightView.setSelected(false);

                btn3LeftView.setSelected(false);
                btn3.setSelected(false);
                btn3RightView.setSelected(false);

                btn4LeftView.setSelected(false);
                btn4.setSelected(false);
                btn4RightView.setSelected(false);

                btn5LeftView.setSelected(false);
                btn5.setSelected(false);
                btn5RightView.setSelected(false);

                btn6LeftView.setSelected(false);
                btn6.setSelected(false);
                btn6RightView.setSelected(false);
                break;

            case 1:
                btn1LeftView.setSelected(false);
                btn1.setSelected(false);
                btn1RightView.setSelected(false);

                btn2LeftView.setSelected(true);
                btn2.setSelected(true);
                btn2RightView.setSelected(true);

                btn3LeftView.setSelected(false);
                btn3.setSelected(false);
                btn3RightView.setSelected(false);

                btn4LeftView.setSelected(false);
                btn4.setSelected(false);
                btn4RightView.setSelected(false);

                btn5LeftView.setSelected(false);
                btn5.setSelected(false);
                btn5RightView.setSelected(false);

                btn6LeftView.setSelected(false);
                btn6.setSelected(false);
                btn6RightView.setSelected(false);
                break;

            case 2:
                btn1LeftView.setSelected(false);
                btn1.setSelected(false);
                btn1RightView.setSelected(false);

                btn2LeftView.setSelected(false);
                btn2.setSelected(false);
                btn2RightView.setSelected(false);

                btn3LeftView.setSelected(true);
                btn3.setSelected(true);
                btn3RightView.setSelected(true);

                btn4LeftView.setSelected(false);
                btn4.setSelected(false);
                btn4RightView.setSelected(false);

                btn5LeftView.setSelected(false);
                btn5.setSelected(false);
                btn5RightView.setSelected(false);

                btn6LeftView.setSelected(false);
                btn6.setSelected(false);
                btn6RightView.setSelected(false);
                break;

            case 3:
                btn1LeftView.setSelected(false);
                btn1.setSelected(false);
                btn1RightView.setSelected(false);

                btn2LeftView.setSelected(false);
                btn2.setSelected(false);
                btn2RightView.setSelected(false);

                btn3LeftView.setSelected(false);
                btn3.setSelected(false);
                btn3RightView.setSelected(false);

                btn4LeftView.setSelected(true);
                btn4.setSelected(true);
                btn4RightView.setSelected(true);

                btn5LeftView.setSelected(false);
                btn5.setSelected(false);
                btn5RightView.setSelected(false);

                btn6LeftView.setSelected(false);
                btn6.setSelected(false);
                btn6RightView.setSelected(false);
                break;

            case 4:
                btn1LeftView.setSelected(false);
                btn1.setSelected(false);
                btn1RightView.setSelected(false);

                btn2LeftView.setSelected(false);
                btn2.setSelected(false);
                btn2RightView.setSelected(false);

                btn3LeftView.setSelected(false);
                btn3.setSelected(false);
                btn3RightView.setSelected(false);

                btn4LeftView.setSelected(false);
                btn4.setSelected(false);
                btn4RightView.setSelected(false);

                btn5LeftView.setSelected(true);
                btn5.setSelected(true);
                btn5RightView.setSelected(true);

                btn6LeftView.setSelected(false);
                btn6.setSelected(false);
                btn6RightView.setSelected(false);
                break;

            case 5:
                btn1LeftView.setSelected(false);
                btn1.setSelected(false);
                btn1RightView.setSelected(false);

                btn2LeftView.setSelected(false);
                btn2.setSelected(false);
                btn2RightView.setSelected(false);

                btn3LeftView.setSelected(false);
                btn3.setSelected(false);
                btn3RightView.setSelected(false);

                btn4LeftView.setSelected(false);
                btn4.setSelected(false);
                btn4RightView.setSelected(false);

                btn5LeftView.setSelected(false);
                btn5.setSelected(false);
                btn5RightView.setSelected(false);

                btn6LeftView.setSelected(true);
                btn6.setSelected(true);
                btn6RightView.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Turns the tapped button's id into its page index, for example btn3 becomes 2. The strip
        // is updated right away and the pager is moved. If the page actually changes, the page
        // listener then sets the same index again.
        switch (v.getId()) {
            case R.id.btn1:
                currentItem = 0;
                setIndicatorStatus(currentItem);
                pager.setCurrentItem(currentItem);
                break;
            case R.id.btn2:
                currentItem = 1;
                setIndicatorStatus(currentItem);
                pager.setCurrentItem(currentItem);
                break;
            case R.id.btn3:
                currentItem = 2;
                setIndicatorStatus(currentItem);
                pager.setCurrentItem(currentItem);
                break;
            case R.id.btn4:
                currentItem = 3;
                setIndicatorStatus(currentItem);
                pager.setCurrentItem(currentItem);
                break;
            case R.id.btn5:
                currentItem = 4;
                setIndicatorStatus(currentItem);
                pager.setCurrentItem(currentItem);
                break;
            case R.id.btn6:
                currentItem = 5;
                setIndicatorStatus(currentItem);
                pager.setCurrentItem(currentItem);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Every creation starts on the first tab.
        currentItem = 0;
        btn1LeftView = getViewFinder().findView(R.id.btn1_left);
        btn1 = getViewFinder().findView(R.id.btn1);
        btn1RightView = getViewFinder().findView(R.id.btn1_right);
        btn2LeftView = getViewFinder().findView(R.id.btn2_left);
        btn2 = getViewFinder().findView(R.id.btn2);
        btn2RightView = getViewFinder().findView(R.id.btn2_right);
        btn3LeftView = getViewFinder().findView(R.id.btn3_left);
        btn3 = getViewFinder().findView(R.id.btn3);
        btn3RightView = getViewFinder().findView(R.id.btn3_right);
        btn4LeftView = getViewFinder().findView(R.id.btn4_left);
        btn4 = getViewFinder().findView(R.id.btn4);
        btn4RightView = getViewFinder().findView(R.id.btn4_right);
        btn5LeftView = getViewFinder().findView(R.id.btn5_left);
        btn5 = getViewFinder().findView(R.id.btn5);
        btn5RightView = getViewFinder().findView(R.id.btn5_right);
        btn6LeftView = getViewFinder().findView(R.id.btn6_left);
        btn6 = getViewFinder().findView(R.id.btn6);
        btn6RightView = getViewFinder().findView(R.id.btn6_right);

        // The child fragment manager keeps the page fragments nested inside this fragment rather
        // than in the activity's manager.
        GoogleMusicAdapter adapter = new GoogleMusicAdapter(getChildFragmentManager());

        pager = (ViewPager) getViewFinder().findView(R.id.pager);
        pager.setAdapter(adapter);
        // Handles swipes: only onPageSelected does any work, keeping currentItem and the strip in
        // step with the page the user lands on.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                setIndicatorStatus(currentItem);
            }
        });
        // A limit of 6 pages on each side covers all six pages, so pages stay in memory once
        // created instead of being torn down as the user swipes away.
        pager.setOffscreenPageLimit(6);
        pager.setCurrentItem(currentItem);
        // The direct call sets the strip whether or not the listener fires for the initial page.
        setIndicatorStatus(currentItem);

        // Only the six centre buttons get this click listener; the left and right views are not
        // registered here.
        getViewFinder().onClick(this, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6);
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the layout is not attached to the container here.
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        return view;
    }

    /**
     * Supplies the six pages and their titles to the pager.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {

        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when its manager has no fragment for that
         * position yet, so each page is built once and then reused.
         */
        @Override
        public Fragment getItem(int position) {
            // the second tab shows the discover page, the others the home content for their index
            if (position==1) return DiscoverFragment.newInstance();
            // Positions 0, 2, 3, 4 and 5 pass their own index on, so each content page knows which
            // tab it belongs to.
            return HomeContentFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Tied to the label array, so adding a label adds a page, and every centre button and
            // case in setIndicatorStatus must be extended to match.
            return HomeFragment.CONTENT.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo folds any position back into the array, for example 7 becomes 1. For 0–5
            // it returns the label at that same index.
            return HomeFragment.CONTENT[position % HomeFragment.CONTENT.length].toUpperCase();
        }
    }
}
