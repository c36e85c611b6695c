/*
 * Feeds ActivityItem entries into a list view. The constructor takes the backing list and builds
 * one shared size object. getView inflates or recycles a row, caches its views in a holder tag,
 * then binds the cover image, name, type badge and an ended label. addItems appends a page of
 * items and asks the list to redraw.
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
import com.jaltezo.app.module.bean.ActivityItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

	/**
	 * The caller's own list, not a copy, so addItems grows the caller's list in place.
	 */
	private List<ActivityItem> mItems;
	/**
	 * One instance, full width by the app's image height, applied to every row's cover and to the
	 * ended label.
	 */
	private RelativeLayout.LayoutParams params;

	public void addItems(List<ActivityItem> mItems) {
		this.mItems.addAll(mItems);
		notifyDataSetChanged();
	}

	public ActivityAdapter(List<ActivityItem> mItems) {
		this.mItems = mItems;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, App.getInstance()
				.getImgHeight());
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public ActivityItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id shifts when items are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityAdapterViewHolder holder;
		if (convertView == null) {
			holder = new ActivityAdapterViewHolder();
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
			// The tag lets a recycled row skip the four findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ActivityAdapterViewHolder) convertView.getTag();
		}
		final ActivityItem item = getItem(position);

		holder.iv_content.setLayoutParams(params);
		holder.iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(item.cover_url,
				holder.iv_content, Constants.img3options);

		holder.tv_name.setText(item.name);

		// Type 0 hides the badge, and 1 and 2 each pick a drawable. Any other value shows the
		// badge with its background left as it was.
		if (item.activity_type == 0) {
			holder.iv_type.setVisibility(View.GONE);
		} else {
			holder.iv_type.setVisibility(View.VISIBLE);
			if (item.activity_type == 1) {
				holder.iv_type
						.setBackgroundResource(R.drawable.category_group_type);
			} else if (item.activity_type == 2) {
				holder.iv_type
						.setBackgroundResource(R.drawable.category_square_type);
			}
		}

		// Status 3 shows the ended label, sized like the cover. Every other status hides it with
		// GONE, so a recycled row does not keep the label.
		if (item.status == 3) {
			holder.tv_status.setText("已结束");
			holder.tv_status.setLayoutParams(params);
			holder.tv_status.setVisibility(View.VISIBLE);
		} else {
			holder.tv_status.setVisibility(View.GONE);
		}
		return convertView;
	}
}
