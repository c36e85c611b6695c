/*
 * Shows a paged list of products for one category pair and returns the tapped product to the
 * caller. onCreateExecute reads the two category ids and the title from the launching intent and
 * requests offset 0. Pulling past the end of the list requests the next page, using the adapter's
 * current item count as the offset. Every response goes through toHandler, which creates the
 * adapter on the first result, replaces the list when the offset is 0, and appends otherwise.
 * Tapping an item puts it in the result intent under code 9527 and finishes.
 */
package com.jaltezo.app.module.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ProductBase;
import com.jaltezo.app.module.product.adapter.ProductListAdapter;
import com.jaltezo.app.util.ToastUtil;

public class ProductListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener {

	private TextView title;
	private int firstCategory;
	private int secondCategory;

	LoadingView mLoadingView;
	ProductListAdapter mAdapter;
	PullToRefreshListView mListView;

	@Override
	protected int getContentView() {
		return R.layout.activity_product_list;
	}

	/**
	 * Builds the URL from the two category ids and sends the offset as a request parameter. On
	 * failure it stops the pull indicator and switches the loading view to its network error
	 * state, where the reload button can retry.
	 */
	void getProductFromServer(final int offset) {
		new HttpHelper().setUrl(String.format("http://app.example/product/showlist/first-category/%1$s/second-category/%2$s/",
				firstCategory, secondCategory)).put("offset", offset)
				.setResponseHandler(new ResponseHandler<ProductBase>() {

					@Override
					public void onFail(String msg) {
						super.onFail(msg);
						mListView.onRefreshComplete();
						mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
					}

					@Override
					public void onSuccess(ProductBase productBase) {
						toHandler(productBase, offset);
					}

					@Override
					public void onFinished() {
						super.onFinished();
					}
				}).build();
	}

	/**
	 * A null body only ends the pull indicator. It shows the empty state only when nothing was
	 * loaded before, so a list that already has items stays visible. Any other body changes the
	 * list inside a Runnable posted to the app handler with a 10 ms delay.
	 */
	void toHandler(final ProductBase productBase, final int offset) {
		if (null == productBase) {
			mListView.onRefreshComplete();
			if (null == mAdapter) {
				mLoadingView.loadEmpty();
			}
		} else {
			mListView.onRefreshComplete();
			App.getInstance().getHandler()
					.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (null == mAdapter) {
								mAdapter = new ProductListAdapter(
										productBase.product_list);
								mListView.setAdapter(mAdapter);
							} else {
								// Example: the reload button passes offset 0, so the list is
								// replaced. A pull after 20 items passes 20 and appends the new
								// page, or shows the "no more" toast if that page is null or
								// empty.
								if (0 == offset) {
									mAdapter.setProductList(productBase.product_list);
								} else if (null == productBase.product_list || 0 == productBase.product_list.size()) {
									ToastUtil.showMsg(R.string.no_more);
								} else {
									mAdapter.addProduct(productBase.product_list);
								}
							}
							// Runs for every non-null response, including an empty page, so the
							// loading overlay is cleared either way.
							mLoadingView.loadingSuccess();
						}
					}, 10);
		}
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		mListView = (PullToRefreshListView) getViewFinder()
				.findView(R.id.pull_refresh_list);
		mLoadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);

		// Both ids default to 0 when the launching intent omits them.
		firstCategory = getIntent().getIntExtra("first_category", 0);
		secondCategory = getIntent().getIntExtra("second_category", 0);

		title = (TextView) getViewFinder().findView(R.id.title);
		title.setText(getIntent().getStringExtra("name"));

		// Only a pull from the end calls onRefresh, so the widget loads more items rather than
		// refreshing from the top.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);

		getViewFinder().findView(R.id.btn_reload)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mLoadingView.loading();
						getProductFromServer(0);
					}
				});

		// A new instance has no adapter yet, so the first page is requested here.
		if (null == mAdapter) {
			getProductFromServer(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows with a negative id, such as header or footer views in a wrapped list, are ignored.
		// The item is read through parent's adapter so that the position lines up with those extra
		// rows.
		if (id >= 0) {
			Product product = (Product) parent.getAdapter().getItem(
					position);
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("product", product);
			i.putExtras(b);
			// ProductTagActivity checks for this same result code and forwards the intent to its
			// own caller.
			setResult(9527, i);
			finish();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Before the first page arrives there is no adapter, so a pull requests nothing.
		if (null != mAdapter) {
			getProductFromServer(mAdapter.getCount());
		}
	}
}
