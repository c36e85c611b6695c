/*
 * Binds a pageable list of Organization records to rows with avatar, name and address, reusing
 * rows through an OrganizationViewHolder kept as the view tag. Avatars load with the same display
 * options used for experts. The adapter holds the caller's list, so appended pages land in that
 * list.
 */
package com.jaltezo.app.module.expert.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.module.bean.Organization;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {

    private List<Organization> organizations;

    public OrganizationAdapter(List<Organization> organizations) {
        this.organizations = organizations;
    }

    /**
     * Unlike the expert list, a null page is ignored entirely and no redraw is requested.
     */
    public void addItems(List<Organization> items) {
        if (items != null) {
            organizations.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    @Override
    public Organization getItem(int position) {
        return organizations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrganizationViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is passed in.
        if (convertView == null) {
            holder = new OrganizationViewHolder();
            convertView = App.getInstance().getInflater().inflate(R.layout.list_item_organization, parent, false);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);

            convertView.setTag(holder);
        } else {
            holder = (OrganizationViewHolder) convertView.getTag();
        }

        Organization organization = getItem(position);

        ImageLoader.getInstance().displayImage(organization.avatar, holder.iv_avatar, Constants.OPTIONS_EXPERT);
        // Name and address are trimmed of surrounding whitespace before display. trim() is called
        // on them directly, so both must be non-null.
        holder.tv_name.setText(organization.name.trim());
        holder.tv_address.setText(organization.address.trim());

        return convertView;
    }
}
