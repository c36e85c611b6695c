/*
 * Shows a paged list of hospitals that can be filtered by country and by category. onCreateExecute
 * binds the views and starts the first load. getData requests a page for the current countryId and
 * categoryId at a given offset, and toHandler either builds a new adapter (first load, reload or
 * filter change) or appends rows (pull from the bottom). The two drop-down popups set the filter
 * ids and reload from offset 0, and tapping a row opens InstitutionDetailActivity. getData uses
 * loadingView and mListView, so onCreateExecute must bind them before any request is made.
 */
package com.jaltezo.app.module.institution;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Hospital;
import com.jaltezo.app.module.bean.SimpleBean;
import com.jaltezo.app.module.institution.adapter.InstitutionAdapter;
import com.jaltezo.app.module.institution.adapter.PopupWindowListAdapter;
import com.jaltezo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InstitutionFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    TextView location;
    TextView institution;
    View locationBtn;
    View institutionBtn;
    PopupWindow locationWindow;
    PopupWindow institutionWindow;
    PullToRefreshListView mListView;
    InstitutionAdapter mAdapter;
    LoadingView loadingView;

    /**
     * Filter ids are inserted into every request URL. 0 matches the id of the first entry in each
     * popup, and they change only when a popup item is clicked.
     */
    int countryId = 0;
    int categoryId = 0;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(App.getInstance().getContext(), R.layout.fragment_institution, null);
    }

    @Override
    protected void onCreateExecute(Bundle state) {
        // The two filter bars and the reload button all send their clicks to onClick, which tells
        // them apart by view id.
        getViewFinder().onClick(this, R.id.location_layout, R.id.institution_layout, R.id.reloading_btn);
        location = (TextView) getViewFinder().findView(R.id.location_text);
        institution = (TextView) getViewFinder().findView(R.id.institution_text);
        locationBtn = getViewFinder().findView(R.id.location_layout);
        institutionBtn = getViewFinder().findView(R.id.institution_layout);
        mListView = (PullToRefreshListView) getViewFinder().findView(R.id.listview);
        loadingView = (LoadingView) getViewFinder().findView(R.id.loading_layout);
        mListView.setOnRefreshListener(this);
        // With PULL_FROM_END, only a pull past the bottom of the list calls onRefresh, and
        // onRefresh loads the next page rather than reloading the list.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnItemClickListener(this);
        // The first request is made only when no adapter exists yet, so an adapter built by an
        // earlier load is kept.
        if (mAdapter == null) {
            getData(0, false);
        }
    }

    /**
     * offset is the number of rows already held, and isRefresh true means the result is appended.
     * The progress dialog appears only when the loading view is gone and this is not a pull, so it
     * never doubles the loading view or the pull indicator.
     */
    final void getData(int offset, final Boolean isRefresh) {
        if (loadingView.getVisibility() == View.GONE && !isRefresh) {
            showDialogProgress();
        }
        // Both filter ids become path segments and the offset is sent as a parameter. For example,
        // countryId 1 and categoryId 3 give ".../country/1/category/3/".
        new HttpHelper().setUrl(String.format("http://api.example/hospital/country/%1$s/category/%2$s/", countryId, categoryId))
                .put("offset", offset)
                .setResponseHandler(new ResponseHandler<List<Hospital>>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A failed request switches the loading view to its network-failure state,
                        // and its reload button goes back through onClick.
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                        dismissDialogProgress();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Ends the pull-to-refresh indicator that onRefresh started.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(List<Hospital> hospitals) {
                        toHandler(hospitals, isRefresh);
                    }
                })
                .build();
    }

    /**
     * Picks one of three outcomes: the empty state, a new list, or appended rows.
     */
    final void toHandler(List<Hospital> hospitals, Boolean isRefresh) {
        // The empty state is shown only when nothing came back and no list exists yet. A null
        // reply while a list already exists falls through to the posted branch.
        if (hospitals == null && mAdapter == null) {
            loadingView.loadEmpty();
        } else {
            loadingView.loadingSuccess();
            dismissDialogProgress();
            // The adapter change is posted to the app handler with a 10 ms delay, so it runs in a
            // later message than the loading-view and dialog changes above.
            App.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-pull result replaces the adapter, so after a filter change the list
                    // starts at the new first page instead of adding to the old rows.
                    if (!isRefresh) {
                        mAdapter = new InstitutionAdapter(hospitals);
                        mListView.setAdapter(mAdapter);
                    } else {
                        // When a pull brings back nothing, the current rows stay and a no-more
                        // toast is shown.
                        if (hospitals == null || hospitals.size() == 0) {
                            ToastUtil.showMsg(R.string.toast_no_more);
                        } else {
                            mAdapter.addItems(hospitals);
                        }
                    }

                }
            }, 10);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            // The row id comes from InstitutionAdapter.getItemId, which returns the adapter
            // position, so casting it back indexes the hospital list directly.
            Hospital item = mAdapter.getItem((int) id);
            Intent intent = new Intent();
            intent.putExtra("hospital_id", item.id);
            intent.putExtra("hospital_name", item.name);
            intent.setClass(getActivity(), InstitutionDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mAdapter != null) {
            // The next page starts at the current row count. For example, with 20 rows loaded the
            // request uses offset 20.
            getData(mAdapter.getCount(), true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloading_btn:
                loadingView.loading();
                // Reload starts again from offset 0 with isRefresh false, so the result replaces
                // any list.
                getData(0, false);
                break;
            case R.id.location_layout:
                initLocationWindow(v);
                // The selected state marks which filter bar has its popup open. Each popup's
                // dismiss listener clears both bars.
                locationBtn.setSelected(true);
                institutionBtn.setSelected(false);
                break;
            case R.id.institution_layout:
                initInstitutionWindow(v);
                locationBtn.setSelected(false);
                institutionBtn.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the location popup on first use and reuses it after that. Every call shows it below
     * the tapped bar.
     */
    private void initLocationWindow(View v) {
        if (locationWindow == null) {
            List<SimpleBean> locations = new ArrayList<SimpleBean>();
            // Adds three fixed entries with ids 0 to 2. The id of the chosen entry becomes
            // countryId.
            for (int i = 0; i < 3; i++) {
                SimpleBean simpleBean = new SimpleBean();
                simpleBean.id = i;
                if (i == 0) {
                    simpleBean.name = "全部地区";
                } else if (i == 1) {
                    simpleBean.name = "中国";
                } else {
                    simpleBean.name = "韩国";
                }
                locations.add(i, simpleBean);
            }
            ViewGroup popView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_list, null, true);
            locationWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            locationWindow.setFocusable(true);
            ListView location_listview = (ListView) popView.findViewById(R.id.listview);
            final PopupWindowListAdapter adapter = new PopupWindowListAdapter(locations);
            location_listview.setAdapter(adapter);
            location_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Updates the bar label and the highlight, stores the new filter id, and
                    // reloads from offset 0, which replaces the adapter.
                    location.setText(adapter.getItem(position).name);
                    adapter.setSelectedPosition(position);
                    countryId = adapter.getItem(position).id;
                    getData(0, false);
                    locationWindow.dismiss();
                }
            });
            location_listview.measure(0, 0);
            locationWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            locationWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            locationWindow.setBackgroundDrawable(dw);
            // The transparent background drawable together with outside-touchable lets a tap
            // outside the popup dismiss it.
            locationWindow.setOutsideTouchable(true);
            locationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from an item click or a tap outside, so
                    // neither bar is left looking selected.
                    locationBtn.setSelected(false);
                    institutionBtn.setSelected(false);
                }
            });
        }
        // Drops the popup 2 px below the anchor view.
        locationWindow.showAsDropDown(v, 0, 2);
    }

    /**
     * Works like initLocationWindow, but with five category entries whose ids 0 to 4 feed
     * categoryId.
     */
    private void initInstitutionWindow(View v) {
        if (institutionWindow == null) {
            List<SimpleBean> institutions = new ArrayList<SimpleBean>();
            for (int i = 0; i < 5; i++) {
                SimpleBean simpleBean = new SimpleBean();
                simpleBean.id = i;
                if (i == 0) {
                    simpleBean.name = "全部机构";
                } else if (i == 1) {
                    simpleBean.name = "医疗护肤";
                } else if (i == 2) {
                    simpleBean.name = "美容院";
                } else if (i == 3) {
                    simpleBean.name = "纹绣";
                } else {
                    simpleBean.name = "微整";
                }
                institutions.add(i, simpleBean);
            }
            ViewGroup popView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_list, null, true);
            institutionWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            institutionWindow.setFocusable(true);
            ListView institution_listview = (ListView) popView.findViewById(R.id.listview);
            final PopupWindowListAdapter adapter = new PopupWindowListAdapter(institutions);
            institution_listview.setAdapter(adapter);
            institution_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    institution.setText(adapter.getItem(position).name);
                    adapter.setSelectedPosition(position);
                    // countryId is left unchanged, so the next request combines both filters.
                    categoryId = adapter.getItem(position).id;
                    getData(0, false);
                    institutionWindow.dismiss();
                }
            });
            institution_listview.measure(0, 0);
            institutionWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            institutionWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            institutionWindow.setBackgroundDrawable(dw);
            institutionWindow.setOutsideTouchable(true);
            institutionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    locationBtn.setSelected(false);
                    institutionBtn.setSelected(false);
                }
            });
        }
        institutionWindow.showAsDropDown(v, 0, 2);
    }

}
