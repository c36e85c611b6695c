/*
 * Supplies the rows of the instance detail list. Position 0 is a user row built from
 * instanceDetail.user, hospital and start_time, and each later position n shows diary entry
 * points[n - 1]. getItemViewType splits these into two view types, so a recycled row is reused
 * only for its own layout. Each type caches its child views in a UserViewHolder or PointViewHolder
 * kept as the row's tag. Taps on parts of the user row open the personal or institution page,
 * while taps on entry rows are handled by the activity's onItemClick.
 */
package com.jaltezo.app.module.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Diary;
import com.jaltezo.app.module.bean.Hospital;
import com.jaltezo.app.module.bean.InstanceDetail;
import com.jaltezo.app.module.institution.InstitutionDetailActivity;
import com.jaltezo.app.module.personalpage.PersonalPageActivity;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 专辑详情适配器
 *
 */
class InstanceDetailAdapter extends BaseAdapter {

    /**
     * Starts the personal and institution pages; InstanceDetailActivity passes itself both here
     * and as context.
     */
    final InstanceDetailActivity activity;

    Context context;
    /**
     * Held by reference, and getCount reads points.size() on every call, so the row count follows
     * this object's current list.
     */
    InstanceDetail instanceDetail;

    public InstanceDetailAdapter(InstanceDetailActivity activity,
                                 Context context, InstanceDetail instanceDetail) {
        super();

        this.activity = activity;

        this.instanceDetail = instanceDetail;
        this.context = context;

    }

    @Override
    public int getCount() {
        // One extra row for the user header: three entries give four rows, positions 0 to 3.
        return instanceDetail.points.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself; the activity's onItemClick relies
        // on the id being the position when it picks points[id - 1].
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The framework requires every value from getItemViewType, here 0 and 1, to be below this
        // count, or recycling breaks.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                UserViewHolder userHolder = null;
                // A new row inflates the layout and caches its child views in a holder; a recycled
                // row takes the holder back from its tag.
                if (convertView == null) {
                    userHolder = new UserViewHolder(activity);
                    convertView = App.getInstance().getInflater()
                            .inflate(R.layout.item_user, parent, false);

                    userHolder.userAvatar = (ImageView) convertView
                            .findViewById(R.id.user_avatar);
                    userHolder.userName = (TextView) convertView
                            .findViewById(R.id.user_name);
                    userHolder.years = (TextView) convertView
                            .findViewById(R.id.user_years);
                    userHolder.skinType = (TextView) convertView
                            .findViewById(R.id.user_skin_type);
                    userHolder.startTime = (TextView) convertView
                            .findViewById(R.id.item_instance_detail_start_time);
                    userHolder.institutionName = (TextView) convertView
                            .findViewById(R.id.user_institution_name);
                    convertView.setTag(userHolder);
                } else {
                    userHolder = (UserViewHolder) convertView.getTag();
                }
                userHolder.userName.setText(instanceDetail.user.nickname);
                // Years, skin type and institution name are each hidden when empty or null and
                // shown otherwise, so a recycled row never keeps an old visibility.
                if (!TextUtils.isEmpty(instanceDetail.user.years)) {
                    userHolder.years.setText(instanceDetail.user.years);
                    userHolder.years.setVisibility(View.VISIBLE);
                } else {
                    userHolder.years.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(instanceDetail.user.skin_type)) {
                    userHolder.skinType
                            .setText(instanceDetail.user.skin_type);
                    userHolder.skinType.setVisibility(View.VISIBLE);
                } else {
                    userHolder.skinType.setVisibility(View.GONE);
                }
                userHolder.startTime.setText("首次治疗时间 "
                        + TimeUtils
                        .getChineseDate(instanceDetail.start_time));
                if (TextUtils.isEmpty(instanceDetail.hospital.name)) {
                    userHolder.institutionName.setVisibility(View.GONE);
                } else {
                    userHolder.institutionName
                            .setText(instanceDetail.hospital.name);
                    userHolder.institutionName.setVisibility(View.VISIBLE);
                }

                ImageLoader.getInstance().displayImage(
                        instanceDetail.user.avatar, userHolder.userAvatar,
                        Constants.options_portrait_user);

                // Listeners are set again on every bind, replacing the previous ones, and they
                // read the adapter's instanceDetail field at tap time.
                convertView.findViewById(R.id.user_avatar_and_name)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", instanceDetail.user.id);
                                bundle.putString("easeuser", "");
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                intent.setClass(context,
                                        PersonalPageActivity.class);
                                activity.startActivity(intent);
                            }
                        });

                userHolder.institutionName
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The hospital id and name are read when the row is tapped, not
                                // when it is bound.
                                Hospital hospital = instanceDetail.hospital;
                                Intent intent = new Intent();
                                intent.putExtra("hospital_id", hospital.id);
                                intent.putExtra("hospital_name", hospital.name);
                                intent.setClass(activity,
                                        InstitutionDetailActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                break;
            case 1:
                PointViewHolder pointHolder = null;
                if (convertView == null) {
                    pointHolder = new PointViewHolder(activity);
                    convertView = App.getInstance().getInflater()
                            .inflate(R.layout.item_instance_detail, parent, false);

                    pointHolder.content = (TextView) convertView
                            .findViewById(R.id.item_instance_detail_content);
                    pointHolder.time = (TextView) convertView
                            .findViewById(R.id.item_time);
                    pointHolder.tag = (TextView) convertView
                            .findViewById(R.id.item_course_tab);
                    pointHolder.browseCount = (TextView) convertView
                            .findViewById(R.id.item_browse_count);
                    pointHolder.commentCount = (TextView) convertView
                            .findViewById(R.id.item_comment_count);
                    pointHolder.praiseCount = (TextView) convertView
                            .findViewById(R.id.item_praise_count);
                    pointHolder.coverImg = (ImageView) convertView
                            .findViewById(R.id.item_instance_detail_img_cover);
                    pointHolder.preoperativeImg = (ImageView) convertView
                            .findViewById(R.id.item_instance_detail_img_preoperative);
                    pointHolder.bottom = convertView
                            .findViewById(R.id.item_have_shadow_bottom);
                    pointHolder.topImage = convertView
                            .findViewById(R.id.item_private);
                    convertView.setTag(pointHolder);
                } else {
                    pointHolder = (PointViewHolder) convertView.getTag();
                }

                // Positions are shifted by one for the user row, so row 1 shows points[0].
                Diary diary = instanceDetail.points.get(position - 1);
                // An entry without text is shown as the pre-op entry: its text and bottom bar are
                // hidden and the time label is fixed. Otherwise the label is the time between
                // start_time and the entry's record_time, as computed by TimeUtils.HandleTime.
                if (TextUtils.isEmpty(diary.content)) {
                    pointHolder.content.setVisibility(View.GONE);
                    pointHolder.time.setText("术前");
                    pointHolder.bottom.setVisibility(View.GONE);
                } else {
                    pointHolder.content.setVisibility(View.VISIBLE);
                    pointHolder.time.setText(TimeUtils.HandleTime(
                            instanceDetail.start_time, diary.record_time));
                    pointHolder.bottom.setVisibility(View.VISIBLE);
                    pointHolder.content.setText(diary.content);
                }

                // This is the same half-width square as the activity's top images, recomputed on
                // each bind; width is also used below for the privacy overlay height.
                int width = (App.getInstance().getWidth() - ScreenUtils
                        .dip2px(5)) / 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        width, width);
                pointHolder.coverImg.setLayoutParams(params);
                pointHolder.preoperativeImg.setLayoutParams(params);

                // Zero images hides both image views and also the time label set above. One image
                // shows only the cover view. Two or more show the first two images and ignore the
                // rest.
                if (diary.images.size() == 0) {
                    pointHolder.coverImg.setVisibility(View.GONE);
                    pointHolder.preoperativeImg.setVisibility(View.GONE);
                    pointHolder.time.setVisibility(View.GONE);
                } else if (diary.images.size() == 1) {
                    pointHolder.coverImg.setVisibility(View.VISIBLE);
                    pointHolder.preoperativeImg.setVisibility(View.GONE);
                    pointHolder.time.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            diary.images.get(0).medium, pointHolder.coverImg,
                            Constants.img1options);
                } else {
                    pointHolder.coverImg.setVisibility(View.VISIBLE);
                    pointHolder.preoperativeImg.setVisibility(View.VISIBLE);
                    pointHolder.time.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            diary.images.get(0).medium, pointHolder.coverImg,
                            Constants.img1options);
                    ImageLoader.getInstance()
                            .displayImage(diary.images.get(1).medium,
                                    pointHolder.preoperativeImg,
                                    Constants.img1options);
                }
                // Every entry row shows the instance's first tag rather than a per-entry tag, so
                // tags must hold at least one element.
                pointHolder.tag.setText(instanceDetail.tags.get(0));
                pointHolder.browseCount.setText(diary.pageview);
                pointHolder.commentCount.setText(diary.comment_no);
                pointHolder.praiseCount.setText(diary.favor_no);
                // The privacy overlay appears only for a viewer who is not the logged-in owner and
                // only on non-public entries, the same rule the activity's onItemClick uses.
                if (SharePre.getInstance().getBoolean("is_login")
                        && SharePre.getInstance().getInt(
                        "user_id", -1) == instanceDetail.user.id) {
                    pointHolder.topImage.setVisibility(View.GONE);
                } else {
                    if (diary.is_public) {
                        pointHolder.topImage.setVisibility(View.GONE);
                    } else {
                        pointHolder.topImage.setVisibility(View.VISIBLE);
                        // The overlay is made full width and as tall as the image width plus 63dp.
                        // With width 532 and dip2px(63) returning 189, it is 721 pixels tall.
                        pointHolder.topImage
                                .setLayoutParams(new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        width + ScreenUtils.dip2px(63)));

                    }
                }
                break;
        }

        return convertView;
    }

}
