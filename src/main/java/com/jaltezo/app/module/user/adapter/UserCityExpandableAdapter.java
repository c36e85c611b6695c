/*
 * Adapts a list of UserCity groups to an expandable list. Each group's header shows its title or
 * its initial, and its cities list supplies the children, each showing a name. Group and child ids
 * are their positions, so hasStableIds reports false.
 */
package com.jaltezo.app.module.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.UserCity;
import com.jaltezo.app.module.bean.UserCityItem;

import java.util.List;

/**
 * 城市列表: one group per UserCity (its title, or its initial when it has none), one child per
 * city (its name).
 */
public class UserCityExpandableAdapter extends BaseExpandableListAdapter {

    private List<UserCity> mCities;

    public UserCityExpandableAdapter(List<UserCity> mCities) {
        this.mCities = mCities;
    }

    @Override
    public int getGroupCount() {
        return mCities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<UserCityItem> cities = mCities.get(groupPosition).cities;
        // A group whose cities list is null shows no children instead of failing.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public UserCity getGroup(int groupPosition) {
        return mCities.get(groupPosition);
    }

    @Override
    public UserCityItem getChild(int groupPosition, int childPosition) {
        // Expects cities to be non-null; for a null list getChildrenCount reports 0 children.
        return mCities.get(groupPosition).cities.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = App.getInstance().getInflater().inflate(R.layout.item_user_city_group, parent, false);
        }
        // title wins; when it is null or empty the group shows initial instead, so an empty title
        // with initial B shows B.
        UserCity city = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.user_city_tv_group))
                .setText(TextUtils.isEmpty(city.title) ? city.initial : city.title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are recycled, and the name is reset on every bind.
        if (convertView == null) {
            convertView = App.getInstance().getInflater().inflate(R.layout.item_user_city_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.user_city_tv_name)).setText(getChild(groupPosition, childPosition).name);
        return convertView;
    }

    /**
     * Returning true lets child clicks reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 城市可以点选
        return true;
    }
}
