/*
 * Binds one of three row layouts for a personal page list: topic cards, activity cover cards or
 * user rows. The layout is chosen by a single type held for the whole adapter, not by each item.
 * The constructor works out two layout parameter objects from the app's screen width and image
 * height, and rows share them. getView switches on that type. On first use it inflates the layout
 * and keeps its child views in a holder stored in the view's tag, then fills them from the element
 * cast to TopicItem, ActivityItem or User. setObjectList replaces data and type together, and
 * addObjectList appends more elements.
 */
package com.jaltezo.app.module.personalpage;

import android.text.TextUtils;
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
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.module.bean.User;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonalPageAdapter<T> extends BaseAdapter {

	/**
	 * The list is held by reference, not copied, so addObjectList and setObjectList also change
	 * the list the caller passed in.
	 */
	private List<T> objectList;
	/**
	 * This value is also the view type of every row, and it fixes the element class getView casts
	 * to: 0 needs TopicItem, 1 needs ActivityItem and 2 needs User.
	 */
	private int type;// 0 帖子列表，1 活动列表,2 用户列表
	private RelativeLayout.LayoutParams params;
	private RelativeLayout.LayoutParams coverParams;

	public PersonalPageAdapter(List<T> list, int type) {
		this.objectList = list;
		this.type = type;
		// Each side is half the screen width less a dip2px(5) gap, using integer division; for
		// example, with width 1080 and a 15px gap, (1080 - 15) / 2 = 532, giving a 532x532 square
		// slot for each topic image.
		params = new RelativeLayout.LayoutParams(
				(App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2,
				(App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2);
		// Full width, with the height taken from App.getImgHeight(); type 1 rows use it for both
		// the cover image and the ended label, so the label spans the same area as the cover.
		coverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				App.getInstance().getImgHeight());
	}

	@Override
	public int getViewTypeCount() {
		// Three recycle pools, one per type value 0 to 2, let the list hand back only views
		// inflated for the current type, so the holder cast on convertView's tag matches its
		// layout even after setObjectList switches type.
		return 3;
	}

	/**
	 * Appends in place and redraws, so rows already shown keep their positions.
	 */
	public void addObjectList(List<T> list) {
		objectList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return objectList.size();
	}

	@Override
	public T getItem(int position) {
		return objectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same type, so all rows share one layout until setObjectList
		// changes it.
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:// 帖子列表
		{
			PersonalPageViewHolder holder = null;
			// Views are looked up only when a row is first inflated; the shared square params are
			// set then too, because a recycled row of this type already carries them.
			if (convertView == null) {
				holder = new PersonalPageViewHolder();
				convertView = App
						.getInstance()
						.getInflater()
						.inflate(R.layout.adapter_popular_hot_topics, parent,
								false);
				holder.ivAvatar = (ImageView) convertView
						.findViewById(R.id.iv_avatar);
				holder.imageBefore = (ImageView) convertView
						.findViewById(R.id.popular_item_image_before);
				holder.imageAfter = (ImageView) convertView
						.findViewById(R.id.popular_item_image_after);
				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.popular_item_avatar_username);
				holder.tvYears = (TextView) convertView
						.findViewById(R.id.popular_item_user_years);
				holder.tvSkin = (TextView) convertView
						.findViewById(R.id.popular_item_user_skin);
				holder.title = (TextView) convertView
						.findViewById(R.id.popular_tv_topic_title);
				holder.tag = (TextView) convertView
						.findViewById(R.id.tv_popular_tag);
				holder.browseCount = (TextView) convertView
						.findViewById(R.id.tv_browse_count);
				holder.commentCount = (TextView) convertView
						.findViewById(R.id.popular_tv_topic_desc);
				holder.praiseCount = (TextView) convertView
						.findViewById(R.id.tv_praise_count);
				holder.before = convertView.findViewById(R.id.before_vs);
				holder.after = convertView.findViewById(R.id.after_vs);
				holder.imageAfter.setLayoutParams(params);
				holder.imageBefore.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (PersonalPageViewHolder) convertView.getTag();
			}
			TopicItem item = (TopicItem) getItem(position);
			// One image fills only the left slot, two or more show the first two and ignore the
			// rest, and none hides both; the before and after views are hidden in every branch.
			if (item.images.size() == 1) {
				holder.after.setVisibility(View.INVISIBLE);
				holder.before.setVisibility(View.INVISIBLE);
				holder.imageAfter.setVisibility(View.INVISIBLE);
				holder.imageBefore.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						item.images.get(0).medium,
						holder.imageBefore,
						Constants.img1options);
			} else if (item.images.size() > 1) {
				holder.after.setVisibility(View.INVISIBLE);
				holder.before.setVisibility(View.INVISIBLE);
				holder.imageAfter.setVisibility(View.VISIBLE);
				holder.imageBefore.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						item.images.get(0).medium,
						holder.imageBefore,
						Constants.img1options);
				ImageLoader.getInstance().displayImage(
						item.images.get(1).medium,
						holder.imageAfter,
						Constants.img1options);
			} else {
				holder.after.setVisibility(View.INVISIBLE);
				holder.before.setVisibility(View.INVISIBLE);
				holder.imageAfter.setVisibility(View.INVISIBLE);
				holder.imageBefore.setVisibility(View.INVISIBLE);
			}
			// The name is set to an empty string rather than left alone, so a recycled row does
			// not keep the previous author's name.
			if (!TextUtils.isEmpty(item.user.getNickname())) {
				holder.tvUserName.setText(item.user.getNickname());
			} else {
				holder.tvUserName.setText("");
			}
			ImageLoader.getInstance().displayImage(item.user.avatar,
					holder.ivAvatar, Constants.options_portrait_user);
			// GONE collapses the age label so the following labels close the gap; the skin label
			// below works the same way.
			if (!TextUtils.isEmpty(item.user.years)) {
				holder.tvYears.setVisibility(View.VISIBLE);
				holder.tvYears.setText(item.user.years);
			} else {
				holder.tvYears.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.user.skin_type)) {
				holder.tvSkin.setVisibility(View.VISIBLE);
				holder.tvSkin.setText(item.user.skin_type);
			} else {
				holder.tvSkin.setVisibility(View.GONE);
			}
			holder.title.setText(item.title);
			// Only the first tag is shown, and INVISIBLE keeps its space so the row layout does
			// not shift between items.
			if(item.tags.size()>0){
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setText(item.tags.get(0).name);
			}else{
				holder.tag.setVisibility(View.INVISIBLE);
			}
			holder.browseCount.setText(item.pageview);
			holder.commentCount.setText(item.comment_no);
			holder.praiseCount.setText(item.favor_no);
		}
			break;
		case 1:// 活动列表
		{
			PersonalPageViewHolder2 holder = null;
			if (convertView == null) {
				holder = new PersonalPageViewHolder2();
				convertView = App.getInstance().getInflater()
						.inflate(R.layout.adapter_recommend_item, parent, false);
				holder.iv_content = (ImageView) convertView
						.findViewById(R.id.rec_item_iv_content);
				holder.iv_type = (ImageView) convertView
						.findViewById(R.id.rec_item_iv_type);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.rec_item_tv_name);
				holder.tv_status = (TextView) convertView
						.findViewById(R.id.rec_item_tv_status);
				convertView.setTag(holder);
			} else {
				holder = (PersonalPageViewHolder2) convertView.getTag();
			}
			// Params and scale type are set on every bind rather than only at inflation, so each
			// recycled row gets the same cover size.
			holder.iv_content.setLayoutParams(coverParams);
			holder.iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ActivityItem item = (ActivityItem) getItem(position);
			ImageLoader.getInstance().displayImage(item.cover_url,
					holder.iv_content, Constants.img3options);
			holder.tv_name.setText(item.name);
			// 0 hides the corner icon; 1 and 2 show it with one of two drawables as its
			// background.
			if (item.activity_type == 0) {
				holder.iv_type.setVisibility(View.GONE);
			} else {

				holder.iv_type.setVisibility(View.VISIBLE);
				if (item.activity_type == 1) {
					holder.iv_type
							.setBackgroundResource(R.drawable.activity_new);
				} else if (item.activity_type == 2) {
					holder.iv_type
							.setBackgroundResource(R.drawable.activity_reccommend);
				}
			}
			// Only status 3 shows the fixed status text, sized with coverParams so it overlays the
			// whole cover; any other status hides it.
			if (item.status == 3) {
				holder.tv_status
						.setText("\u5df2\u7ed3\u675f");
				holder.tv_status.setLayoutParams(coverParams);
				holder.tv_status.setVisibility(View.VISIBLE);
			} else {
				holder.tv_status.setVisibility(View.GONE);
			}
		}
			break;
		case 2:// 用户列表
		{
			PersonalPageViewHolder3 holder = null;
			if (convertView == null) {
				holder = new PersonalPageViewHolder3();
				convertView = App.getInstance().getInflater()
						.inflate(R.layout.adapter_user_item, parent, false);
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.user_other_iv_avatar);
				holder.gender = (ImageView) convertView
						.findViewById(R.id.user_iv_avatar);
				holder.focus = (ImageView) convertView
						.findViewById(R.id.iv_recommend_user_follow);
				holder.name = (TextView) convertView
						.findViewById(R.id.user_tv_name);
				holder.year = (TextView) convertView
						.findViewById(R.id.user_other_user_years);
				holder.location = (TextView) convertView
						.findViewById(R.id.tv_recommdend_user_location);
				holder.skin = (TextView) convertView
						.findViewById(R.id.user_other_user_skin);
				convertView.setTag(holder);
			} else {
				holder = (PersonalPageViewHolder3) convertView.getTag();
			}
			User item = (User) getItem(position);
			// The icon switches between followed and not-followed images on every bind, so a
			// recycled row shows this user's state.
			if (item.is_followed) {
				holder.focus.setImageResource(R.drawable.homepage_followed);
			} else {
				holder.focus.setImageResource(R.drawable.cellfollow);
			}
			// The activity instance is the one click listener for every row's follow icon, so the
			// user id in the tag is the only per-row value attached to the clicked view.
			holder.focus.setTag(item.id);
			holder.focus.setOnClickListener(PersonalPageActivity.getInstance());
			// With an empty avatar nothing is loaded, and the view is cleared (with any load still
			// pending for it), so a recycled row does not keep another user's picture.
			if (!TextUtils.isEmpty(item.avatar)) {
				ImageLoader.getInstance().displayImage(item.avatar,
						holder.avatar, Constants.options_portrait_user);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
			}
			// 1 shows the man icon; every other value shows the woman icon.
			if (item.gender == 1) {
				holder.gender.setImageResource(R.drawable.man);
			} else {
				holder.gender.setImageResource(R.drawable.woman);
			}
			holder.name.setText(item.nickname);
			if (!TextUtils.isEmpty(item.years)) {
				holder.year.setVisibility(View.VISIBLE);
				holder.year.setText(item.years);
			} else {
				holder.year.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.city)) {
				holder.location.setVisibility(View.VISIBLE);
				holder.location.setText(item.city);
			} else {
				holder.location.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(item.skin_type)) {
				holder.skin.setVisibility(View.VISIBLE);
				holder.skin.setText(item.skin_type);
			} else {
				holder.skin.setVisibility(View.GONE);
			}

		}
			break;
		default:
			break;
		}
		// Returns the bound view, newly inflated or recycled.
		return convertView;
	}

	/**
	 * A null list leaves both type and data unchanged but still notifies. Otherwise the held list
	 * is refilled in place, unless it is the list given (two answers shown by one adapter), which
	 * clearing first would empty.
	 */
	public void setObjectList(List<T> list, int type) {
		if (list != null) {
			this.type = type;
			if (list != objectList) {
				objectList.clear();
				objectList.addAll(list);
			}
		}
		notifyDataSetChanged();
	}
}
