/*
 * Adapter for the top-level category rows. Each row shows the category name and a fixed-height
 * grid of its second-level categories. The grid is backed by a new ProductTagGridAdapter that
 * receives the same StartActivityHandler, so taps in any grid reach the host activity. Row views
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.jaltezo.app.module.create.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.components.HeightFixedGridView;
import com.jaltezo.app.module.bean.CategoryDetail;
import com.jaltezo.app.module.create.StartActivityHandler;

import java.util.List;

public class ProductTagAdapter extends BaseAdapter {

	private List<CategoryDetail> categoryDetails;
	private StartActivityHandler handler;

	public ProductTagAdapter(StartActivityHandler handler, List<CategoryDetail> categories) {
		this.categoryDetails = categories;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// Reads the list passed to the constructor directly, so a null list throws here as soon as
		// the ListView asks for the count.
		return categoryDetails.size();
	}

	@Override
	public CategoryDetail getItem(int position) {
		return categoryDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = App.getInstance().getInflater()
					.inflate(R.layout.item_product_detail, parent, false);

			holder.tagName = (TextView) convertView
					.findViewById(R.id.text_product_name);

			holder.gridView = (HeightFixedGridView) convertView
					.findViewById(R.id.grid_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CategoryDetail categoryDetail = getItem(position);
		holder.tagName.setText(categoryDetail.name);
		// A new grid adapter is created on every bind, including for recycled rows. This way the
		// grid always shows this row's subcategories rather than those of the row the view last
		// held.
		holder.gridView.setAdapter(new ProductTagGridAdapter(handler,
				categoryDetail.second_categories));
		return convertView;
	}

	static class ViewHolder {
		TextView tagName;
		HeightFixedGridView gridView;
	}

}
