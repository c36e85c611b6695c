/*
 * Feeds a list view with one kind of row at a time: product comments, topics or ranked products,
 * picked by the type code given to the constructor or to setObjectList. Every position reports
 * that same type, so getView inflates or recycles the matching layout and casts each item to the
 * matching bean class. Each fresh row caches its child views in a holder stored as the view's tag,
 * and later binds reuse that holder. The list passed to the constructor is kept and changed in
 * place by addObjectList and setObjectList, so the caller shares it.
 */
package com.jaltezo.app.module.product.adapter;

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
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.module.bean.ProductComment;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * T is not checked: getView casts each item to ProductComment, TopicItem or Product according to
 * the current type, so the list's element class must match that code or the cast throws
 * ClassCastException.
 */
public class ProductDetailAdapter<T> extends BaseAdapter {
    /**
     * Held by reference and mutated in place, so it must be a modifiable list.
     */
    private List<T> objectList;
    /**
     * One square size shared by both topic images, computed once: half of the app width after a 5
     * dp gap. For example, a 1080 px width with dip2px(5) returning 10 gives (1080 - 10) / 2 = 535
     * px per side.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Applies to every position; ListView requires it to be below getViewTypeCount, so only 0 to 2
     * are valid.
     */
    private int type;

    public ProductDetailAdapter(List<T> list, int type) {
        this.objectList = list;
        this.type = type;
        params = new RelativeLayout.LayoutParams(((App.getInstance().getWidth() - ScreenUtils.dip2px(5))/2), ((App.getInstance().getWidth() - ScreenUtils.dip2px(5))/2));
    }

    /**
     * Appends for paging and refreshes; passing null makes addAll throw NullPointerException.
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
        // Ids are plain positions, so an item's id changes when items are inserted before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so every row in the list shares one layout until setObjectList
        // changes the type.
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 0: product comments, 1: topics, 2: products
        switch (getItemViewType(position)) {
            case 0:
                ProductDetailCommentViewHolder commentViewHolder;
                // Only a fresh row pays for inflation and the findViewById lookups; a recycled row
                // reuses the holder saved in its tag.
                if (convertView == null) {
                    convertView = App.getInstance().getInflater().inflate(R.layout.item_productdetail_comment, parent, false);

                    commentViewHolder = new ProductDetailCommentViewHolder();

                    commentViewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.image_useravatar);
                    commentViewHolder.userName = (TextView) convertView.findViewById(R.id.textview_username);
                    commentViewHolder.years = (TextView) convertView.findViewById(R.id.textview_skinyears);
                    commentViewHolder.skinType = (TextView) convertView.findViewById(R.id.textview_skintype);
                    commentViewHolder.commentContent = (TextView) convertView.findViewById(R.id.textview_comment_content);
                    commentViewHolder.scoreComponent = (ScoreComponent) convertView.findViewById(R.id.button_score_comment);

                    convertView.setTag(commentViewHolder);
                } else {
                    commentViewHolder = (ProductDetailCommentViewHolder) convertView.getTag();
                }

                // The cast relies on type 0 holding ProductComment items.
                ProductComment comment = (ProductComment) getItem(position);

                ImageLoader.getInstance().displayImage(comment.user.avatar, commentViewHolder.userAvatar, Constants.options_portrait_user);
                commentViewHolder.userName.setText(comment.user.nickname);

                // The optional years and skin-type fields are hidden with GONE when null or empty,
                // and shown again otherwise. A recycled row therefore never keeps the previous
                // user's text or a stale visibility.
                if (comment.user.years != null && comment.user.years.length() > 0) {
                    commentViewHolder.years.setText(comment.user.years);
                    commentViewHolder.years.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.years.setVisibility(View.GONE);
                }

                if (comment.user.skin_type != null && comment.user.skin_type.length() > 0) {
                    commentViewHolder.skinType.setText(comment.user.skin_type);
                    commentViewHolder.skinType.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder.skinType.setVisibility(View.GONE);
                }

                commentViewHolder.commentContent.setText(comment.content);
                commentViewHolder.scoreComponent.setStatus(comment.grade);
                break;
            // Product rows use the same layout and view ids as ProductListAdapter, but bind
            // through their own holder class.
            case 2:
                ProductDetailProductViewHolder productViewHolder;
                if (convertView == null) {
                    convertView = App.getInstance().getInflater().inflate(R.layout.item_productdetail_product, parent, false);

                    productViewHolder = new ProductDetailProductViewHolder();

                    productViewHolder.ranking = (TextView) convertView.findViewById(R.id.textview_ranking);
                    productViewHolder.productName = (TextView) convertView.findViewById(R.id.textview_product_name);
                    productViewHolder.commentCount = (TextView) convertView.findViewById(R.id.textview_score_comment_count);
                    productViewHolder.price = (TextView) convertView.findViewById(R.id.textview_product_price);
                    productViewHolder.productIcon = (ImageView) convertView.findViewById(R.id.imageview_product_image);
                    productViewHolder.scoreButton = (ScoreComponent) convertView.findViewById(R.id.button_score_comment);

                    convertView.setTag(productViewHolder);
                } else {
                    productViewHolder = (ProductDetailProductViewHolder) convertView.getTag();
                }

                Product product = (Product) getItem(position);

                // The rank comes from position, not from the product. Positions 0, 1 and 2 get
                // gold, silver and copper badge backgrounds with blank text. Later rows show the
                // 1-based rank on a grey background, so position 3 shows "4".
                switch (position) {
                    case 0:
                        productViewHolder.ranking.setText("");
                        productViewHolder.ranking.setBackgroundResource(R.mipmap.ranking_text_background_gold); //设置背景色
                        break;
                    case 1:
                        productViewHolder.ranking.setText("");
                        productViewHolder.ranking.setBackgroundResource(R.mipmap.ranking_text_background_silver); //设置背景色
                        break;
                    case 2:
                        productViewHolder.ranking.setText("");
                        productViewHolder.ranking.setBackgroundResource(R.mipmap.ranking_text_background_copper); //设置背景色
                        break;
                    default:
                        productViewHolder.ranking.setText((position+1) + "");
                        productViewHolder.ranking.setBackgroundResource(R.color.color_aaaaaa_cccccc);
                        break;
                }

                ImageLoader.getInstance().displayImage(product.image_url.thumbnail, productViewHolder.productIcon, Constants.img1options);

                productViewHolder.productName.setText(product.name);
                productViewHolder.scoreButton.setStatus(product.grade_average);
                // The number is concatenated with a fixed Chinese review-count suffix.
                productViewHolder.commentCount.setText(product.comment_count + "人点评");
                productViewHolder.price.setText(product.specs);
                break;
            // Topic rows show up to two images side by side, plus author details and counters.
            case 1:
                ProductDetailTopicViewHolder topicViewHolder;
                if (convertView == null) {
                    topicViewHolder = new ProductDetailTopicViewHolder();

                    convertView = App.getInstance().getInflater().inflate(R.layout.item_productdetail_topic, parent, false);

                    topicViewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_portrait);
                    topicViewHolder.imageBefore = (ImageView) convertView.findViewById(R.id.image_before);
                    topicViewHolder.imageAfter = (ImageView) convertView.findViewById(R.id.image_after);
                    topicViewHolder.tvUserName = (TextView) convertView.findViewById(R.id.textview_topic_username);
                    topicViewHolder.tvYears = (TextView) convertView.findViewById(R.id.textview_topic_skinyears);
                    topicViewHolder.tvSkin = (TextView) convertView.findViewById(R.id.textview_topic_skintype);
                    topicViewHolder.title = (TextView) convertView.findViewById(R.id.textview_title);
                    topicViewHolder.tag = (TextView) convertView.findViewById(R.id.detail_tag);
                    topicViewHolder.browseCount = (TextView) convertView.findViewById(R.id.detail_browse_count);
                    topicViewHolder.commentCount = (TextView) convertView.findViewById(R.id.textview_score_comment_count);
                    topicViewHolder.praiseCount = (TextView) convertView.findViewById(R.id.detail_praise_count);
                    topicViewHolder.before = convertView.findViewById(R.id.textview_indicator_before);
                    topicViewHolder.after = convertView.findViewById(R.id.textview_after);

                    convertView.setTag(topicViewHolder);
                } else topicViewHolder = (ProductDetailTopicViewHolder) convertView.getTag();

                TopicItem topicItem = (TopicItem) getItem(position);

                // Both image views get the shared square params on every bind, so a recycled row
                // is resized to match.
                topicViewHolder.imageAfter.setLayoutParams(params);
                topicViewHolder.imageBefore.setLayoutParams(params);

                // Each branch sets all four views because rows are recycled. With one image only
                // the before view shows; with two or more, the first two URLs fill before and
                // after and any extras are ignored; with none, both are hidden. INVISIBLE keeps
                // the image space, so the row height stays the same across topics.
                if(topicItem.images.size() == 1){
                    topicViewHolder.after.setVisibility(View.INVISIBLE);
                    topicViewHolder.before.setVisibility(View.INVISIBLE);
                    topicViewHolder.imageAfter.setVisibility(View.INVISIBLE);
                    topicViewHolder.imageBefore.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(topicItem.images.get(0).medium , topicViewHolder.imageBefore , Constants.img1options);
                }else if(topicItem.images.size() > 1){
                    topicViewHolder.after.setVisibility(View.INVISIBLE);
                    topicViewHolder.before.setVisibility(View.INVISIBLE);
                    topicViewHolder.imageAfter.setVisibility(View.VISIBLE);
                    topicViewHolder.imageBefore.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(topicItem.images.get(0).medium , topicViewHolder.imageBefore , Constants.img1options);
                    ImageLoader.getInstance().displayImage(topicItem.images.get(1).medium , topicViewHolder.imageAfter , Constants.img1options);
                }else{
                    topicViewHolder.after.setVisibility(View.INVISIBLE);
                    topicViewHolder.before.setVisibility(View.INVISIBLE);
                    topicViewHolder.imageAfter.setVisibility(View.INVISIBLE);
                    topicViewHolder.imageBefore.setVisibility(View.INVISIBLE);
                }


                // An empty or null nickname sets "" explicitly so a recycled row doesn't keep the
                // old name.
                if (!TextUtils.isEmpty(topicItem.user.getNickname()))
                    topicViewHolder.tvUserName.setText(topicItem.user.getNickname());
                else
                    topicViewHolder.tvUserName.setText("");

                ImageLoader.getInstance().displayImage(topicItem.user.avatar, topicViewHolder.ivAvatar, Constants.options_portrait_user);

                // Years and skin type collapse with GONE when empty, matching how comment rows
                // handle the same user fields.
                if (!TextUtils.isEmpty(topicItem.user.years)) {
                    topicViewHolder.tvYears.setVisibility(View.VISIBLE);
                    topicViewHolder.tvYears.setText(topicItem.user.years);
                } else
                    topicViewHolder.tvYears.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(topicItem.user.skin_type)) {
                    topicViewHolder.tvSkin.setVisibility(View.VISIBLE);
                    topicViewHolder.tvSkin.setText(topicItem.user.skin_type);
                } else
                    topicViewHolder.tvSkin.setVisibility(View.GONE);

                topicViewHolder.title.setText(topicItem.title);
                // Only the first tag is shown. With no tags the label turns INVISIBLE and keeps
                // its place in the layout.
                if(topicItem.tags.size() > 0) {
                    topicViewHolder.tag.setVisibility(View.VISIBLE);
                    topicViewHolder.tag.setText(topicItem.tags.get(0).name);
                } else
                    topicViewHolder.tag.setVisibility(View.INVISIBLE);
                topicViewHolder.browseCount.setText(topicItem.pageview);
                topicViewHolder.commentCount.setText(topicItem.comment_no);
                topicViewHolder.praiseCount.setText(topicItem.favor_no);
                break;
        }

        // For a type outside 0 to 2 no case matches, so the incoming convertView is returned
        // unbound, and it is null for a fresh row.
        return convertView;
    }

    /**
     * 返回所有的layout的数量
     */
    @Override
    public int getViewTypeCount() {
        // Three layouts, one per type code, so ListView keeps a separate recycle pool for each and
        // never hands a comment row to the topic binder.
        return 3;
    }

    /**
     * Swaps the rows and the row type in one refresh. A null list leaves both the old items and
     * the old type in place, but still notifies.
     */
    public void setObjectList(List<T> list, int type) {
        if (list != null) {
            this.type = type;
            // clear runs before addAll, so passing the held list itself leaves it empty.
            objectList.clear();
            objectList.addAll(list);
        }

        notifyDataSetChanged();
    }
}
