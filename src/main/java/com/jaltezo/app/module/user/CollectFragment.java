/*
 * Fills a pull-to-refresh list with one of four kinds of favourites, picked by the tab position:
 * tabs 0 and 3 load topic pages into the shared TopicAdapter field, tab 1 loads products and tab 2
 * loads hospitals. onCreateExecute wires the views and requests offset 0. Each getData call sends
 * one paged request, and its success goes to a toHandler overload that posts a Runnable to the App
 * handler about 10 ms later; that Runnable either builds an adapter and sets it on the list, or
 * appends to the existing one. Pull-down and the reload button request offset 0 again, which
 * clears the tab's adapter field so the new page replaces the list. Pull-up requests from the
 * adapter's current count.
 */
package com.jaltezo.app.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.autohome.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.base.adapter.CommonAdapter;
import com.jaltezo.app.base.adapter.ViewHolder;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Hospital;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ResponseTopic;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.institution.InstitutionDetailActivity;
import com.jaltezo.app.module.product.ProductDetailActivity;
import com.jaltezo.app.module.product.adapter.ProductListAdapter;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.module.topic.adapter.TopicAdapter;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.ToastUtil;

import java.util.List;

/**
 * The fragment is its own listener for the reload button and for pulls from both ends of the list.
 */
public class CollectFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Found in onCreateExecute and set to pull from both ends, so it serves both refresh and
     * paging.
     */
    PullToRefreshListView lv_content;
    /**
     * Shared by tab 0 and tab 3. Position is fixed for each instance, so it only ever holds one
     * tab's topics.
     */
    TopicAdapter adapter;
    /**
     * Null before the first product page is shown, and again between an offset-0 response and its
     * posted Runnable. The same holds for the hospital adapter below.
     */
    ProductListAdapter productAdapter;
    InstitutionAdapter institutionAdapter;
    /**
     * Tab index, set once through newInstance and kept in the arguments, which a fragment the
     * system recreates gets back. It selects the request URL, the adapter field and the click
     * target, so only the values 0 to 3 do anything.
     */
    int position;
    /**
     * Switches between loading, success, empty and network-failure states; the rl_reload control
     * puts it back to loading.
     */
    LoadingView loadingView;
    /**
     * Message over an empty list; each first page sets its text and visibility.
     */
    TextView notice;

    /**
     * Use this factory method to create a new instance of
     * this fragment for the given tab position.
     *
     * @return A new instance of CollectFragment.
     */
    public static CollectFragment newInstance(int position) {
        // The field is set here and read again from the arguments in onCreateExecute, so a fresh
        // instance and one rebuilt through the empty constructor end up on the same tab.
        CollectFragment fragment = new CollectFragment();
        fragment.setPosition(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework rebuilds fragments through this no-argument constructor, so the tab then comes
     * only from the arguments.
     */
    public CollectFragment() {
        // Required empty public constructor
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflated with a null parent, so container does not supply layout parameters for the root
        // view.
        return View.inflate(getActivity(), R.layout.my_collection_fragment, null);
    }


    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Must be read before getData below, which switches on it. getArguments() is non-null for
        // instances made by newInstance.
        position = getArguments().getInt("position");
        loadingView = (LoadingView) getViewFinder().findView(R.id.loaddingView);
        notice = (TextView) getViewFinder().findView(R.id.notice);
        // Taps on the reload control arrive in onClick below.
        getViewFinder().onClick(this, R.id.rl_reload);

        lv_content = (PullToRefreshListView) getViewFinder().findView(R.id.lv_content);
        // BOTH lets pull-down reload page one and pull-up fetch the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The outer field is named explicitly because the parameter position shadows it.
                // The tab, not the tapped row, picks the adapter and the screen to open.
                switch (CollectFragment.this.position) {
                    case 0:
                        // The row id, cast to int, is used as the index into the tab's adapter.
                        TopicItem topicItem = adapter.getItem((int) id);
                        startActivity(new Intent(getActivity(), TopicDetailActivity.class)
                                .putExtra("id", topicItem.id));
                        break;
                    case 1:
                        // The product id travels in a Bundle under the key "id", the same key the
                        // topic tabs use.
                        Product product = productAdapter.getItem((int) id);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", product.id);
                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), ProductDetailActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        Hospital hospital = institutionAdapter.getItem((int) id);
                        Intent hospitalIntent = new Intent();
                        // InstitutionDetailActivity receives both the hospital id and its name,
                        // under separate keys.
                        hospitalIntent.putExtra("hospital_id", hospital.id);
                        hospitalIntent.putExtra("hospital_name", hospital.name);
                        hospitalIntent.setClass(getActivity(), InstitutionDetailActivity.class);
                        startActivity(hospitalIntent);
                        break;
                    case 3:
                        // Diary favourites reuse the topic adapter and open the same detail screen
                        // as tab 0.
                        TopicItem diaryItem = adapter.getItem((int) id);
                        startActivity(new Intent(getActivity(), TopicDetailActivity.class)
                                .putExtra("id", diaryItem.id));
                        break;
                }
            }
        });
        // First load at offset 0; the list has no adapter until that response is handled.
        getData(0);
    }

    /**
     * Requests one page of the tab's favourites, starting at offset items. Results are appended to
     * the current adapter, or a new adapter is created when the field is null; an offset-0 response
     * clears the field first, so the first page replaces the list.
     */
    public void getData(final int offset) {
        // The cases differ only in URL, response type and which adapter field an offset-0 response
        // clears. Any other position sends no request.
        switch (this.position) {
            case 0:
                // offset goes out as a request parameter; the page arrives as the results list of
                // a ResponseTopic.
                new HttpHelper().setUrl("http://app.example/api/favor-topicsV2/")
                        .put("offset", offset).setResponseHandler(new ResponseHandler<ResponseTopic>() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        LogUtil.debug(msg);
                        // A failure at any offset shows the network-failure state, including on
                        // pull-up when rows are already listed.
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Stops the pull indicator at whichever end started this request.
                        lv_content.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ResponseTopic responseTopic) {
                        // Offset 0 means a first load or a refresh. Clearing the field makes
                        // toHandler build a new adapter instead of appending.
                        if (offset == 0) {
                            adapter = null;
                        }
                        toHandler(responseTopic);
                    }
                }).build();
                break;
            case 1:
                new HttpHelper().setUrl("http://app.example/product/favor/").put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<Product>>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                lv_content.onRefreshComplete();
                            }

                            @Override
                            public void onSuccess(List<Product> productBeanList) {
                                if (offset == 0) {
                                    productAdapter = null;
                                }
                                // The product overload differs from the other two: a null list
                                // with products already shown leaves the view untouched.
                                toHandler(productBeanList, position);
                            }
                        }).build();
                break;
            case 2:
                new HttpHelper().setUrl("http://app.example/hospital/favor/").put("offset", offset)
                        .setResponseHandler(new ResponseHandler<List<Hospital>>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                lv_content.onRefreshComplete();
                            }

                            @Override
                            public void onSuccess(List<Hospital> hospitals) {
                                if (offset == 0) {
                                    institutionAdapter = null;
                                }
                                // The single List argument picks the hospital overload; the
                                // product overload takes two arguments.
                                toHandler(hospitals);
                            }
                        }).build();
                break;
            case 3:
                // Diary favourites come back as a ResponseTopic and fill the same adapter field as
                // tab 0.
                new HttpHelper().setUrl("http://app.example/api/favor-diary/").put("offset", offset)
                        .setResponseHandler(new ResponseHandler<ResponseTopic>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                LogUtil.debug(msg);
                                loadingView.loadFailed(LoadingView.Mode.NETWORK);
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                                lv_content.onRefreshComplete();
                            }

                            @Override
                            public void onSuccess(ResponseTopic responseTopic) {
                                if (offset == 0) {
                                    adapter = null;
                                }
                                toHandler(responseTopic);
                            }
                        }).build();
                break;
        }
    }

    /**
     * Goes ahead when the page has results or a list is already shown; otherwise shows the empty
     * state. Example: a refresh that returns null results has already cleared adapter in
     * onSuccess, so both checks fail and loadEmpty runs. On a pull-up with null results, the
     * adapter is still set, so the Runnable shows the no-more toast.
     */
    private void toHandler(final ResponseTopic responseTopic) {
        if (responseTopic.results != null || adapter != null) {
            loadingView.loadingSuccess();
            // The null check on adapter runs when the Runnable executes, not when it is posted. A
            // first page, whose response cleared the field before then, still gets a fresh adapter.
            App.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        // Even an empty or null first page gets an adapter, so a later pull-up is
                        // not skipped by the null check in onPullUpToRefresh.
                        adapter = new TopicAdapter(responseTopic.results);
                        lv_content.setAdapter(adapter);
                        if (responseTopic.results == null || responseTopic.results.size() == 0) {
                            notice.setText(App.getInstance().getString(R.string.message_no_favor_topic));
                            notice.setVisibility(View.VISIBLE);
                        } else {
                            notice.setVisibility(View.GONE);
                        }
                    } else {
                        // A later page: its rows are appended. An empty page only shows the
                        // no-more toast and leaves the list as it is.
                        if (responseTopic.results != null && responseTopic.results.size() != 0) {
                            adapter.addTopics(responseTopic.results);
                        } else {
                            ToastUtil.showMsg(R.string.no_more);
                        }
                    }
                }
            }, 10);
        } else {
            loadingView.loadEmpty();
        }
    }

    /**
     * A non-null list always reaches the posted Runnable, where an empty first page still gets an
     * adapter and the no-favourite notice. A null list shows the empty state only when no product
     * adapter exists; after a refresh cleared the field, that is the case.
     */
    final void toHandler(final List<Product> data, final int position) {
        if (data != null) {
            loadingView.loadingSuccess();
            App.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (productAdapter == null) {
                        productAdapter = new ProductListAdapter(data, false);
                        lv_content.setAdapter(productAdapter);
                        if (data == null || data.size() == 0) {
                            notice.setText(App.getInstance().getString(R.string.message_no_favor_product));
                            notice.setVisibility(View.VISIBLE);
                        } else {
                            notice.setVisibility(View.GONE);
                        }
                    } else {
                        if (data != null && data.size() != 0) {
                            // Appends the page, so the next pull-up's offset starts after these
                            // rows.
                            productAdapter.addProduct(data);
                        } else {
                            ToastUtil.showMsg(R.string.no_more);
                        }
                    }
                }
            }, 10);
        } else {
            if (productAdapter == null) {
                loadingView.loadEmpty();
            }
        }
    }

    /**
     * Follows the same rules as the topic overload: it goes ahead when the page is non-null or a
     * list exists, and otherwise shows the empty state.
     */
    private void toHandler(final List<Hospital> hospitals){
        if (hospitals != null || institutionAdapter != null){
            loadingView.loadingSuccess();
            App.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (institutionAdapter == null){
                        // getActivity() is read when the delayed Runnable runs, not when the
                        // response arrives.
                        institutionAdapter = new InstitutionAdapter(getActivity(),
                                hospitals,R.layout.search_hospital_items);
                        lv_content.setAdapter(institutionAdapter);
                        if (hospitals == null || hospitals.size() == 0) {
                            notice.setText(App.getInstance().getString(R.string.message_no_favor_hospital));
                            notice.setVisibility(View.VISIBLE);
                        } else {
                            notice.setVisibility(View.GONE);
                        }
                    } else if (hospitals != null && hospitals.size() != 0){
                        institutionAdapter.addItems(hospitals);
                    } else {
                        ToastUtil.showMsg(R.string.no_more);
                    }
                }
            }, 10);
        } else {
            loadingView.loadEmpty();
        }
    }

    /**
     *机构收藏列表适配器
     * */
    class InstitutionAdapter extends CommonAdapter<Hospital>{

        /**
         * Hands the context, the first hospital page and the row layout to CommonAdapter; later
         * pages come in through addItems.
         */
        public InstitutionAdapter(Context context,
                                  List<Hospital> items, int layoutResId){
            super(context,items,layoutResId);
        }

        /**
         * Fills one reused row from a hospital. Each of the five cases sets all four category
         * views, shown or hidden, so a row shows no labels left from the hospital it displayed
         * before. Example: two categories show category1 and category2 with their names and hide
         * category3 and category4.
         */
        @Override
        public void convert(ViewHolder holder, final Hospital item) {

            // Hides arrow_hinter in the rows of this list.
            holder.setVisible(R.id.arrow_hinter,false);
            // Fixes each row at 80 dp, converted to pixels by ScreenUtils.dip2px.
            holder.setLayoutParams(R.id.item_content_hospital,new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(80)));
            holder.setText(R.id.hospital_name,item.name);
            holder.setStatus(R.id.hospital_status,item.grade_average);

            // item.categories must be non-null; its size picks how many labels are shown.
            switch (item.categories.size()){
                case 0:
                    holder.setVisible(R.id.category1,false);
                    holder.setVisible(R.id.category2,false);
                    holder.setVisible(R.id.category3,false);
                    holder.setVisible(R.id.category4,false);
                    break;
                case 1:
                    holder.setVisible(R.id.category1,true);
                    holder.setVisible(R.id.category2,false);
                    holder.setVisible(R.id.category3,false);
                    holder.setVisible(R.id.category4,false);
                    holder.setText(R.id.category1,item.categories.get(0).name);
                    break;
                case 2:
                    holder.setVisible(R.id.category1,true);
                    holder.setVisible(R.id.category2,true);
                    holder.setVisible(R.id.category3,false);
                    holder.setVisible(R.id.category4,false);
                    holder.setText(R.id.category1,item.categories.get(0).name);
                    holder.setText(R.id.category2,item.categories.get(1).name);
                    break;
                case 3:
                    holder.setVisible(R.id.category1,true);
                    holder.setVisible(R.id.category2,true);
                    holder.setVisible(R.id.category3,true);
                    holder.setVisible(R.id.category4,false);
                    holder.setText(R.id.category1,item.categories.get(0).name);
                    holder.setText(R.id.category2,item.categories.get(1).name);
                    holder.setText(R.id.category3,item.categories.get(2).name);
                    break;
                case 4:
                    holder.setVisible(R.id.category1,true);
                    holder.setVisible(R.id.category2,true);
                    holder.setVisible(R.id.category3,true);
                    holder.setVisible(R.id.category4,true);
                    holder.setText(R.id.category1,item.categories.get(0).name);
                    holder.setText(R.id.category2,item.categories.get(1).name);
                    holder.setText(R.id.category3,item.categories.get(2).name);
                    holder.setText(R.id.category4,item.categories.get(3).name);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // As on pull-down, the offset-0 response replaces what is loaded.
            case R.id.rl_reload:
                // Shows the loading state while page one is requested again.
                loadingView.loading();
                getData(0);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The offset-0 response clears the tab's adapter field and builds a new one, which
        // replaces the list instead of appending to it. Until then the shown rows keep their
        // adapter, for taps and for pull-up after a failed refresh.
        getData(0);
    }

    /**
     * Asks for the page after the rows already held. Example: with 20 products in productAdapter,
     * the offset is 20 and the returned page is appended. With no adapter yet, nothing is
     * requested.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (this.position) {
            case 0:
                if (adapter != null) {
                    getData(adapter.getCount());
                }
                break;
            case 1:
                if (productAdapter != null) {
                    getData(productAdapter.getCount());
                }
                break;
            case 2:
                if (institutionAdapter != null) {
                    getData(institutionAdapter.getCount());
                }
                break;
            case 3:
                // Tab 3 counts through the same topic adapter as tab 0.
                if (adapter != null) {
                    getData(adapter.getCount());
                }
                break;
        }
    }

    /**
     * A value set here that does not match the arguments is replaced when onCreateExecute reads
     * "position".
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
