/*
 * Loads the product category tree and lists each top-level category with a grid of its
 * subcategories. The activity acts as the StartActivityHandler that the grid adapters call when a
 * subcategory is tapped. startProductList opens ProductListActivity for a result. When that result
 * comes back with code 9527, it is passed unchanged to this activity's own caller before this
 * screen finishes. A static field keeps a reference to the most recently created instance.
 */
package com.jaltezo.app.module.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.CategoryDetail;
import com.jaltezo.app.module.create.adapter.ProductTagAdapter;

import java.util.List;

public class ProductTagActivity extends BaseActivity implements
		StartActivityHandler {

	LoadingView mLoadingView;
	ProductTagAdapter mAdapter;
	ListView mListView;
	/**
	 * Assigned in onCreateExecute each time an instance is created, so getInstance returns the
	 * latest one.
	 */
	public static ProductTagActivity instance;

	public ProductTagActivity() {
	}

	public static ProductTagActivity getInstance() {
		return instance;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_product_tag;
	}

	/**
	 * A null list shows the empty state only when no adapter exists yet. Otherwise the loading
	 * view is marked successful, and a new adapter is built and attached after a 10 ms post. Each
	 * reload replaces the previous adapter.
	 */
	void toHandler(final List<CategoryDetail> categories) {
		if (null == categories) {
			if(null == mAdapter){
				mLoadingView.loadEmpty();
			}
		} else {
			mLoadingView.loadingSuccess();
			App.getInstance().getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mAdapter = new ProductTagAdapter(ProductTagActivity.this,
							categories);
					mListView.setAdapter(mAdapter);
				}
			}, 10);
		}
	}
	 

	void getDataFromServer() {
		new HttpHelper()
				.setUrl("http://app.example/product/categories/")
				.setResponseHandler(
						new ResponseHandler<List<CategoryDetail>>() {

							@Override
							public void onFail(String msg) {
								super.onFail(msg);
								mLoadingView.loadFailed(LoadingView.Mode.NETWORK);
							}

							@Override
							public void onSuccess(List<CategoryDetail> list) {
								toHandler(list);
							}
						}).build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked. Any other code, such as a cancelled pick after a back
		// press, leaves this screen open.
		if (9527 == resultCode) {
			this.setResult(9527, data);
			finish();
		}

	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		instance = this;
		mListView = (ListView) getViewFinder().findView(R.id.list_view);
		mLoadingView = (LoadingView) getViewFinder().findView(R.id.loading_view);

		// A new instance has no adapter, so the category request always starts here.
		if (null == mAdapter) {
			getDataFromServer();
		} 

		getViewFinder().findView(R.id.btn_reload)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mLoadingView.loading();
						getDataFromServer();
					}
				});
	}

	@Override
	public void startProductList(Intent intent) {
		// The intent arrives with its category extras already set by the grid adapter; only the
		// target class is added here.
		intent.setClass(ProductTagActivity.this, ProductListActivity.class);
		ProductTagActivity.this.startActivityForResult(intent, 9527);
	}
}
