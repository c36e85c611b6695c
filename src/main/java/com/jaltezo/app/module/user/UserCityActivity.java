/*
 * City picker. getData loads city groups, and toHandler binds them to an ExpandableListView,
 * expands every group and passes each group's initial to the SideBar. Touching a letter on the
 * SideBar scrolls to the group with that initial through getPositionForSection. Tapping a city
 * returns its name under "info" and its pinyin under "pinyin" with RESULT_OK, then closes the
 * screen.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.SideBar;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.UserCity;
import com.jaltezo.app.module.bean.UserCityItem;
import com.jaltezo.app.module.user.adapter.UserCityExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserCityActivity extends BaseActivity implements View.OnClickListener {
    ExpandableListView lv_content;
    private SideBar sidebar;
    LoadingView loadingView;
    private List<UserCity> result;
    private List<String> initials = new ArrayList<>();

    UserCityExpandableAdapter adapter;

    /**
     * Scans the loaded groups and returns the index of the first one whose initial equals section,
     * or -1 if there is no match or nothing is loaded yet. With groups A, B, C, asking for "B"
     * gives 1.
     */
    final int getPositionForSection(String section) {
        if (result != null && result.size() > 0) {
            for (UserCity u : result)
                if (section.equals(u.initial)) return result.indexOf(u);
        }
        return -1;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_city;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        TextView dialog = (TextView) getViewFinder().findView(R.id.dialog);
        loadingView = (LoadingView) getViewFinder().findView(R.id.view_loading);
        sidebar = (SideBar) getViewFinder().findView(R.id.sidrbar);
        sidebar.setTextView(dialog);
        lv_content = (ExpandableListView) getViewFinder().findView(R.id.lv_content);
        lv_content.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (adapter != null) {
                    UserCityItem item = adapter.getChild(groupPosition, childPosition);
                    if (item != null) {
                        // setResult hands this intent back to the caller; the UserInfoActivity
                        // class set on it does not start anything.
                        setResult(RESULT_OK, new Intent(UserCityActivity.this, UserInfoActivity.class).putExtra("info", item.name).putExtra("pinyin", item.pinyin));
                        finish();
                    }
                }
                // Returning true marks the tap as handled even when no adapter or item exists.
                return true;
            }
        });
        lv_content.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Consuming every group click stops groups from collapsing, so they stay expanded
                // as toHandler left them.
                return true;
            }
        });
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                int position = getPositionForSection(letter);
                // A letter with no matching group leaves the list where it is.
                if (position != -1) {
                    lv_content.setSelectedGroup(position);
                }
            }
        });
        getViewFinder().onClick(this, R.id.img_btn_close, R.id.btn_try);
    }

    @Override
    public void getData() {
        new HttpHelper().setUrl("https://api.example/foundation/cities/").setResponseHandler(new ResponseHandler<List<UserCity>>() {
            @Override
            public void onSuccess(List<UserCity> result) {
                toHandler(result);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                loadingView.loadFailed(LoadingView.Mode.NETWORK);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }).build();
    }

    final void toHandler(final List<UserCity> result) {
        // A non-empty list replaces the current data. A null or empty list shows the empty state
        // only if nothing has loaded before, so an earlier list stays on screen.
        if (result != null && result.size() != 0) {
            loadingView.loadingSuccess();
            this.result = result;
            adapter = new UserCityExpandableAdapter(result);
            lv_content.setAdapter(adapter);

            // Clearing first stops a second load from adding duplicate letters to the sidebar.
            initials.clear();
            for (int i = 0; i < result.size(); i++) {
                // Expanding has to follow setAdapter, because expandGroup works on the groups of
                // the adapter that is already set.
                lv_content.expandGroup(i);
                UserCity u = result.get(i);
                initials.add(u.initial);
            }
            sidebar.setSideString(initials);
        } else if (adapter == null) loadingView.loadEmpty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_close:
                finish();
                break;
            case R.id.btn_try:
                // Shows the loading state, then fetches again.
                loadingView.loading();
                getData();
                break;
        }
    }
}
