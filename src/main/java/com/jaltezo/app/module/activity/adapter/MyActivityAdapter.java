/*
 * Lists ActivityListItem entries, each wrapping an activity plus an unread flag, using the same
 * row layout as ActivityAdapter. getView recycles rows through a holder tag and binds the wrapped
 * activity's cover, name and type badge. It shows a new-messages label when the item is unread.
 * addItems appends to the backing list and triggers a redraw.
 */
package com.jaltezo.app.module.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.ActivityListItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyActivityAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, and addItems changes it in place.
	 */
	private List<ActivityListItem> mItems;
	/**
	 * Full-width, image-height size reused by every row's cover and, once per inflated row, by the
	 * status label.
	 */
	private RelativeLayout.LayoutParams params;

	public void addItems(List<ActivityListItem> mItems) {
		this.mItems.addAll(mItems);
		notifyDataSetChanged();
	}

	public MyActivityAdapter(List<ActivityListItem> mItems) {
		this.mItems = mItems;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, App.getInstance()
				.getImgHeight());
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ActivityListItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyActivityAdapterViewHolder holder;
		if (convertView == null) {
			holder = new MyActivityAdapterViewHolder();
			convertView = App.getInstance().getInflater()
					.inflate(R.layout.base_category_item, parent, false);
			holder.iv_content = (ImageView) convertView
					.findViewById(R.id.category_item_iv_content);
			holder.iv_type = (ImageView) convertView
					.findViewById(R.id.category_item_iv_type);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.category_item_tv_name);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.category_item_tv_status);
			// Set only when a row is first inflated, since a recycled row already carries it.
			holder.tv_status.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (MyActivityAdapterViewHolder) convertView.getTag();
		}

		holder.iv_content.setLayoutParams(params);
		holder.iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);

		final ActivityListItem item = getItem(position);
		// Every field comes from the nested activity, so each item needs a non-null activity.
		ImageLoader.getInstance().displayImage(item.activity.cover_url,
				holder.iv_content, Constants.img3options);
		holder.tv_name.setText(item.activity.name);

		if (item.activity.activity_type == 0) {
			holder.iv_type.setVisibility(View.GONE);
		} else {
			holder.iv_type.setVisibility(View.VISIBLE);
			if (item.activity.activity_type == 1) {
				holder.iv_type
						.setBackgroundResource(R.drawable.category_group_type);
			} else if (item.activity.activity_type == 2) {
				holder.iv_type
						.setBackgroundResource(R.drawable.category_square_type);
			}
		}

		// Unread items show the new-messages label. Read ones use INVISIBLE, which keeps the
		// label's space in the layout, unlike the GONE used in ActivityAdapter.
		if (item.is_unread) {
			holder.tv_status.setText("有新消息");
			holder.tv_status.setVisibility(View.VISIBLE);
		} else {
			holder.tv_status.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
