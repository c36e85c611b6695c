/*
 * Binds a growing list of Expert records to rows showing avatar, name, organization, up to three
 * optional tag labels and a flow of title chips. The adapter keeps the caller's list itself, so
 * addItems appends into that same list and then asks the list view to redraw. getView recycles
 * rows through an ExpertViewHolder stored as the view tag, so every field must be set again for
 * each item.
 */
package com.jaltezo.app.module.expert.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.module.bean.Expert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {

    private List<Expert> mExperts;

    public ExpertAdapter(List<Expert> experts) {
        mExperts = experts;
    }

    /**
     * Appends a page of experts. A null page adds nothing, but the change notification still
     * fires.
     */
    public void addItems(List<Expert> items) {
        if (items != null) {
            mExperts.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mExperts.size();
    }

    @Override
    public Expert getItem(int position) {
        return mExperts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertViewHolder holder;
        // A null convertView means there is no row to recycle. In that case one is inflated, its
        // child views are looked up once, and they are kept in a holder tag.
        if (convertView == null) {
            holder = new ExpertViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_expert, parent, false);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_organization = (TextView) convertView.findViewById(R.id.tv_organization);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.fl_titles = (FlowLayout) convertView.findViewById(R.id.fl_titles);
            holder.fl_titles.setVerticalSpacing(10);

            holder.tv_doctorName = (TextView) convertView.findViewById(R.id.tv_doctorName);
            holder.tv_expertName = (TextView) convertView.findViewById(R.id.tv_expertName);
            holder.tv_superUserTagName = (TextView) convertView.findViewById(R.id.tv_superUserTagName);

            convertView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) convertView.getTag();
        }

        // A recycled row still holds the title views of the item it showed last, so they are
        // cleared before binding the new one.
        holder.fl_titles.removeAllViews();

        Expert expert = getItem(position);

        ImageLoader.getInstance().displayImage(expert.avatar, holder.iv_avatar, Constants.OPTIONS_EXPERT);
        holder.tv_name.setText(expert.name);
        holder.tv_organization.setText(expert.organization);

        // Each tag label is shown only when its text is non-empty. Both branches set visibility
        // because a recycled row keeps whatever state the previous item left.
        if (TextUtils.isEmpty(expert.expert_tag_name)) {
            holder.tv_expertName.setVisibility(View.GONE);
        } else {
            holder.tv_expertName.setVisibility(View.VISIBLE);
            holder.tv_expertName.setText(expert.expert_tag_name);
        }

        if (TextUtils.isEmpty(expert.doctor_tag_name)) {
            holder.tv_doctorName.setVisibility(View.GONE);
        } else {
            holder.tv_doctorName.setVisibility(View.VISIBLE);
            holder.tv_doctorName.setText(expert.doctor_tag_name);
        }

        if (TextUtils.isEmpty(expert.star_user_tag_name)) {
            holder.tv_superUserTagName.setVisibility(View.GONE);
        } else {
            holder.tv_superUserTagName.setVisibility(View.VISIBLE);
            holder.tv_superUserTagName.setText(expert.star_user_tag_name);
        }

        // A null or empty titles list hides the flow. Otherwise a new ExpertTitleAdapter is built
        // for this item on every bind.
        if (expert.titles != null && expert.titles.size() > 0) {
            ExpertTitleAdapter tagAdapter = new ExpertTitleAdapter(expert.titles);
            holder.fl_titles.setAdapter(tagAdapter);
            holder.fl_titles.setVisibility(View.VISIBLE);
        } else {
            holder.fl_titles.setVisibility(View.GONE);
        }

        return convertView;
    }

}
