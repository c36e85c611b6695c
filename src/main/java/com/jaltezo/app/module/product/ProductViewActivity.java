/*
 * Displays one product passed in as the serializable "product" extra. setUpView fills the image,
 * score, comment count, name, specs, description, brand and category. Tapping the cover opens the
 * large image in a dialog, and the title-right button opens ShareDialog with five targets. Every
 * target receives the product name as both title and text, the thumbnail URL and a mobile page
 * link built from the product id.
 */
package com.jaltezo.app.module.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.module.bean.Product;
import com.jaltezo.app.share.QQShare;
import com.jaltezo.app.share.QQZoneShare;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShare;
import com.jaltezo.app.share.WXShareCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView productIcon;
    private TextView scoreSum;
    private TextView price;
    private ScoreComponent scoreComponent;
    private TextView commentCount;
    private TextView brand;
    private TextView category;
    private TextView name;
    private TextView classify;
    private TextView specs;
    private TextView details;
    /**
     * Read from the intent in onCreateExecute before setUpView runs. setUpView and the cover click
     * read it and its image_url without null checks, so the extra must carry a product with
     * image_url set.
     */
    Product mProduct;

    private void setUpView() {
        // The cover loads the large image with the shared img3options display settings from
        // Constants.
        ImageLoader.getInstance().displayImage(mProduct.image_url.large, productIcon, Constants.img3options);
        scoreComponent.setStatus(mProduct.grade_average);
        // Concatenating with "" turns the numeric average into its default text form.
        scoreSum.setText("" + mProduct.grade_average);
        // The count is followed by a fixed Chinese suffix string.
        commentCount.setText(mProduct.comment_count + "人点评");
        price.setText(mProduct.specs);
        name.setText("名称：" + mProduct.name);
        specs.setText("规格：" + mProduct.specs);
        details.setText(mProduct.description);
        brand.setText(mProduct.brand);
        category.setText(mProduct.category);
    }

    private void share() {
        // Sharing is skipped entirely when no product was received.
        if (mProduct != null) {
            // A missing image_url yields a null thumbnail, and sharing still proceeds with it.
            final String thumbnailUrl = mProduct.image_url != null ? mProduct.image_url.thumbnail : null;

            // Each callback builds a fresh share object for its target and calls share() at once.
            // Nothing is shared until the user picks a target in the dialog.
            new ShareDialog(this).setShareItemListener(new ShareDialog.ShareItemListener() {
                @Override
                public void shareQQ() {
                    new QQShare(ProductViewActivity.this,
                            mProduct.name,
                            mProduct.name,
                            thumbnailUrl,
                            String.format("http://api.shop.example/product/%1$s/mobile/", mProduct.id)).share();
                }

                @Override
                public void shareQQZone() {
                    new QQZoneShare(ProductViewActivity.this,
                            mProduct.name,
                            mProduct.name,
                            thumbnailUrl,
                            String.format("http://api.shop.example/product/%1$s/mobile/", mProduct.id)).share();
                }

                @Override
                public void shareSina() {
                    new SinaShare(ProductViewActivity.this,
                            mProduct.name,
                            mProduct.name,
                            thumbnailUrl,
                            String.format("http://api.shop.example/product/%1$s/mobile/", mProduct.id)).share();
                }

                @Override
                public void shareWechat() {
                    new WXShare(ProductViewActivity.this,
                            mProduct.name,
                            mProduct.name,
                            thumbnailUrl,
                            String.format("http://api.shop.example/product/%1$s/mobile/", mProduct.id)).share();
                }

                @Override
                public void shareWechatZone() {
                    new WXShareCircle(ProductViewActivity.this,
                            mProduct.name,
                            mProduct.name,
                            thumbnailUrl,
                            String.format("http://api.shop.example/product/%1$s/mobile/", mProduct.id)).share();
                }
            }).show();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                // The dialog shows the same large image URL that setUpView loaded into the cover.
                new DialogForShowImage(this).setImgUrl(mProduct.image_url.large).show();
                break;
            case R.id.title_right_btn:
                share();
                break;
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The cast assumes the "product" extra was stored as a Product. A missing extra gives
        // null, which setUpView then dereferences.
        mProduct = (Product) getIntent().getSerializableExtra("product");
        productIcon = getViewFinder().findView(R.id.iv_cover);
        scoreSum = getViewFinder().findView(R.id.tv_score_num);
        price = getViewFinder().findView(R.id.tv_price);
        scoreComponent = getViewFinder().findView(R.id.sc_score);
        commentCount = getViewFinder().findView(R.id.tv_comment_total);
        brand = getViewFinder().findView(R.id.tv_brand);
        category = getViewFinder().findView(R.id.tv_category);
        name = getViewFinder().findView(R.id.tv_name);
        classify = getViewFinder().findView(R.id.tv_my_classification);
        specs = getViewFinder().findView(R.id.tv_specs);
        details = getViewFinder().findView(R.id.tv_details);
        // The cover and title-right button both route to onClick, which tells them apart by view
        // id.
        getViewFinder().onClick(this,R.id.iv_cover , R.id.title_right_btn);
        setUpView();
    }
}
