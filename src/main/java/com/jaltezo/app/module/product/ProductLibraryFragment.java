/*
 * Shows a paged product catalogue with a banner header, two kept-in-step tag selectors for the
 * first category, two grids for second categories and a pull-to-load-more list. getDataFromServer
 * fetches the banners first and then the first product page. getProductFromServer requests one
 * page for the current firstCategory and secondCategory at an offset and passes the result to
 * toHandler. toHandler builds the adapters on the first data and updates them on later loads. A
 * null mAdapter marks that no product list has been shown yet. Tag clicks and grid clicks reset
 * the category and reload from offset 0. Pulling from the end requests the next page.
 */
package com.jaltezo.app.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseFragment;
import com.jaltezo.app.components.AutoSlideView;
import com.jaltezo.app.components.HeightFixedGridView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.ProductTagSelector;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.BannerImage;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ProductBase;
import com.jaltezo.app.module.bean.ProductCategory;
import com.jaltezo.app.module.product.adapter.ProductLibraryGridAdapter;
import com.jaltezo.app.module.product.adapter.ProductListAdapter;
import com.jaltezo.app.module.topic.adapter.BannerAdapter;
import com.jaltezo.app.util.ToastUtil;

import java.util.List;

public class ProductLibraryFragment extends BaseFragment
    implements View.OnClickListener,
    AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

  LoadingView loadingView;
  PullToRefreshListView mListView;
  ProductListAdapter mAdapter;

  View suspensionView;
  TextView notice;

  private View convertView;

  private View mHeaderView;
  private View mSuspensionView;

  private AutoSlideView mProductBanner;

  private ProductTagSelector tagSelector1;
  private ProductTagSelector tagSelector2;

  private HeightFixedGridView mGridView;
  private HeightFixedGridView mGridView1;
  private AdapterView.OnItemClickListener onItemClickListener;
  /**
   * firstCategory takes 1, 2 or 3 from the three tags; secondCategory is reset to 0 whenever a tag
   * is chosen and is otherwise set from a grid click.
   */
  private int firstCategory = 1;
  private int secondCategory = 0;

  List<BannerImage> mBannerList;
  /**
   * Set in onCreateExecute and returned by getInstance; it stays null until the fragment has been
   * created once.
   */
  public static ProductLibraryFragment instance;
  ProductLibraryGridAdapter mGridAdapter;

  public static ProductLibraryFragment getInstance() {
    return instance;
  }

  final void getProductFromServer(final int offset) {
    HttpHelper httpHelper = new HttpHelper();
    // The positional placeholders take the two categories, e.g. firstCategory 2 and secondCategory
    // 0 give .../first-category/2/second-category/0/.
    httpHelper.setUrl(String.format("http://api.shop.example/product/showlist/first-category/%1$s/second-category/%2$s/",
        firstCategory, secondCategory))
      .put("offset", offset)
      .setResponseHandler(new ResponseHandler<ProductBase>() {
        @Override
        public void onFail(String s) {
          super.onFail(s);
          // On failure the error state is shown, the pull gesture is ended and any progress dialog
          // is closed, so the list does not stay in a refreshing state.
          loadingView.loadFailed(LoadingView.Mode.NETWORK);
          mListView.onRefreshComplete();
          dismissDialogProgress();
        }

        @Override
        public void onFinished() {
          super.onFinished();
        }

        @Override
        public void onSuccess(final ProductBase productBase) {
          toHandler(productBase, offset);
        }
      }).build();
  }

  /**
   * offset decides whether the list is replaced (0) or extended (any other value). The banner and
   * grids are filled synchronously, and the list adapter is updated in a delayed runnable.
   */
  final void toHandler(final ProductBase productBase, final int offset) {
    if (productBase == null) {  // 返回值为null

      mListView.onRefreshComplete();
      dismissDialogProgress();
      // The empty state is shown only when no list has ever been displayed; otherwise the current
      // list is kept.
      if (mAdapter == null) {
        loadingView.loadEmpty();
      }

    } else {

      mListView.onRefreshComplete();

      if (mAdapter == null) {
        // The banner is set up only on the first successful product load, and only if the banner
        // request returned a list.
        if (mBannerList != null) {
          mProductBanner.setAdapter(new BannerAdapter(mBannerList));
          mProductBanner.setCurrentItem(200);
          mProductBanner.startScroll();
          mProductBanner.setIndicatorVisible(true);
        }
      }

      if (mGridAdapter == null) {
        tagSelector1.setText("美妆", "护肤", "药品");
        tagSelector2.setText("美妆", "护肤", "药品");

        // One grid adapter backs both grid views, so the single setCategoryList call below updates
        // both.
        mGridAdapter = new ProductLibraryGridAdapter(productBase.second_category);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(onItemClickListener);
        mGridView1.setAdapter(mGridAdapter);
        mGridView1.setOnItemClickListener(onItemClickListener);

        // Both grids are hidden together when the response has no second categories and shown
        // again when it has some.
        if (mGridAdapter.getCount() == 0) {
          mGridView.setVisibility(View.GONE);
          mGridView1.setVisibility(View.GONE);
        } else {
          mGridView.setVisibility(View.VISIBLE);
          mGridView1.setVisibility(View.VISIBLE);
        }

      } else {
        mGridAdapter.setCategoryList(productBase.second_category);
        if (mGridAdapter.getCount() == 0) {
          mGridView.setVisibility(View.GONE);
          mGridView1.setVisibility(View.GONE);
        } else {
          mGridView.setVisibility(View.VISIBLE);
          mGridView1.setVisibility(View.VISIBLE);
        }
      }

      // The list update is posted to the App handler with a 10 ms delay. The progress dialog below
      // is therefore dismissed before this runs, and productBase and offset are captured as
      // finals.
      App.getInstance().getHandler().postDelayed(new Runnable() {
        @Override
        public void run() {

          if (mAdapter == null) {
            mAdapter = new ProductListAdapter(productBase.product_list);
            mListView.setAdapter(mAdapter);
          } else {
            // Offset 0 replaces the list (first page, new category). A later offset appends, and
            // an empty later page only shows a "no more" toast.
            if (offset == 0) {
              mAdapter.setProductList(productBase.product_list);
            } else {
              if (productBase.product_list != null && productBase.product_list.size() != 0) {
                mAdapter.addProduct(productBase.product_list);
              } else {
                ToastUtil.showMsg(R.string.product_list_noMore);
              }
            }
          }

          // An empty list turns off the pull mode so no paging is attempted. A non-empty one turns
          // PULL_FROM_END back on, which undoes an earlier disable.
          if (mAdapter.getCount() == 0) {
            notice.setVisibility(View.VISIBLE);
            notice.setText(R.string.product_list_empty);
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
          } else {
            notice.setVisibility(View.INVISIBLE);
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
          }

          loadingView.loadingSuccess();


        }
      }, 10);



      dismissDialogProgress();
    }
  }

  public void getDataFromServer() {

    HttpHelper httpHelper = new HttpHelper();
    httpHelper.setUrl("http://api.shop.example/product/banner/")
      .setResponseHandler(new ResponseHandler<List<BannerImage>>(){
        @Override
        public void onFail(String s) {
          super.onFail(s);
          loadingView.loadFailed(LoadingView.Mode.NETWORK);

        }

        @Override
        public void onFinished() {
          super.onFinished();
        }

        @Override
        public void onSuccess(final List<BannerImage> bannerImages) {
          mBannerList = bannerImages;
          // Products are requested only after the banners arrive, so mBannerList is set when
          // toHandler first builds the header. A banner failure stops the chain there.
          getProductFromServer(0);
        }


      }).build();


  }

  @Override
  protected void onCreateExecute(Bundle savedInstanceState) {

    instance = this;
    // Both header layouts are inflated with the App context and no parent, and are attached to the
    // list below.
    mHeaderView = View.inflate(App.getInstance().getContext(), R.layout.fragment_product_header_view, null);
    mSuspensionView = View.inflate(App.getInstance().getContext(), R.layout.fragment_product_suspension_view, null);

    loadingView = getViewFinder().findView(R.id.loading_view);
    mListView = getViewFinder().findView(R.id.fpl_lv);
    suspensionView = getViewFinder().findView(R.id.fpl_suspension_view);
    notice = getViewFinder().findView(R.id.tv_notice);
    mProductBanner = (AutoSlideView) mHeaderView.findViewById(R.id.header_product_banner);

    mProductBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight()));

    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    mListView.setOnRefreshListener(this);

    // The scroll listener's firstVisibleItem >= 2 check counts these header rows as list items.
    if (mListView.getRefreshableView().getHeaderViewsCount() < 3) {
      mListView.getRefreshableView().addHeaderView(mHeaderView);
      mListView.getRefreshableView().addHeaderView(mSuspensionView);
    }

    tagSelector1 = getViewFinder().findView(R.id.fp_tag_selector);
    tagSelector2 = getViewFinder().findView(R.id.fps_tag_selector);
    mGridView = getViewFinder().findView(R.id.fpl_st_gv);
    mGridView1 = getViewFinder().findView(R.id.fps_st_gv);

    tagSelector1.setChildOnClickListener(this);
    tagSelector2.setChildOnClickListener(this);
    mListView.setOnItemClickListener(this);
    getViewFinder().onClick(this, R.id.loading_retry);

    // The clicked row's id, cast to int, is passed to getItem, so the grid adapter's item ids must
    // match its item indexes.
    onItemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductCategory productCategory = mGridAdapter.getItem((int) id);
        setSecondCategory(productCategory.id);
      }
    };

    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The floating selector view appears once the first visible row is index 2 or later, and
        // hides while the top rows are on screen.
        if (firstVisibleItem >= 2) {
          suspensionView.setVisibility(View.VISIBLE);
        } else {
          suspensionView.setVisibility(View.GONE);
        }
      }
    });

    // The fetch starts only when no list adapter exists, so a recreated view that kept its adapter
    // does not reload.
    if (mAdapter == null){
      getDataFromServer();
    }

  }

  @Override
  protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    convertView = View.inflate(App.getInstance().getContext(), R.layout.fragment_product, null);
    return convertView;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      // A retry puts the loading view back into its loading state and restarts from the banner
      // request.
      case R.id.loading_retry:
        loadingView.loading();
        getDataFromServer();
        break;
      // Each tag selects the same index (0 to 2) on both selectors and sets firstCategory to that
      // index plus one. It then clears the second category and reloads page 0.
      case R.id.product_tag1:
        showDialogProgress();
        tagSelector1.setSelectStatus(0);
        tagSelector2.setSelectStatus(0);
        firstCategory = 1;
        secondCategory = 0;
        getProductFromServer(0);
        break;
      case R.id.product_tag2:
        showDialogProgress();
        tagSelector1.setSelectStatus(1);
        tagSelector2.setSelectStatus(1);
        firstCategory = 2;
        secondCategory = 0;
        getProductFromServer(0);
        break;
      case R.id.product_tag3:
        showDialogProgress();
        tagSelector1.setSelectStatus(2);
        tagSelector2.setSelectStatus(2);
        firstCategory = 3;
        secondCategory = 0;
        getProductFromServer(0);
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header rows report an id of -1 through ListView's header wrapper, so clicks on them are
    // ignored.
    if (id < 0) {
      return;
    }
    // The wrapped adapter from parent is used with the raw position, so header rows are already
    // accounted for in the item lookup.
    Product product = (Product)parent.getAdapter().getItem(position);
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("id",product.id);
    bundle.putString("name",product.name);
    intent.putExtras(bundle);
    intent.setClass(getActivity(),ProductDetailActivity.class);
    startActivity(intent);

  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView) {
    // The current item count is the next offset, e.g. 20 loaded products request offset 20. With
    // no adapter yet, nothing is requested.
    if (mAdapter != null) {
      getProductFromServer(mAdapter.getCount());
    }
  }

  /**
   * Only the second category changes; firstCategory is kept and loading restarts at offset 0.
   */
  public void setSecondCategory(int secondCategory) {
    showDialogProgress();
    this.secondCategory = secondCategory;
    getProductFromServer(0);
  }
}
