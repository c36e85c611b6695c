/*
 * Shows one submitted application, whose id comes from the launching intent under "id". getData
 * fetches the record, and handler fills the form fields, the cover image, an image strip, the
 * applicant's description and any reply. Sections with no data are hidden. The loading view moves
 * between loading, empty, failed and success, and btn_try starts a new fetch after a failure.
 * Tapping the cover opens the activity detail, and tapping the reply opens the replying doctor's
 * page.
 */
package com.jaltezo.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.HorizontalListView;
import com.jaltezo.app.components.LoadingView;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.activity.ActivityDetailActivity;
import com.jaltezo.app.module.activity.adapter.HorizontalImageAdapter;
import com.jaltezo.app.module.bean.UserApplyFor;
import com.jaltezo.app.module.expert.ExpertActivity;
import com.jaltezo.app.util.SharePre;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserApplyForActivity extends BaseActivity implements View.OnClickListener {
    LoadingView loadingView;

    /**
     * Zero means the intent carried no id.
     */
    private int mApplicationId;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_apply_for;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        mApplicationId = getIntent().getIntExtra("id", 0);
        // With no id the screen closes before loadingView or any click listener is bound.
        if (mApplicationId == 0) finish();
        else {
            loadingView = (LoadingView) getViewFinder().findView(R.id.view_loading);
            getViewFinder().onClick(this, R.id.img_btn_close, R.id.btn_try);
        }
    }

    @Override
    public void getData() {
        // %1$s puts the int id into the path, so id 42 asks for "applications/42/".
        new HttpHelper().setUrl(String.format("https://api.example/api/applications/%1$s/", mApplicationId)).setResponseHandler(new ResponseHandler<UserApplyFor>() {
            @Override
            public void onSuccess(UserApplyFor result) {
                // Success is passed to handler, which also copes with a null body by showing the
                // empty state.
                handler(result);
            }

            @Override
            public void onFail(String msg) {
                // Only the failure view is shown here; the retry button calls getData again.
                loadingView.loadFailed(LoadingView.Mode.NETWORK);
            }
        }).build();
    }

    public void handler(final UserApplyFor applyFor) {
        // A null record shows the empty state and leaves every field unbound.
        if (applyFor == null) loadingView.loadEmpty();
        else {
            // The cover click reads the nested activity id when tapped, so applyFor.activity must
            // be non-null; it is also read below for cover_url.
            findViewById(R.id.img_activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserApplyForActivity.this, ActivityDetailActivity.class).putExtra("id", applyFor.activity.id));
                }
            });
            // Full width by the height App.getImgHeight returns, so each cover has the same fixed
            // height.
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().getImgHeight());
            TextView atv_address = (TextView) getViewFinder().findView(R.id.atv_address);
            ImageView img_activity = (ImageView) getViewFinder().findView(R.id.img_activity);
            TextView tv_age = (TextView) getViewFinder().findView(R.id.tv_age);
            TextView tv_city = (TextView) getViewFinder().findView(R.id.tv_city);
            TextView tv_gender = (TextView) getViewFinder().findView(R.id.tv_gender);
            TextView tv_name = (TextView) getViewFinder().findView(R.id.tv_name);
            TextView tv_mobile = (TextView) getViewFinder().findView(R.id.tv_mobile);
            TextView tv_describe = (TextView) getViewFinder().findView(R.id.tv_describe);
            TextView tv_skin_type = (TextView) getViewFinder().findView(R.id.tv_skin_type);
            TextView tv_reply_content = (TextView) getViewFinder().findView(R.id.tv_reply_content);
            TextView tv_nickname = (TextView) getViewFinder().findView(R.id.tv_nickname);
            ImageView iv_avatar = (ImageView) getViewFinder().findView(R.id.iv_avatar);

            img_activity.setLayoutParams(params);
            if (TextUtils.isEmpty(applyFor.activity.cover_url)) img_activity.setVisibility(View.GONE);
            else {
                img_activity.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(applyFor.activity.cover_url, img_activity, Constants.options);
            }

            // The strip is filled only when there are two or more images; with one or none it
            // keeps its layout state. Its height is a third of the width: 1080 px gives 360 px.
            if (applyFor.images != null && applyFor.images.size() > 1) {
                LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, App.getInstance().getWidth() / 3);
                HorizontalListView hl_img = (HorizontalListView) getViewFinder().findView(R.id.hl_img);
                hl_img.setLayoutParams(horizontalParams);
                hl_img.setAdapter(new HorizontalImageAdapter(applyFor.images, this));
            }
            // The skin-type row stays in its layout state unless the record has a skin type. Its
            // text is the record's own skin type.
            if (!TextUtils.isEmpty(applyFor.skin_type)) {
                findViewById(R.id.llt_skin_type).setVisibility(View.VISIBLE);
                tv_skin_type.setText(applyFor.skin_type);
            }
            atv_address.setText(applyFor.address);
            tv_age.setText(applyFor.age);
            tv_city.setText(applyFor.city);
            // Only "1" shows 男; every other value, an empty one included, shows 女. A null gender
            // would throw here.
            tv_gender.setText(applyFor.gender.equals("1") ? "男" : "女");
            tv_name.setText(applyFor.name);
            tv_mobile.setText(applyFor.phone);
            // The description row shows the nickname and portrait saved in SharePre rather than
            // any name taken from the record.
            if (TextUtils.isEmpty(applyFor.content)) findViewById(R.id.rl_describe).setVisibility(View.GONE);
            else {
                findViewById(R.id.rl_describe).setVisibility(View.VISIBLE);
                tv_nickname.setText(SharePre.getInstance().getString("nickname"));
                ImageLoader.getInstance().displayImage(SharePre.getInstance().getString("portrait"), iv_avatar, Constants.options_portrait_user);
                tv_describe.setText(applyFor.content);
            }
            if (TextUtils.isEmpty(applyFor.reply_content)) getViewFinder().findView(R.id.rl_reply_content).setVisibility(View.GONE);
            else {
                tv_reply_content.setText(applyFor.reply_content);
                // Without a reply doctor the avatar and name views keep their layout state, but
                // the reply text is still shown.
                if (applyFor.reply_doctor != null) {
                    ImageView iv_reply = (ImageView) getViewFinder().findView(R.id.iv_reply);
                    TextView tv_reply = (TextView) getViewFinder().findView(R.id.tv_reply);
                    ImageLoader.getInstance().displayImage(applyFor.reply_doctor.avatar, iv_reply, Constants.OPTIONS_EXPERT);
                    tv_reply.setText(applyFor.reply_doctor.name);
                }
                getViewFinder().findView(R.id.rl_reply_content).setVisibility(View.VISIBLE);
                // The click opens ExpertActivity with the doctor id under "info".
                getViewFinder().findView(R.id.rl_reply_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a reply may come without a doctor
                        if (applyFor.reply_doctor == null) return;
                        startActivity(new Intent(UserApplyForActivity.this, ExpertActivity.class).putExtra("info", applyFor.reply_doctor.id));
                    }
                });
            }
            // The success state is set only once every section has been bound.
            loadingView.loadingSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_close:
                finish();
                break;
            case R.id.btn_try:
                // Shows the loading state before a new fetch so a repeated failure can show the
                // failed view again.
                loadingView.loading();
                getData();
                break;
        }
    }
}
