/*
 * Shows product categories as fixed-size text cells in a grid, one cell per category. Each fresh
 * cell caches its label in a LibraryGridViewHolder kept as the view's tag. Recycled cells reuse
 * that holder and are rebound from the category at their position. setCategoryList swaps in a new
 * list reference rather than copying the items.
 */
package com.jaltezo.app.module.product.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.bean.ProductCategory;
import com.jaltezo.app.util.ScreenUtils;

import java.util.List;

public class ProductLibraryGridAdapter extends BaseAdapter {
    private List<ProductCategory> categoryList;

    public ProductLibraryGridAdapter(List<ProductCategory> list){
        this.categoryList = list;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public ProductCategory getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LibraryGridViewHolder holder;
        // Only a fresh cell inflates and looks up its label; a recycled one reads the holder from
        // its tag.
        if(convertView == null){
            convertView = App.getInstance().getInflater().inflate(R.layout.item_gridview_library, parent, false);

            holder = new LibraryGridViewHolder();
            holder.categoryName = (TextView) convertView.findViewById(R.id.grid_category_name);

            convertView.setTag(holder);
        }else
            holder = (LibraryGridViewHolder) convertView.getTag();

        ProductCategory category = getItem(position);

        holder.categoryName.setText(category.name);

        // Only the text color depends on is_target. The background is set on both branches, so a
        // recycled cell always ends up with it.
        if(category.is_target){
            holder.categoryName.setBackgroundResource(R.drawable.product_library_category_background);
            holder.categoryName.setTextColor(App.getInstance().getColor(R.color.color_fed049));
        }else{
            holder.categoryName.setBackgroundResource(R.drawable.product_library_category_background);
            holder.categoryName.setTextColor(App.getInstance().getColor(R.color.color_fc3));
        }

        // Cell size is reset on every bind: the width comes from App's getTagWidth and the height
        // is 25 dp converted to pixels.
        holder.categoryName.setLayoutParams(new AbsListView.LayoutParams(App.getInstance().getTagWidth(), ScreenUtils.dip2px(25)));

        return convertView;
    }

    /**
     * The passed reference replaces the old one, so later edits to that list appear only after
     * another notify, and a null list makes getCount throw NullPointerException.
     */
    public void setCategoryList(List<ProductCategory> list) {
        this.categoryList = list;
        notifyDataSetChanged();
    }
}
