/*
 * Row holder for CommonAdapter. The first request inflates the layout and tags the view with its
 * holder; a request with a recycled view reads the holder back from the tag. Child views are found
 * by id once and cached, and every setter returns the holder so calls chain.
 */
package com.jaltezo.app.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltezo.app.components.ScoreComponent;

/**
 * CommonAdapter 的通用 ViewHolder, 按 id 缓存子 View
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    /**
     * Updated on every get, so it matches the row being bound, not the row the view was first made
     * for.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated against parent for its layout params but not attached; the list adds the row
        // itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId);
        } else {
            // Relies on every convert view coming from this class and carrying its holder as tag.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        // A found view is cached per id; an id missing from the layout gives null and is looked up
        // again on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: the caller's target type decides the cast, so a wrong type fails with
        // ClassCastException at the caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no room.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setStatus(int viewId, float status) {
        // The view under this id must be a ScoreComponent.
        ScoreComponent view = getView(viewId);
        view.setStatus(status);
        return this;
    }

    public ViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }
}
