/*
 * Binds one list to a ListView and draws every row in one of three layouts, picked by the single
 * type code given with the list: 0 for image-and-text content, 1 for a comment with user details
 * and a score, 2 for a topic card with up to two images, a tag and counters. setObjectList stores
 * the list and its type together, and getItemViewType returns that type for every position, so
 * getView casts each item to the class matching the type. Each row view is inflated once, its
 * child views are cached in a holder kept as the view's tag, and the view is then reused. Image
 * sizes are computed once in the constructor from the screen width.
 */
package com.jaltezo.app.module.institution.adapter;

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
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.module.bean.ImageContent;
import com.jaltezo.app.module.bean.ProductComment;
import com.jaltezo.app.module.bean.TopicItem;
import com.jaltezo.app.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 机构详情适配器,通过type来进行分类生成不同的View
 * 
 */
public class InstitutionDetailAdapter<T> extends BaseAdapter {

    /** 默认项目列表 **/
    private List<T> objectList;
    /** 当前List中包含的项目类型 **/
    private int type;
    /**
     * Square size shared by both topic images: half of the screen width minus a 5dp gap, with
     * integer division dropping any remainder. For example, at 1080px wide and 5dp = 15px, each
     * side is (1080 - 15) / 2 = 532px.
     */
    private RelativeLayout.LayoutParams params;
    private LinearLayout.LayoutParams bigImageParams;

    public InstitutionDetailAdapter(List<T> list, int type) {
        // The list is set before the layout params are built. objectList is still null here, so
        // setObjectList keeps the caller's list object itself rather than copying it.
        setObjectList(list, type);
        // 计算图片宽高：(屏幕宽度-margin)/2
        params = new RelativeLayout.LayoutParams(
                (App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2,
                (App.getInstance().getWidth() - ScreenUtils.dip2px(5)) / 2);
        // Full width minus 20dp, with a height of 3/5 of that width. For example, at 1080px wide
        // and 20dp = 60px, the image is 1020px wide and 1020 * 3 / 5 = 612px high. Multiplying
        // before dividing keeps the truncation to a single step.
        bigImageParams = new LinearLayout.LayoutParams(
                App.getInstance().getWidth() - ScreenUtils.dip2px(20),
                (App.getInstance().getWidth() - ScreenUtils.dip2px(20)) * 3 / 5);
    }

    /**
     * 设置List
     * 
     * @param objectList
     */
    public void setObjectList(List<T> objectList, int type) {
        // On later calls, the list held since the first call is emptied and refilled in place, so
        // that caller-owned list object changes too. The type is replaced in both branches.
        if (this.objectList != null) {
            this.type = type;
            this.objectList.clear();
            this.objectList.addAll(objectList);
        } else {
            this.type = type;
            this.objectList = objectList;
        }
        notifyDataSetChanged();
    }

    /**
     * 添加新的数据
     * 
     * @param objects
     */
    public void addObjectList(List<T> objects) {
        // Appends items but keeps the current type, so the added items must be of the class that
        // type expects, or the cast in getView throws.
        this.objectList.addAll(objects);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three view types give the ListView separate recycling pools, so any type returned must
        // stay within 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so a reused view always comes from this type's
        // pool. That is what allows getView to cast the view's tag to the holder for the current
        // type.
        return type;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {

        int type = getItemViewType(position);

        // A type outside 0 to 2 matches no case, and reuseView is returned unchanged, which is
        // null on first creation.
        switch (type) {
            case 0:
                // 图文内容ViewHolder
                ImageContentViewHolder imageContentHolder = null;
                // The view is inflated against the parent with attach set to false, so the
                // parent's layout params apply but the ListView still controls when the row is
                // added.
                if (reuseView == null) {
                    imageContentHolder = new ImageContentViewHolder();
                    reuseView = App.getInstance().getInflater()
                            .inflate(R.layout.layout_activity_listview_imagecontent, parent, false);
                    imageContentHolder.content = (TextView) reuseView.findViewById(R.id.layout_activity_listview_imagecontent_tv_content);
                    imageContentHolder.image = (ImageView) reuseView.findViewById(R.id.layout_activity_listview_imagecontent_iv_image);
                    reuseView.setTag(imageContentHolder);
                } else {
                    imageContentHolder = (ImageContentViewHolder) reuseView.getTag();
                }

                ImageContent imageContent = (ImageContent) getItem(position);

                // 内容
                if (TextUtils.isEmpty(imageContent.getContent())) {
                    imageContentHolder.content.setVisibility(View.GONE);
                } else {
                    imageContentHolder.content.setVisibility(View.VISIBLE);
                    imageContentHolder.content.setText(imageContent.getContent());
                }
                // 图片
                if (TextUtils.isEmpty(imageContent.getImage())) {
                    imageContentHolder.image.setVisibility(View.GONE);
                } else {
                    imageContentHolder.image.setVisibility(View.VISIBLE);

                    // The image loads asynchronously. Its size is then forced to the shared wide
                    // 3:5 params on every bind, so all content images in the list get the same
                    // size.
                    ImageLoader.getInstance().displayImage(imageContent.getImage(), imageContentHolder.image, Constants.img3options);
                    imageContentHolder.image.setLayoutParams(bigImageParams);
                }

                break;
            case 1:
                // 机构评论
                ProductCommentViewHolder commentItemViewHolder = null;
                if (reuseView == null) {
                    reuseView = App.getInstance().getInflater().inflate(R.layout.layout_activity_listview_productcomment, parent, false);

                    commentItemViewHolder = new ProductCommentViewHolder();
                    commentItemViewHolder.userAvatar = (ImageView) reuseView.findViewById(R.id.layout_activity_listview_productcomment_iv_useravatar);
                    commentItemViewHolder.userName = (TextView) reuseView.findViewById(R.id.layout_activity_listview_product_comment_instutation_tv_username);
                    commentItemViewHolder.years = (TextView) reuseView.findViewById(R.id.layout_activity_listview_product_comment_tv_years);
                    commentItemViewHolder.skinType = (TextView) reuseView.findViewById(R.id.layout_activity_listview_product_comment_tv_skin_type);
                    commentItemViewHolder.commentContent = (TextView) reuseView.findViewById(R.id.layout_activity_listview_productcomment_tv_comment);
                    commentItemViewHolder.scoreComponent = (ScoreComponent) reuseView.findViewById(R.id.view_item_product_best_product_detail_scrollview_component_score);

                    reuseView.setTag(commentItemViewHolder);
                } else {
                    commentItemViewHolder = (ProductCommentViewHolder) reuseView.getTag();
                }

                // The item's user must be non-null, since its avatar, nickname, age and skin type
                // are all read without a check.
                ProductComment productComment = (ProductComment) getItem(position);

                /** 载入在线图片 */
                ImageLoader.getInstance().displayImage(productComment.user.avatar, commentItemViewHolder.userAvatar, Constants.options_portrait_user);
                commentItemViewHolder.userName.setText(productComment.user.nickname);
                // 年龄
                if (productComment.user.years != null && productComment.user.years.length() > 0) {
                    commentItemViewHolder.years.setText(productComment.user.years);
                    commentItemViewHolder.years.setVisibility(View.VISIBLE);
                } else {
                    commentItemViewHolder.years.setVisibility(View.GONE);
                }
                // 肤质
                if (productComment.user.skin_type != null && productComment.user.skin_type.length() > 0) {
                    commentItemViewHolder.skinType.setText(productComment.user.skin_type);
                    commentItemViewHolder.skinType.setVisibility(View.VISIBLE);
                } else {
                    commentItemViewHolder.skinType.setVisibility(View.GONE);
                }
                commentItemViewHolder.commentContent.setText(productComment.content);
                // The comment's grade is passed straight to the score component, which draws it.
                commentItemViewHolder.scoreComponent.setStatus(productComment.grade);
                break;
            case 2:
                // 话题
                TopicItemViewHolder topicItemViewHolder = null;
                if (reuseView == null) {
                    topicItemViewHolder = new TopicItemViewHolder();
                    reuseView = App.getInstance().getInflater()
                            .inflate(R.layout.layout_activity_listview_topicitem, parent, false);
                    topicItemViewHolder.ivAvatar = (ImageView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_iv_avatar);// 用户头像
                    topicItemViewHolder.imageBefore = (ImageView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_iv_before);
                    topicItemViewHolder.imageAfter = (ImageView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_iv_after);
                    topicItemViewHolder.tvUserName = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_tv_username);// 用户用户名
                    topicItemViewHolder.tvYears = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_tv_years);// 用户年龄
                    topicItemViewHolder.tvSkin = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_tv_skin);// 用户肤质
                    topicItemViewHolder.title = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_testimonial_tv_title);
                    topicItemViewHolder.tag = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_tv_content);
                    topicItemViewHolder.browseCount = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_comment_tv_browsecount);
                    topicItemViewHolder.commentCount = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_item_tv_commentcount2);
                    topicItemViewHolder.praiseCount = (TextView) reuseView.findViewById(R.id.layout_activity_listview_mainpage_comment_tv_praisecount);
                    topicItemViewHolder.before = reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_iv_before_container);
                    topicItemViewHolder.after = reuseView.findViewById(R.id.layout_activity_listview_mainpage_service_iv_after_container);
                    reuseView.setTag(topicItemViewHolder);
                } else {
                    topicItemViewHolder = (TopicItemViewHolder) reuseView.getTag();
                }
                TopicItem topicItem = (TopicItem) getItem(position);

                // Both topic images get the same square params on every bind, set before the
                // branch on image count.
                topicItemViewHolder.imageAfter.setLayoutParams(params);
                topicItemViewHolder.imageBefore.setLayoutParams(params);
                // With exactly one image, only the before image is loaded and shown, and the after
                // image is made INVISIBLE, so it keeps its space. With two or more, only the first
                // two are shown. With none, both are INVISIBLE. The before and after container
                // views are set INVISIBLE in all three branches.
                if (topicItem.images.size() == 1) {
                    topicItemViewHolder.after.setVisibility(View.INVISIBLE);// 是否显示图片容器
                    topicItemViewHolder.before.setVisibility(View.INVISIBLE);
                    topicItemViewHolder.imageAfter.setVisibility(View.INVISIBLE);
                    topicItemViewHolder.imageBefore.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(topicItem.images.get(0).large, topicItemViewHolder.imageBefore, Constants.img1options);
                } else if (topicItem.images.size() > 1) {
                    topicItemViewHolder.after.setVisibility(View.INVISIBLE);// 是否显示图片容器
                    topicItemViewHolder.before.setVisibility(View.INVISIBLE);
                    topicItemViewHolder.imageAfter.setVisibility(View.VISIBLE);
                    topicItemViewHolder.imageBefore.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(topicItem.images.get(0).large, topicItemViewHolder.imageBefore, Constants.img1options);
                    ImageLoader.getInstance().displayImage(topicItem.images.get(1).large, topicItemViewHolder.imageAfter, Constants.img1options);
                } else {
                    topicItemViewHolder.after.setVisibility(View.INVISIBLE);// 是否显示图片容器
                    topicItemViewHolder.before.setVisibility(View.INVISIBLE);
                    topicItemViewHolder.imageAfter.setVisibility(View.INVISIBLE);
                    topicItemViewHolder.imageBefore.setVisibility(View.INVISIBLE);
                }
                // An empty nickname is cleared to "" so that a recycled row does not keep the
                // previous user's name.
                if (!TextUtils.isEmpty(topicItem.user.getNickname())) {
                    topicItemViewHolder.tvUserName.setText(topicItem.user.getNickname());
                } else {
                    topicItemViewHolder.tvUserName.setText("");
                }
                ImageLoader.getInstance().displayImage(topicItem.user.avatar, topicItemViewHolder.ivAvatar, Constants.options_portrait_user);
                if (!TextUtils.isEmpty(topicItem.user.years)) {
                    topicItemViewHolder.tvYears.setVisibility(View.VISIBLE);
                    topicItemViewHolder.tvYears.setText(topicItem.user.years);
                } else {
                    topicItemViewHolder.tvYears.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(topicItem.user.skin_type)) {
                    topicItemViewHolder.tvSkin.setVisibility(View.VISIBLE);
                    topicItemViewHolder.tvSkin.setText(topicItem.user.skin_type);
                } else {
                    topicItemViewHolder.tvSkin.setVisibility(View.GONE);
                }

                topicItemViewHolder.title.setText(topicItem.title);
                // Only the first tag is shown. With no tags the view turns INVISIBLE, so the row
                // layout keeps its space.
                if (topicItem.tags.size() > 0) {
                    topicItemViewHolder.tag.setVisibility(View.VISIBLE);
                    topicItemViewHolder.tag.setText(topicItem.tags.get(0).name);
                } else
                    topicItemViewHolder.tag.setVisibility(View.INVISIBLE);
                // The page views, comment count and favour count are passed straight to setText
                // for the counter views.
                topicItemViewHolder.browseCount.setText(topicItem.pageview);
                topicItemViewHolder.commentCount.setText(topicItem.comment_no);
                topicItemViewHolder.praiseCount.setText(topicItem.favor_no);
                break;
        }
        return reuseView;
    }
}
