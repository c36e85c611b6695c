/*
 * Lists products one row per product, using the product row layout with a ProductListViewHolder
 * cached in each row's tag. The isShow flag is fixed at construction and decides whether each row
 * shows a rank badge derived from its position. addProduct appends for paging and setProductList
 * replaces the contents in place. Both change the list handed to the constructor and then refresh
 * the view.
 */
package com.jaltezo.app.module.product.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.module.bean.Product;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    /**
     * Kept by reference, so it must be modifiable and must not be null.
     */
    private List<Product> productList;
    /**
     * Defaults to true, so the one-argument constructor shows rank badges.
     */
    private Boolean isShow = true;

    public ProductListAdapter(List<Product> list){
        this.productList = list;
    }

    /**
     * Chains to the one-argument constructor first, then overrides the default flag.
     */
    public ProductListAdapter(List<Product> list, Boolean isShow){
        this(list);
        this.isShow = isShow;
    }

    /**
     * Appends in place, so ranks continue from the current count: adding to 20 rows makes the next
     * row show "21". A null list makes addAll throw NullPointerException.
     */
    public void addProduct(List<Product> list){
        productList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Product getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductListViewHolder holder;
        // Lookups run only for fresh rows; recycled rows reuse the holder saved in their tag.
        if (convertView == null) {
            convertView = App.getInstance().getInflater().inflate(R.layout.item_productdetail_product, parent, false);

            holder = new ProductListViewHolder();

            holder.ranking = (TextView) convertView.findViewById(R.id.textview_ranking);
            holder.productName = (TextView) convertView.findViewById(R.id.textview_product_name);
            holder.commentCount = (TextView) convertView.findViewById(R.id.textview_score_comment_count);
            holder.price = (TextView) convertView.findViewById(R.id.textview_product_price);
            holder.productIcon = (ImageView) convertView.findViewById(R.id.imageview_product_image);
            holder.scoreButton = (ScoreComponent) convertView.findViewById(R.id.button_score_comment);

            convertView.setTag(holder);
        } else {
            holder = (ProductListViewHolder) convertView.getTag();
        }

        Product product = getItem(position);

        // Visibility is set on both branches, so a recycled row always matches the flag.
        if(isShow) {
            holder.ranking.setVisibility(View.VISIBLE);
            // Positions 0 to 2 get medal backgrounds with blank text. The others show position + 1
            // on a grey background.
            switch (position) {
                case 0:
                    holder.ranking.setText("");
                    holder.ranking.setBackgroundResource(R.mipmap.ranking_text_background_gold); //设置背景色
                    break;
                case 1:
                    holder.ranking.setText("");
                    holder.ranking.setBackgroundResource(R.mipmap.ranking_text_background_silver); //设置背景色
                    break;
                case 2:
                    holder.ranking.setText("");
                    holder.ranking.setBackgroundResource(R.mipmap.ranking_text_background_copper); //设置背景色
                    break;
                default:
                    holder.ranking.setText((position + 1) + ""); //"4" "5"...
                    holder.ranking.setBackgroundResource(R.color.color_aaaaaa_cccccc);
                    break;
            }
        }else{
            holder.ranking.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(product.image_url.thumbnail, holder.productIcon, Constants.img1options);

        holder.productName.setText(product.name);
        holder.scoreButton.setStatus(product.grade_average);
        // The number is concatenated with a fixed Chinese review-count suffix.
        holder.commentCount.setText(product.comment_count + "人点评");
        holder.price.setText(product.specs);
        return convertView;
    }

    /**
     * Clears before copying, so passing the held list itself leaves it empty. Ranks then renumber
     * from 1 for the new contents.
     */
    public void setProductList(List<Product> list){
        productList.clear();
        productList.addAll(list);

        notifyDataSetChanged();
    }
}
