/*
 * Shows a pull-to-refresh list of hospitals, filtered by two drop-down menus (region and
 * category), and returns the tapped hospital to the calling activity as its result. Each filter
 * change or reload calls getData with offset 0, and the success path in toHandler builds a fresh
 * SelectTagAdapter. Pulling up at the end calls getData with the current row count, and toHandler
 * appends those rows instead. The two popup windows are built lazily on first tap and reused
 * afterwards. Both write their choice into countryId or categoryId, which every request reads when
 * it builds the URL.
 */
package com.jaltezo.app.module.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.base.adapter.CommonAdapter;
import com.jaltezo.app.base.adapter.ViewHolder;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.LoadingView.Mode;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Hospital;
import com.jaltezo.app.module.bean.SimpleBean;
import com.jaltezo.app.module.institution.adapter.PopupWindowListAdapter;
import com.jaltezo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, list-item and refresh listener, so onClick, onItemClick and onRefresh
 * below are all wired to views in onCreateExecute.
 */
public class SelectInstitutionActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    TextView location, institution;
    View locationBtn, institutionBtn;
    PullToRefreshListView mListView;
    LoadingView loadingView;
    PopupWindow locationWindow, institutionWindow;

    /**
     * Filter ids put into the request path; 0 is the first menu entry in each popup, and each
     * request starts there until the user picks another entry. For example, countryId 1 and
     * categoryId 3 give ".../country/1/category/3/".
     */
    int countryId = 0, categoryId = 0;
    /**
     * Stays null until the first successful load; onItemClick and onRefresh do nothing while it is
     * null.
     */
    SelectTagAdapter mAdapter;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // One listener covers the two filter bars and the reload button; onClick tells them apart
        // by view id.
        getViewFinder().onClick(this, R.id.location_layout, R.id.institution_layout, R.id.reload);
        location = (TextView) getViewFinder().findView(R.id.location);
        institution = (TextView) getViewFinder().findView(R.id.institution);
        locationBtn = getViewFinder().findView(R.id.location_layout);
        institutionBtn = getViewFinder().findView(R.id.institution_layout);
        mListView = (PullToRefreshListView) getViewFinder().findView(R.id.category_list);
        loadingView = (LoadingView) getViewFinder().findView(R.id.loadingView);
        mListView.setOnRefreshListener(this);
        // Only pulling up from the bottom triggers onRefresh, so the gesture always means "load
        // the next page", never "reload from the top".
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnItemClickListener(this);
        // The first page is loaded only while no adapter exists yet.
        if (mAdapter == null) {
            getData(0, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_layout: {
                initLocationWindow(v);
                // The selected states mark which filter bar owns the open popup; each popup's
                // dismiss listener clears both.
                locationBtn.setSelected(true);
                institutionBtn.setSelected(false);
                break;
            }
            case R.id.institution_layout: {
                initInstitutionWindow(v);
                locationBtn.setSelected(false);
                institutionBtn.setSelected(true);
                break;
            }
            case R.id.reload: {
                // Puts the loading view back into its loading state before retrying from the first
                // page.
                loadingView.loading();
                getData(0, false);
                break;
            }
        }
    }


    /**
     * Fetches one page starting at offset for the current filters; isRefresh true means append to
     * the list, false means replace it.
     */
    final void getData(int offset, final Boolean isRefresh) {
        // The modal progress dialog is used only when the full-screen loading view is hidden,
        // meaning a list is already on screen, and never for pull-up paging, which has its own
        // indicator.
        if (loadingView.getVisibility() == View.GONE && !isRefresh)
            showDialogProgress();
        new HttpHelper().setUrl(String.format("http://api.example/hospital/country/%1$s/category/%2$s/", countryId, categoryId)).put("offset", offset).setResponseHandler(new ResponseHandler<List<Hospital>>() {
            @Override
            public void onFail(String resultMsg) {
                super.onFail(resultMsg);
                loadingView.loadFailed(Mode.NETWORK);
                dismissDialogProgress();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(List<Hospital> hospitals) {
                toHandler(hospitals, isRefresh);
            }
        }).build();
    }

    /**
     * Applies a page of results: a replacement list for a first load or filter change, or extra
     * rows for a pull-up refresh.
     */
    final void toHandler(final List<Hospital> datas, final Boolean isRefresh) {
        // The empty state is shown only when the response holds no list and nothing has been
        // loaded before; with an existing list the old rows stay visible.
        if (datas == null && mAdapter == null) {
            loadingView.loadEmpty();
        } else {
            loadingView.loadingSuccess();
            dismissDialogProgress();
            // The adapter swap is posted 10 ms later on the app's handler instead of running
            // inline, after the loading view and dialog have been switched off.
            App.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isRefresh) {
                        // A non-refresh load always builds a new adapter, discarding rows from
                        // earlier filters or pages.
                        mAdapter = new SelectTagAdapter(SelectInstitutionActivity.this, datas, R.layout.company_item);
                        mListView.setAdapter(mAdapter);
                    } else {
                        // A null or empty page during paging means the end was reached, so the
                        // user gets a "no more" toast instead of an append.
                        if (datas != null && datas.size() != 0)
                            mAdapter.addItems(datas);
                        else
                            ToastUtil.showMsg(R.string.dont_have_more);
                    }
                }
            }, 10);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.mAdapter != null) {
            // The row is looked up by the id the list reports, not by position, and handed back
            // under the "hospital" key.
            Hospital hospital = this.mAdapter.getItem((int) id);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("hospital", hospital);
            intent.putExtras(bundle);
            // Returning RESULT_OK with the hospital and finishing ends the selection; the caller
            // reads the extra from the result intent.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_institution;
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The offset is the number of rows already loaded: with 20 rows shown, the next request
        // asks for offset 20.
        if (this.mAdapter != null)
            getData(mAdapter.getCount(), true);
    }

    /**
     * Builds the region popup once and keeps it in locationWindow; later taps only show it again.
     */
    private void initLocationWindow(View parentView) {
        if (locationWindow == null) {
            final List<SimpleBean> list = new ArrayList<SimpleBean>();
            SimpleBean bean;
            // Each entry's id equals its index, so picking position 2 sets countryId to 2.
            for (int i = 0; i < 3; i++) {
                bean = new SimpleBean();
                bean.id = i;
                if (i == 0) bean.name = "全部地区";
                else if (i == 1) bean.name = "中国";
                else bean.name = "韩国";
                list.add(i, bean);
            }
            ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.category_window_layout,
                    null, true);
            // The last argument makes the popup focusable, so it takes key and touch input while
            // open.
            locationWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            locationWindow.setFocusable(true);
            ListView listView = (ListView) layout.findViewById(R.id.window_list);
            final PopupWindowListAdapter adapter = new PopupWindowListAdapter(list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A choice updates the bar label, marks the row in the popup, stores the id
                    // and reloads from offset 0. The category filter keeps its current value.
                    location.setText(adapter.getItem(position).name);
                    adapter.setSelectedPosition(position);
                    countryId = adapter.getItem(position).id;
                    getData(0, false);
                    locationWindow.dismiss();
                }
            });
            // Passing 0 for both specs measures the list with no size limits.
            listView.measure(0, 0);
            locationWindow.setWidth(LayoutParams.MATCH_PARENT);
            locationWindow.setHeight(LayoutParams.WRAP_CONTENT);
            // This background is fully transparent. A background drawable lets outside touches
            // dismiss the window.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            locationWindow.setBackgroundDrawable(dw);
            locationWindow.setOutsideTouchable(true);
            // However the popup closes, by a choice or an outside touch, both filter bars go back
            // to unselected.
            locationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    locationBtn.setSelected(false);
                    institutionBtn.setSelected(false);
                }
            });
        }
        // Anchored under the tapped bar, shifted 2 pixels down.
        locationWindow.showAsDropDown(parentView, 0, 2);
    }

    /**
     * Same construction as the region popup, but for the five category entries; a choice sets
     * categoryId and keeps countryId.
     */
    private void initInstitutionWindow(View parentView) {
        if (institutionWindow == null) {
            final List<SimpleBean> list = new ArrayList<SimpleBean>();
            SimpleBean bean;
            // As in the region menu, the id equals the index, so position 4 sets categoryId to 4.
            for (int i = 0; i < 5; i++) {
                bean = new SimpleBean();
                bean.id = i;
                if (i == 0) bean.name = "全部机构";
                else if (i == 1) bean.name = "医疗护肤";
                else if (i == 2) bean.name = "美容院";
                else if (i == 3) bean.name = "纹绣";
                else bean.name = "微整";
                list.add(i, bean);
            }
            ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.category_window_layout,
                    null, true);
            institutionWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            institutionWindow.setFocusable(true);
            ListView listView = (ListView) layout.findViewById(R.id.window_list);
            final PopupWindowListAdapter adapter = new PopupWindowListAdapter(list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    institution.setText(adapter.getItem(position).name);
                    adapter.setSelectedPosition(position);
                    categoryId = adapter.getItem(position).id;
                    getData(0, false);
                    institutionWindow.dismiss();
                }
            });
            listView.measure(0, 0);
            institutionWindow.setWidth(LayoutParams.MATCH_PARENT);
            institutionWindow.setHeight(LayoutParams.WRAP_CONTENT);
            // Same transparent background as the region popup, needed for outside touches to
            // dismiss it.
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
        institutionWindow.showAsDropDown(parentView, 0, 2);
    }

    /**
     * Binds one hospital row: name, average grade and up to four category labels.
     */
    class SelectTagAdapter extends CommonAdapter<Hospital> {

        public SelectTagAdapter(Context context, List mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, Hospital item) {
            // The generic tag view is hidden on every row; only the four colour labels carry
            // categories.
            helper.setVisible(R.id.company_tag, false);
            helper.setText(R.id.company_name, item.name);
            // setStatus receives the hospital's average grade for the score view.
            helper.setStatus(R.id.company_score, item.grade_average);
            // Every case sets all four tag views because row views are recycled. A count above
            // four shows the first four.
            switch (item.categories.size()) {
                case 0:
                    helper.setVisible(R.id.company_color_1, false);
                    helper.setVisible(R.id.company_color_2, false);
                    helper.setVisible(R.id.company_color_3, false);
                    helper.setVisible(R.id.company_color_4, false);
                    break;
                case 1:
                    helper.setVisible(R.id.company_color_1, true);
                    helper.setVisible(R.id.company_color_2, false);
                    helper.setVisible(R.id.company_color_3, false);
                    helper.setVisible(R.id.company_color_4, false);
                    helper.setText(R.id.company_color_1, item.categories.get(0).name);
                    break;
                case 2:
                    helper.setVisible(R.id.company_color_1, true);
                    helper.setVisible(R.id.company_color_2, true);
                    helper.setVisible(R.id.company_color_3, false);
                    helper.setVisible(R.id.company_color_4, false);
                    helper.setText(R.id.company_color_1, item.categories.get(0).name);
                    helper.setText(R.id.company_color_2, item.categories.get(1).name);
                    break;
                case 3:
                    helper.setVisible(R.id.company_color_1, true);
                    helper.setVisible(R.id.company_color_2, true);
                    helper.setVisible(R.id.company_color_3, true);
                    helper.setVisible(R.id.company_color_4, false);
                    helper.setText(R.id.company_color_1, item.categories.get(0).name);
                    helper.setText(R.id.company_color_2, item.categories.get(1).name);
                    helper.setText(R.id.company_color_3, item.categories.get(2).name);
                    break;
                case 4:
                default:
                    helper.setVisible(R.id.company_color_1, true);
                    helper.setVisible(R.id.company_color_2, true);
                    helper.setVisible(R.id.company_color_3, true);
                    helper.setVisible(R.id.company_color_4, true);
                    helper.setText(R.id.company_color_1, item.categories.get(0).name);
                    helper.setText(R.id.company_color_2, item.categories.get(1).name);
                    helper.setText(R.id.company_color_3, item.categories.get(2).name);
                    helper.setText(R.id.company_color_4, item.categories.get(3).name);
                    break;
            }
        }
    }
}
