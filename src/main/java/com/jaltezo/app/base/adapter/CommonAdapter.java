/*
 * Generic list adapter: getView gets a recycled or new ViewHolder for the row layout and hands it,
 * with the item, to the subclass's convert to fill.
 */
package com.jaltezo.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        // The given list is kept by reference, so addItems also grows the caller's list, and
        // outside changes show after notifyDataSetChanged.
        mContext = context;
        // 数据可能为 null, 当作空列表
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public void addItems(List<T> items) {
        // Appends to the end and redraws the list.
        mDatas.addAll(items);
        notifyDataSetChanged();
    }
}
