/*
 * Adapter for one category's grid of subcategory tags. Each cell is a TextView sized to the app's
 * tag width and 25 dp high, with the normal tag background and text colour. Clicking a cell packs
 * first_category, the tag's own id as second_category, and the tag name into an intent handed to
 * the StartActivityHandler. These are the same extra keys that ProductListActivity reads.
 */
package com.jaltezo.app.module.create.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.ProductTag;
import com.jaltezo.app.module.create.StartActivityHandler;
import com.jaltezo.app.util.ScreenUtils;

import java.util.List;

public class ProductTagGridAdapter extends BaseAdapter {

	private List<ProductTag> categoryList;
	StartActivityHandler handler;

	public ProductTagGridAdapter(StartActivityHandler handler,
			List<ProductTag> categories) {
		this.categoryList = categories;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor throws here.
		return categoryList.size();
	}

	@Override
	public ProductTag getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = App.getInstance().getInflater()
					.inflate(R.layout.item_product_category, parent, false);
			holder = new ViewHolder();

			holder.categoryName = (TextView) convertView
					.findViewById(R.id.category_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProductTag tag = getItem(position);
		holder.categoryName.setText(tag.name);
		// Layout params, background and text colour are set again on every bind, so a recycled
		// cell never keeps the styling left by another tag.
		holder.categoryName
				.setLayoutParams(new AbsListView.LayoutParams(App
						.getInstance().getTagWidth(), ScreenUtils.dip2px(25)));
		holder.categoryName.setBackgroundResource(R.drawable.bg_tag_normal);
		holder.categoryName.setTextColor(App.getInstance().getColor(
				R.color.tag_text_normal));
		// The listener captures this position's tag. Replacing it on every bind stops a recycled
		// cell from opening the tag it showed before.
		holder.categoryName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int first_category = tag.first_category;
				// The tag's own id is sent as the second category, paired with the parent id
				// stored on the tag.
				int second_category = tag.id;

				Intent intent = new Intent();
				intent.putExtra("first_category", first_category);
				intent.putExtra("second_category", second_category);
				intent.putExtra("name", tag.name);

				handler.startProductList(intent);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView categoryName;
	}

}
