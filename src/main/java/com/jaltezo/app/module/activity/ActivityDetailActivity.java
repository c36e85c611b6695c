/*
 * Shows one activity's details, chosen by a numeric id that arrives either as an intent extra or
 * as the id query parameter of a viewed link. getData fetches the detail over HTTP, and toHandler
 * fills the views and tells the loading view how the load ended. The fetched object is kept so the
 * share and apply buttons can use it. A new intent re-reads the id and fetches again. onClick
 * handles the back, apply, reload and share taps.
 */
package com.jaltezo.app.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.DialogForShowImage;
import com.jaltezo.app.components.HorizontalListView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.components.ShareDialog;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.activity.adapter.HorizontalImageAdapter;
import com.jaltezo.app.module.bean.ActivityDetail;
import com.jaltezo.app.module.bean.TrialProduct;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.share.QQShare;
import com.jaltezo.app.share.QQZoneShare;
import com.jaltezo.app.share.SinaShare;
import com.jaltezo.app.share.WXShare;
import com.jaltezo.app.share.WXShareCircle;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Zero means no id was found, and onCreateExecute then finishes the screen.
     */
    private int activityId;
    /**
     * Set in onCreateExecute; getData and toHandler drive its loading, failed, empty and success
     * states.
     */
    LoadingView loadingView;
    /**
     * Null until a load succeeds; share and the apply button do nothing while it is null.
     */
    ActivityDetail mActivityDetail;
    private String requirement;

    private void share(){

        // Sharing needs a loaded detail with at least one trial product; all five targets get the
        // same name, detail text, cover and share link.
        if(mActivityDetail==null||mActivityDetail.trial_products==null||mActivityDetail.trial_products.size()==0)
            return;
        TrialProduct trialProduct = mActivityDetail.trial_products.get(0);
        new ShareDialog(this).setShareItemListener(new ShareDialog.ShareItemListener() {
            @Override
            public void shareWechat() {
                new WXShare(ActivityDetailActivity.this,mActivityDetail.name,mActivityDetail.detail,mActivityDetail.cover_url,mActivityDetail.share_url).share();
            }

            @Override
            public void shareWechatZone() {
                new  WXShareCircle(ActivityDetailActivity.this,mActivityDetail.name,mActivityDetail.detail,mActivityDetail.cover_url,mActivityDetail.share_url).share();

            }

            @Override
            public void shareQQ() {
                new QQShare(ActivityDetailActivity.this,mActivityDetail.name,mActivityDetail.detail,mActivityDetail.cover_url,mActivityDetail.share_url).share();
            }

            @Override
            public void shareQQZone() {
                new QQZoneShare(ActivityDetailActivity.this,mActivityDetail.name,mActivityDetail.detail,mActivityDetail.cover_url,mActivityDetail.share_url).share();
            }

            @Override
            public void shareSina() {
                new SinaShare(ActivityDetailActivity.this,mActivityDetail.name,mActivityDetail.detail,mActivityDetail.cover_url,mActivityDetail.share_url).share();
            }
        }).show();



    }


    @Override
    protected int getContentView() {
        return R.layout.activity_activity_detail;
    }

    @Override
    public void getData() {
       // Uses HttpHelper's default GET and inserts the id as a path segment, e.g. id 12 requests
       // .../api/activities/12/.
       new HttpHelper().setUrl(String.format("http://app.example/api/activities/%1$s/",activityId))
               .setResponseHandler(new ResponseHandler<ActivityDetail>() {
                   @Override
                   public void onSuccess(ActivityDetail activityDetail) {
                       toHandler(activityDetail);
                   }

                   @Override
                   public void onFail(String t) {
                       super.onFail(t);
                       // Any failure, including a non-zero server error code, shows the
                       // network-failed state so the user can tap reload.
                       loadingView.loadFailed(LoadingView.Mode.NETWORK);
                   }
               }).build();
    }


    /**
     * Fills the screen from a fetched detail; a null detail shows the empty state instead.
     */
    final void toHandler(final ActivityDetail activityDetail){

        if(activityDetail==null){
            loadingView.loadEmpty();
            return;
        }
        this.mActivityDetail=activityDetail;
        this.requirement=activityDetail.requirement;
        // The main image spans the full width and uses the app-wide image height from App.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight());
        TextView tvTrialProductName = (TextView) getViewFinder().findView(R.id.tv_trialproductname);
        TextView tvDate = (TextView) getViewFinder().findView(R.id.tv_date);
        TextView tvRequirement = (TextView) getViewFinder().findView(R.id.tv_requirement);
        TextView tvDetail = (TextView) getViewFinder().findView(R.id.tv_detail);
        TextView tvTrialProductMemo = (TextView) getViewFinder().findView(R.id.tv_trialproductmemo);
        TextView tvTrialAmount = (TextView) getViewFinder().findView(R.id.tv_trialamount);
        TextView tvZone = (TextView) getViewFinder().findView(R.id.tv_zone);
        TextView tvApplyAmount = (TextView) getViewFinder().findView(R.id.tv_applyamount);
        TextView tvDeliveryMethod = (TextView) getViewFinder().findView(R.id.tv_deliverymethod);
        ImageView ivTrialProductImage = (ImageView) getViewFinder().findView(R.id.iv_trialproductimage);
        TextView bt = (TextView) getViewFinder().findView(R.id.bt_apply);
        ivTrialProductImage.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(activityDetail.cover_url, ivTrialProductImage, Constants.img3options);
        // The horizontal gallery is set up only for more than one image; its height is a third of
        // the screen width plus 20, e.g. a width of 1080 gives 380.
        if(activityDetail.images!=null&&activityDetail.images.size()>1){
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().getWidth() / 3+20);
            HorizontalListView horizontalListView = (HorizontalListView) getViewFinder().findView(R.id.horizontallistview);
            horizontalListView.setLayoutParams(layoutParams1);
            HorizontalImageAdapter horizontalImageAdapter = new HorizontalImageAdapter(activityDetail.images,this);
            horizontalListView.setAdapter(horizontalImageAdapter);
            horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                   // Tapping a thumbnail opens the full-size viewer on the whole list, starting at
                   // the tapped index.
                   new DialogForShowImage(ActivityDetailActivity.this).setImgUrls(activityDetail.images).
                   setPosition(position).show();


                }
            });
        }
        tvDate.setText(activityDetail.start_time + " 至 " + activityDetail.end_time);
        tvZone.setText(activityDetail.available_zone);
        // Status 3 turns the apply button into a disabled gray label on a transparent background
        // saying the activity has ended; other statuses leave it as laid out.
        if(activityDetail.status==3){
            bt.setEnabled(false);
            bt.setBackgroundColor(Color.TRANSPARENT);
            bt.setTextColor(getResources().getColor(R.color.gray));
            bt.setText("此活动已结束");
        }

        TrialProduct trialProduct;
        // get(0) throws on a null or empty product list. The catch then returns early and skips
        // the product, requirement, detail, amount and delivery fields, but the finally still
        // marks loading as succeeded, so the partly filled screen is shown.
        try {
            trialProduct=activityDetail.trial_products.get(0);
        }catch (Exception e){
            return;
        }finally {
            loadingView.loadingSuccess();
        }
        tvTrialProductName.setText(trialProduct.name);
        tvTrialProductMemo.setText(getString(R.string.trialproductpriceformat, trialProduct.price, trialProduct.specs));
        tvRequirement.setText(activityDetail.requirement);
        tvDetail.setText(activityDetail.detail);
        tvTrialAmount.setText(activityDetail.trial_amount);
        tvApplyAmount.setText(activityDetail.apply_amount);
        tvDeliveryMethod.setText(activityDetail.delivery_method);
        // An empty cover_url hides the image; otherwise the cover shown above is replaced by the
        // first trial product's image.
        if (TextUtils.isEmpty(activityDetail.cover_url)) {
            ivTrialProductImage.setVisibility(View.GONE);
        } else {
            ivTrialProductImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(trialProduct.image_url, ivTrialProductImage, Constants.img3options);
        }



    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)){// opened from a URL scheme
            Uri data = intent.getData();
            if (data==null){
                // finish() only schedules closing, so the method carries on and still binds the
                // views below.
                finish();
            }else {

                // A link must carry a numeric id query parameter. A link with no data, or with no
                // numeric id, finishes the screen.
                try {
                    activityId = Integer.parseInt(data.getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    finish();
                }
            }
        }else {
            // The extra defaults to 0 when absent, which the check below treats as invalid.
            activityId = getIntent().getIntExtra("id", 0);
        }

        if (activityId == 0)finish();

        loadingView = (LoadingView) getViewFinder().findView(R.id.loadingview);
        // loading_tv_status: reload button shown by the loading view
        getViewFinder().onClick(this, R.id.iv_back, R.id.bt_apply,R.id.loading_tv_status,R.id.share);



    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the id the same way onCreateExecute does and fetches at once. A failed parse
        // finishes the screen but leaves activityId at its old value, and there is no zero-id
        // check here.
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action)){// opened from a URL scheme
            Uri data = intent.getData();
            if (data==null){
                finish();
            }else {
                try {
                    activityId = Integer.parseInt(data.getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    finish();
                }

            }
        }else {
            activityId = intent.getIntExtra("id", 0);
        }


        // Unlike the reload button, this fetch doesn't switch the loading view back to loading
        // first.
        getData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_apply:
                // Login state is read from the stored is_login flag.
                if (SharePre.getInstance().getBoolean("is_login")) {
                    // A logged-out user goes to login. A logged-in user who may not apply only
                    // sees a toast, and before the detail has loaded nothing happens. The form
                    // gets the id and both requirement flags.
                    if (mActivityDetail == null) break;
                    if (mActivityDetail.is_allow_apply) {
                        intent = new Intent(this, ApplyForActivity.class);
                        intent.putExtra("id", activityId);
                        intent.putExtra("is_need_image",mActivityDetail.need_upload_image);
                        intent.putExtra("is_need_skin_type",mActivityDetail.need_skin_type);
                        startActivity(intent);

                    } else {

                        ToastUtil.showMsg("抱歉，此活动暂时无法重复参加");
                    }
                }else {
                    intent=new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.loading_tv_status:
                // Shows the loading state again before refetching, so the failed view is replaced
                // while the request runs.
                loadingView.loading();
                getData();


                break;
            case R.id.share:
                share();

                break;
            case R.id.horizontallistview:
                // Opens the viewer on the whole image list with no start position set.
                new DialogForShowImage(this).setImgUrls(mActivityDetail.images).show();
                break;
        }
    }
}
