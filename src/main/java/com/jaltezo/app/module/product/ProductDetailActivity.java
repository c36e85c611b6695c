/*
 * Shows one product's details above a tabbed list of its comments, its topics, or related
 * products, each loaded from the server in pages. onCreateExecute resolves the product id, builds
 * the header rows and a second copy of the tab bar, then calls getDataFromServer. Its success
 * stores mProduct and calls getOtherDataFromServer(0) for the current tab, and that response calls
 * toHandler, which fills the header and the shared list adapter. The field flag holds the chosen
 * tab and is read by the fetch, by the render and by item clicks, while mAdapter is created once
 * and reused across all tabs. Pulling from the end fetches the next page, and onClick handles
 * favouriting, sharing, tab switches and the actions that need a login.
 */
package com.jaltezo.app.module.product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.ProductTagSelector;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ProductComment;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.create.CreateActivity;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.product.adapter.ProductDetailAdapter;
import com.jaltezo.app.module.topic.TopicDetailActivity;
import com.jaltezo.app.share.QQShare;
import com.jaltezo.app.share.QQZoneShare;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShare;
import com.jaltezo.app.share.WXShareCircle;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能：产品详细页<br>
 */
public class ProductDetailActivity extends BaseActivity implements OnClickListener, OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    PullToRefreshListView mListView;
    ProductDetailAdapter mAdapter;
    private View mHeaderView;
    LoadingView loadingView;
    /**
     * Holds the product being shown; 0 means no usable id was found and the screen is closed.
     */
    private int productId;
    /**
     * Holds the current tab as COMMENT, EXPERIENCE or RELEVANT; the same value is passed to the
     * adapter as its item type and to both tab bars as the selected index.
     */
    private int flag;
    /**
     * These three values index the tabs in the order of the labels set on the tab bars.
     */
    private final int COMMENT = 0,
            EXPERIENCE = 1,
            RELEVANT = 2;
    private ImageView productIcon;
    private TextView scoreSum, price, title, commentCount, brand, category;
    private ScoreComponent scoreComponent;
    private ProductTagSelector tagSelector1, tagSelector2;
    /**
     * The tab bar that lives inside the list as a header row, holding tagSelector2.
     */
    private View mSuspensionView;
    /**
     * The fixed tab bar from the layout, found by the same id as tagSelector1, so it is the same
     * view; the scroll listener shows it only after the list scrolls.
     */
    View suspensionView;
    Product mProduct;
    /**
     * Each of these three lists holds only the last page returned for its tab and is replaced by
     * every response; the adapter is what accumulates pages.
     */
    List<Product> productList;
    List<ProductComment> commentList;
    List<TopicItem> experienceList;
    TextView notice;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A VIEW intent carries the product as the "id" query parameter (one that is missing or not
        // a number closes the screen). Every other caller passes it as an int extra, and a missing
        // extra becomes 0.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data == null) {
                finish();
            } else {
                String result = data.getQueryParameter("id");
                try {
                    productId = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    finish();
                }
            }
        } else {
            productId = getIntent().getIntExtra("id", 0);
        }
        if (productId == 0) {
            finish();
        }
        flag = COMMENT;
        // The header gets a fixed height of 170dp, converted to pixels, because it is laid out as
        // a list row.
        mHeaderView = View.inflate(App.getInstance().getContext(), R.layout.include_product_detail, null);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(170)));
        // A second tab bar is inflated so it can scroll with the list as a row below the product
        // header.
        mSuspensionView = View.inflate(App.getInstance().getContext(), R.layout.suspension_product_tag, null);
        // Header clicks are routed to onClick, which acts on them by view id.
        mHeaderView.setOnClickListener(this);
        productIcon = (ImageView) mHeaderView.findViewById(R.id.product);
        scoreSum = (TextView) mHeaderView.findViewById(R.id.score_sum);
        price = (TextView) mHeaderView.findViewById(R.id.price);
        scoreComponent = (ScoreComponent) mHeaderView.findViewById(R.id.score_star);
        commentCount = (TextView) mHeaderView.findViewById(R.id.comment_times);
        brand = (TextView) mHeaderView.findViewById(R.id.brand);
        category = (TextView) mHeaderView.findViewById(R.id.category);
        loadingView = getViewFinder().findView(R.id.loading_view);
        mListView = getViewFinder().findView(R.id.list_view);
        suspensionView = getViewFinder().findView(R.id.product_detail_tag_selector);
        title = getViewFinder().findView(R.id.product_name);
        // Shows the caller's name at once; toHandler overwrites it with the loaded product name.
        title.setText(getIntent().getStringExtra("name"));
        collectImg = getViewFinder().findView(R.id.img_collect);
        collectTxt = getViewFinder().findView(R.id.txt_collect);
        notice = getViewFinder().findView(R.id.no_data_notice);

        // The same id as suspensionView, so this selector and the fixed bar are one view; both
        // bars send clicks to onClick, which keeps their selection in step.
        tagSelector1 = getViewFinder().findView(R.id.product_detail_tag_selector);
        tagSelector2 = (ProductTagSelector) mSuspensionView.findViewById(R.id.suspension_tag_selector);
        tagSelector1.setChildOnClickListener(this);
        tagSelector2.setChildOnClickListener(this);
        // The labels map in order to COMMENT, EXPERIENCE and RELEVANT.
        tagSelector1.setText("评分", "心得", "相关");
        tagSelector2.setText("评分", "心得", "相关");
        // Only pull-from-end is enabled, and onRefresh uses it to load the next page.
        mListView.setMode(Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        getViewFinder().onClick(this, R.id.collect_btn, R.id.collect, R.id.combine, R.id.product_loading_failed, R.id.product_detail_share);
        // The product header and the in-list tab bar are added only while the list holds fewer
        // than three header views.
        if (mListView.getRefreshableView().getHeaderViewsCount() < 3) {
            mListView.getRefreshableView().addHeaderView(mHeaderView);
            mListView.getRefreshableView().addHeaderView(mSuspensionView);
        }
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // From visible position 2 on, the fixed tab bar is shown in place of the in-list
                // copy that scrolls away; below that it is hidden so only one bar shows. Example:
                // firstVisibleItem 1 hides it and 2 shows it.
                if (firstVisibleItem >= 2) {
                    suspensionView.setVisibility(View.VISIBLE);
                } else {
                    suspensionView.setVisibility(View.GONE);
                }
            }
        });
        // A new instance has no adapter yet, so this is the first load.
        if (mAdapter == null) {
            getDataFromServer();
        }
    }

    /**
     * Loads the product itself. A failure shows the network-failure state, which the
     * product_loading_failed click retries. A success stores mProduct and fetches the first page
     * of the current tab. onActivityResult also calls it to reload after an edit.
     */
    public void getDataFromServer() {
        new HttpHelper().setUrl(String.format("http://api.app.example/product/showdetail/%1$s/", productId)).setResponseHandler(new ResponseHandler<Product>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                loadingView.loadFailed(LoadingView.Mode.NETWORK);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(Product response) {
                mProduct = response;
                getOtherDataFromServer(0);
            }
        }).build();
    }

    /**
     * Loads one page of the current tab starting at offset; 0 means a first page that replaces the
     * list, and any other value appends. Each success stores its list and passes the same offset
     * to toHandler. Each failure shows the network-failure state, ends the pull indicator and
     * closes the dialog.
     */
    final void getOtherDataFromServer(final int offset) {
        if (offset == 0) {
            // The progress dialog appears only for first pages, only while the loading view is
            // hidden and only while isShown() is false. A tab switch after the first load
            // therefore gets a dialog, while the first load uses the loading view.
            if (!isShown() && loadingView.getVisibility() == View.GONE) {
                showDialogProgress();
            }
        }
        // The endpoint is chosen by flag at call time, so flag must be set before this is called,
        // as the tab clicks do.
        switch (flag) {
            case COMMENT:
                // The comment endpoint is keyed by productId, and the page start is sent as the
                // offset parameter.
                new HttpHelper().setUrl(String.format("http://api.app.example/product/comment/showlist/%1$s/", productId)).put("offset", offset).setResponseHandler(new ResponseHandler<List<ProductComment>>() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                        mListView.onRefreshComplete();
                        dismissDialogProgress();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(List<ProductComment> response) {
                        commentList = response;
                        toHandler(offset);
                    }
                }).build();
                break;
            case EXPERIENCE:
                new HttpHelper().setUrl(String.format("http://api.app.example/api/topics/product/%1$s/", productId)).put("offset", offset).setResponseHandler(new ResponseHandler<List<TopicItem>>() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                        mListView.onRefreshComplete();
                        dismissDialogProgress();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(List<TopicItem> response) {
                        experienceList = response;
                        toHandler(offset);
                    }
                }).build();
                break;
            case RELEVANT:
                new HttpHelper().setUrl(String.format("http://api.app.example/product/relevant/%1$s/", productId)).put("offset", offset).setResponseHandler(new ResponseHandler<List<Product>>() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        loadingView.loadFailed(LoadingView.Mode.NETWORK);
                        mListView.onRefreshComplete();
                        dismissDialogProgress();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(List<Product> response) {
                        productList = response;
                        toHandler(offset);
                    }
                }).build();
                break;
        }
    }

    /**
     * Does nothing until the product has loaded.
     */
    private void share() {
        if (mProduct != null) {
            final String imageUrl;
            // Uses the product thumbnail when the product has images, and otherwise a fixed
            // fallback image.
            if (mProduct.image_url != null) {
                imageUrl = mProduct.image_url.thumbnail;
            } else {
                imageUrl = "http://media.app.example/_versions/product/1_small.jpg";
            }
            Log.i(TAG, "得到的图片地址是" + imageUrl);
            ShareDialog shareDialog = new ShareDialog(this);
            // Every channel gets the same values: the product name as title, the name plus three
            // spaces as description, the chosen image, and a mobile page URL built from
            // mProduct.id.
            ShareDialog.ShareItemListener listener = new ShareDialog.ShareItemListener() {
                @Override
                public void shareQQ() {
                    String productUrl = String.format("http://api.app.example/product/%1$s/mobile/", mProduct.id);
                    new QQShare(ProductDetailActivity.this, mProduct.name, mProduct.name + "   ", imageUrl, productUrl).share();
                }

                @Override
                public void shareSina() {
                    String productUrl = String.format("http://api.app.example/product/%1$s/mobile/", mProduct.id);
                    new SinaShare(ProductDetailActivity.this, mProduct.name, mProduct.name + "   ", imageUrl, productUrl).share();
                }

                @Override
                public void shareQQZone() {
                    String productUrl = String.format("http://api.app.example/product/%1$s/mobile/", mProduct.id);
                    new QQZoneShare(ProductDetailActivity.this, mProduct.name, mProduct.name + "   ", imageUrl, productUrl).share();
                }

                @Override
                public void shareWechat() {
                    String productUrl = String.format("http://api.app.example/product/%1$s/mobile/", mProduct.id);
                    new WXShare(ProductDetailActivity.this, mProduct.name, mProduct.name + "   ", imageUrl, productUrl).share();
                }

                @Override
                public void shareWechatZone() {
                    String productUrl = String.format("http://api.app.example/product/%1$s/mobile/", mProduct.id);
                    new WXShareCircle(ProductDetailActivity.this, mProduct.name, mProduct.name + "   ", imageUrl, productUrl).share();
                }
            };

            shareDialog.setShareItemListener(listener).show();
        }
    }

    /**
     * Refreshes the header from mProduct on every page and then updates the list for the tab in
     * flag. A null list only ends the pull and the dialog, and shows the empty state if no adapter
     * exists yet. Otherwise the list update runs 10 ms later on the App handler, while the dialog
     * is closed right away.
     */
    final void toHandler(final int offset) {
        if (mProduct != null) {
            if (mProduct.image_url != null) {
                ImageLoader.getInstance().displayImage(mProduct.image_url.large, productIcon, Constants.img3options);
            }
            // The favourite state uses the collected icon in red or the normal icon in grey, the
            // same pairing that collectProduct sets after a toggle.
            if (mProduct.is_favored) {
                collectImg.setImageResource(R.drawable.ic_collected);
                collectTxt.setTextColor(App.getInstance().getColor(R.color.red_normal));
            } else {
                collectImg.setImageResource(R.drawable.ic_collect_product_normal);
                collectTxt.setTextColor(App.getInstance().getColor(R.color.gray));
            }
            price.setText(mProduct.specs);
            scoreComponent.setStatus(mProduct.grade_average);
            // The average grade is turned into text by concatenating an empty string.
            scoreSum.setText(mProduct.grade_average + "");
            title.setText(mProduct.name);
            // The count is shown with the suffix "人点评".
            commentCount.setText(mProduct.comment_count + "人点评");
            brand.setText(mProduct.brand);
            category.setText(mProduct.category);
        }
        switch (flag) {
            case COMMENT:
                if (commentList == null) {
                    mListView.onRefreshComplete();
                    dismissDialogProgress();
                    if (mAdapter == null)
                        loadingView.loadEmpty();
                } else {
                    // The first response creates the adapter with this tab's type. After that,
                    // offset 0 replaces the contents and type (a tab switch or reload), an empty
                    // later page only shows the no-more toast, and a non-empty one is appended.
                    // Example: 20 comments are shown, a pull asks for offset 20, and an empty
                    // reply leaves the count at 20 with the toast.
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        public void run() {
                            if (mAdapter == null) {
                                mAdapter = new ProductDetailAdapter<>(commentList, COMMENT);
                                mListView.setAdapter(mAdapter);
                            } else {
                                if (offset == 0) {
                                    mAdapter.setObjectList(commentList, COMMENT);
                                } else if (commentList == null || commentList.size() == 0) {
                                    ToastUtil.showMsg(R.string.no_more);
                                } else {
                                    mAdapter.addObjectList(commentList);
                                }
                            }
                            // An empty list shows the tab's notice and disables pulling, and any
                            // content turns pull-from-end back on. This is how the end of paging
                            // and an empty tab differ.
                            if (mAdapter.getCount() == 0) {
                                notice.setVisibility(View.VISIBLE);
                                notice.setText(R.string.no_comment);
                                mListView.setMode(Mode.DISABLED);
                            } else {
                                notice.setVisibility(View.INVISIBLE);
                                mListView.setMode(Mode.PULL_FROM_END);
                            }
                            mListView.onRefreshComplete();
                            loadingView.loadingSuccess();
                        }
                    }, 10);
                    dismissDialogProgress();
                }
                break;
            case EXPERIENCE:
                if (experienceList == null) {
                    mListView.onRefreshComplete();
                    dismissDialogProgress();
                    if (mAdapter == null)
                        loadingView.loadEmpty();
                } else {
                    // Same flow as the comment case, with topic items and the no_experience
                    // notice.
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        public void run() {
                            if (mAdapter == null) {
                                mAdapter = new ProductDetailAdapter<>(experienceList, EXPERIENCE);
                                mListView.setAdapter(mAdapter);
                            } else {
                                if (offset == 0) {
                                    mAdapter.setObjectList(experienceList, EXPERIENCE);
                                } else if (experienceList == null || experienceList.size() == 0) {
                                    ToastUtil.showMsg(R.string.no_more);
                                } else {
                                    mAdapter.addObjectList(experienceList);
                                }
                            }
                            if (mAdapter.getCount() == 0) {
                                notice.setVisibility(View.VISIBLE);
                                notice.setText(R.string.no_experience);
                                mListView.setMode(Mode.DISABLED);
                            } else {
                                notice.setVisibility(View.INVISIBLE);
                                mListView.setMode(Mode.PULL_FROM_END);
                            }
                            mListView.onRefreshComplete();
                            loadingView.loadingSuccess();
                        }
                    }, 10);
                    dismissDialogProgress();
                }
                break;
            case RELEVANT:
                if (productList == null) {
                    mListView.onRefreshComplete();
                    dismissDialogProgress();
                    if (mAdapter == null)
                        loadingView.loadEmpty();
                } else {
                    // Same flow as the comment case, with related products and the no_relevant
                    // notice.
                    App.getInstance().getHandler().postDelayed(new Runnable() {
                        public void run() {
                            if (mAdapter == null) {
                                mAdapter = new ProductDetailAdapter<>(productList, RELEVANT);
                                mListView.setAdapter(mAdapter);
                            } else {
                                if (offset == 0) {
                                    mAdapter.setObjectList(productList, RELEVANT);
                                } else if (productList == null || productList.size() == 0) {
                                    ToastUtil.showMsg(R.string.no_more);
                                } else {
                                    mAdapter.addObjectList(productList);
                                }
                            }
                            if (mAdapter.getCount() == 0) {
                                notice.setVisibility(View.VISIBLE);
                                notice.setText(R.string.no_relevant);
                                mListView.setMode(Mode.DISABLED);
                            } else {
                                notice.setVisibility(View.INVISIBLE);
                                mListView.setMode(Mode.PULL_FROM_END);
                            }
                            mListView.onRefreshComplete();
                            loadingView.loadingSuccess();
                        }
                    }, 10);
                    dismissDialogProgress();
                }
                break;
        }
    }

    /**
     * The next page starts at the number of items the adapter already holds. Example: 20 rows
     * shown gives offset 20. Before the first page there is no adapter, so nothing is fetched.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mAdapter != null) {
            getOtherDataFromServer(mAdapter.getCount());
        }
    }

    /**
     * Any RESULT_OK reloads the product and the first page of the current tab, whatever the
     * request code. The only request started here is the remark editor with code 9527.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            getDataFromServer();
    }

    /**
     * Dispatches by view id for the buttons, the header and the three tab views of both tab bars.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_btn:
                // Editing a remark needs a login, so a logged-out user is sent to LoginActivity
                // instead. The editor is started for a result so that onActivityResult can reload
                // the page.
                if (SharePre.getInstance().getBoolean("is_login")) {
                    Intent intent = new Intent(this, EditRemarkActivity.class);
                    Bundle args = new Bundle();
                    args.putInt("id", productId);
                    args.putString("type", "product");
                    intent.putExtras(args);
                    startActivityForResult(intent, 9527);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.collect:
                collectProduct();
                break;
            case R.id.combine:
                if (SharePre.getInstance().getBoolean("is_login")) {
                    // CreateActivity gets type 1 and the loaded product; before the product loads
                    // the click does nothing.
                    if (mProduct != null) {
                        Intent createIntent = new Intent(this, CreateActivity.class);
                        createIntent.putExtra("type", 1);
                        createIntent.putExtra("product", mProduct);
                        startActivity(createIntent);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.product_loading_failed:
                // A retry shows the loading state and restarts from the product request, not just
                // the list.
                loadingView.loading();
                getDataFromServer();
                break;
            case R.id.product_header:
                // Opens ProductViewActivity with the whole product as a serializable extra, once
                // it has loaded.
                if (mProduct != null) {
                    Intent productViewIntent = new Intent(this, ProductViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", mProduct);
                    productViewIntent.putExtras(bundle);
                    startActivity(productViewIntent);
                }
                break;
            case R.id.product_tag1:
                // Clicking the tab already shown does nothing. Otherwise both bars are synced,
                // flag is set before the fetch reads it, and offset 0 makes toHandler replace the
                // adapter contents.
                if (flag != COMMENT) {
                    tagSelector1.setSelectStatus(COMMENT);
                    tagSelector2.setSelectStatus(COMMENT);
                    flag = COMMENT;
                    getOtherDataFromServer(0);
                }
                break;
            case R.id.product_tag2:
                if (flag != EXPERIENCE) {
                    tagSelector1.setSelectStatus(EXPERIENCE);
                    tagSelector2.setSelectStatus(EXPERIENCE);
                    flag = EXPERIENCE;
                    getOtherDataFromServer(0);
                }
                break;
            case R.id.product_tag3:
                if (flag != RELEVANT) {
                    tagSelector1.setSelectStatus(RELEVANT);
                    tagSelector2.setSelectStatus(RELEVANT);
                    flag = RELEVANT;
                    getOtherDataFromServer(0);
                }
                break;
            case R.id.product_detail_share:
                share();
                break;
        }

    }

    /**
     * Toggles the favourite by the current is_favored value: a DELETE on the product's favor URL
     * removes it, and a POST with product_id adds it. Only a success flips is_favored and the icon
     * and colour, and the dialog is closed in onFinished.
     */
    public void collectProduct() {
        if (mProduct == null) {
            return;
        }
        showDialogProgress();
        HttpHelper httpHelper = new HttpHelper();
        if (mProduct.is_favored) {
            httpHelper.setMethod(HttpHelper.DELETE).setUrl("http://api.app.example/product/favor/" + productId + "/").setResponseHandler(new ResponseHandler<String>() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissDialogProgress();
                }

                @Override
                public void onSuccess(String response) {
                    ToastUtil.showMsg("取消收藏成功");
                    mProduct.is_favored = false;
                    collectImg.setImageResource(R.drawable.ic_collect_product_normal);
                    collectTxt.setTextColor(App.getInstance().getColor(R.color.gray));
                }
            }).build();
        } else {
            httpHelper.setMethod(HttpHelper.POST).setUrl("http://api.app.example/product/favor/").put("product_id", productId).setResponseHandler(new ResponseHandler<String>() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissDialogProgress();
                }

                @Override
                public void onSuccess(String response) {
                    ToastUtil.showMsg("收藏成功");
                    mProduct.is_favored = true;
                    collectImg.setImageResource(R.drawable.ic_collected);
                    collectTxt.setTextColor(App.getInstance().getColor(R.color.red_normal));
                }
            }).build();
        }
    }

    /**
     * The favourite icon and label, recoloured by toHandler and collectProduct to match
     * is_favored.
     */
    ImageView collectImg;
    TextView collectTxt;

    /**
     * Header rows sit in the list's header wrapper, which reports an id of -1 for them, so the id
     * check skips them. The position is looked up in parent's adapter, which counts those headers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id >= 0) {
            switch (flag) {
                // Comment rows have no click action.
                case COMMENT:
                    break;
                case EXPERIENCE:
                    if (mAdapter != null) {
                        TopicItem topic = ((TopicItem) parent.getAdapter().getItem(position));
                        // The row is cast as TopicItem, which matches while flag is EXPERIENCE,
                        // and its id opens the topic page.
                        startActivity(new Intent(this, TopicDetailActivity.class).putExtra("id", topic.id));
                    }
                    break;
                case RELEVANT:
                    // Opens another instance of this screen with the related product's id as an
                    // int extra. No name extra is passed, so the title is blank until the product
                    // loads.
                    Product product = (Product) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", product.id);
                    intent.putExtras(bundle);
                    intent.setClass(this, ProductDetailActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    }
}
