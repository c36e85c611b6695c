/*
 * Shows each SimpleBean's name in a popup list and highlights the row at selectedPosition. Rows
 * reuse cached holders, and setSelectedPosition redraws the list so the highlight moves.
 */
package com.jaltezo.app.module.institution.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.SimpleBean;

import java.util.List;

/**
 * 弹出窗口列表适配器
 * 
 */
public class PopupWindowListAdapter extends BaseAdapter {

    /** 默认项目列表 **/
    private List<SimpleBean> beanList;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    /**
     * @param list
     *            项目数据集
     * 
     */
    public PopupWindowListAdapter(List<SimpleBean> list) {
        // Keeps the caller's list object, so the caller must notify this adapter after changing
        // that list.
        this.beanList = list;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public SimpleBean getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        PopupWindowItemViewHolder holder = null;
        if (reuseView == null) {
            holder = new PopupWindowItemViewHolder();
            reuseView = App.getInstance().getInflater()
                    .inflate(R.layout.layout_activity_listview_select_item, parent, false);
            holder.name = (TextView) reuseView.findViewById(R.id.layout_activity_listview_select_name);
            reuseView.setTag(holder);
        } else {
            holder = (PopupWindowItemViewHolder) reuseView.getTag();
        }
        SimpleBean bean = getItem(position);
        holder.name.setText(bean.name);
        // Both branches set a background, so a recycled row never keeps an old highlight. A
        // selection that is out of range simply leaves every row unhighlighted.
        if (position == selectedPosition) {
            holder.name.setBackgroundResource(R.drawable.pop_item_selected);
        } else {
            holder.name.setBackgroundResource(R.color.white);
        }
        return reuseView;
    }

    /**
     * Stores the new index without a range check and redraws the list so the highlight follows it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

}
