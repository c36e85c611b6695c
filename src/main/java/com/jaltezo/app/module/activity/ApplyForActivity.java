/*
 * Runs a form for applying to an activity whose id arrives in the launching intent, prefilled from
 * stored preferences and sent as one POST. Photos come from SelectPictureDialog through the
 * CropHandler callbacks into add2FlowLayout, which inserts an uploading tile before the add
 * button, and each tile reports its uploaded path into img_urls. Submitting checks the fields in a
 * fixed order and stops at the first failure, then requires every tile's upload to have succeeded,
 * then posts and closes the screen on success. City choice returns through onActivityResult under
 * request code 9526, and the same method forwards camera and gallery results to CropHelper.
 */
package com.jaltezo.app.module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.DialogForArrays;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.components.TopicCreateImage;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.module.user.UserCityActivity;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.SharePre;
import com.jaltezo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

public class ApplyForActivity extends BaseActivity implements View.OnClickListener, CropHandler {

    /**
     * Built once in onCreateExecute and shared with SelectPictureDialog and CropHelper through
     * getCropParams, so its compress flag decides which crop callback adds the photo.
     */
    CropParams mCropParams;
    private EditText mEditTextName;
    private EditText mEditTextPhone;
    private EditText mEditTextAddress;
    private EditText mEditTextContent;
    private TextView mTextViewCity;
    TextView mTvSkinType;
    private int activityId;
    private boolean mIsNeedImage;
    private boolean mIsNeedSkinType;
    /**
     * Set from the stored preferences at start and replaced by the city picker's result; this
     * value, not the displayed city text, is posted as city.
     */
    private String cityPinyin;

    @Override
    protected int getContentView() {
        return R.layout.activity_apply_for;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        // When compression is on, the photo is added later by onCompressed instead, so each photo
        // is added through only one of the two callbacks.
        if (!mCropParams.compress) {
            add2FlowLayout(uri.getPath());
        }
    }

    @Override
    public void onCompressed(Uri uri) {
        add2FlowLayout(uri.getPath());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // CropHelper asks for its camera or gallery intent to be launched through this; the
        // results come back into onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city picker result needs RESULT_OK; requests 127 and 128 go to CropHelper.handleResult with
        // whatever result code came back.
        if (requestCode == 9526 && resultCode == RESULT_OK) {
            String location = data.getStringExtra("info");
            // The shown text comes from the info extra, while the pinyin extra is the value that
            // gets submitted.
            cityPinyin = data.getStringExtra("pinyin");
            mTextViewCity.setText(location);
        } else if (requestCode == CropHelper.REQUEST_CAMERA || requestCode == CropHelper.REQUEST_GALLERY) {
            CropHelper.handleResult(this, requestCode, resultCode, data);
        }
    }


    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        mCropParams = new CropParams(this);
        activityId = getIntent().getIntExtra("id", 0);
        // An id of 0 means the launching intent did not carry a usable id, so the screen is asked
        // to finish.
        if (activityId == 0) {
            finish();
        }
        mIsNeedImage = getIntent().getBooleanExtra("is_need_image", false);
        mIsNeedSkinType = getIntent().getBooleanExtra("is_need_skin_type", false);
        fl_content = (FlowLayout) this.getViewFinder().findView(R.id.fl_content);
        if (!mIsNeedImage) {
            fl_content.setVisibility(View.GONE);
        } else {
            // Each tile is a square one third of the app width minus dip2px(13.0f); with a width
            // of 1080 that starts from 360 before the subtraction, and add2FlowLayout uses the
            // same size so tiles and button line up.
            int width = App.getInstance().getWidth() / 3;
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width - ScreenUtils.dip2px(13.0f), width - ScreenUtils.dip2px(13.0f));
            iv_add = (ImageView) this.getViewFinder().findView(R.id.iv_add);
            iv_add.setLayoutParams(params);
        }
        // The skin type row starts hidden and is only shown when the intent asks for it;
        // submitApplication then also requires a value.
        if (mIsNeedSkinType) {
            this.getViewFinder().findView(R.id.tv_skin_type_tag).setVisibility(View.VISIBLE);
        }
        mEditTextName = (EditText) this.getViewFinder().findView(R.id.et_name);
        mTextViewAge = (TextView) this.getViewFinder().findView(R.id.tv_age);
        mEditTextPhone = (EditText) this.getViewFinder().findView(R.id.et_phone);
        mEditTextAddress = (EditText) this.getViewFinder().findView(R.id.et_address);
        mTextViewCity = (TextView) this.getViewFinder().findView(R.id.tv_activity_city);
        mTextViewGender = (TextView) this.getViewFinder().findView(R.id.tv_gender);
        mEditTextContent = (EditText) this.getViewFinder().findView(R.id.et_content);
        mTvSkinType = (TextView) this.getViewFinder().findView(R.id.tv_skin_type);
        this.getViewFinder().findView(R.id.tv_submit).setVisibility(View.VISIBLE);
        this.getViewFinder().onClick(this, R.id.ll_back, R.id.iv_add, R.id.tv_submit, R.id.ll_gender, R.id.ll_city, R.id.tv_skin_type_tag, R.id.tv_age);

        // A stored placeholder nickname is not copied into the name field, so the user has to type
        // a real name.
        if (!SharePre.getInstance().getString("nickname").equals("昵称未设置")) {
            mEditTextName.setText(SharePre.getInstance().getString("nickname"));
        }
        mTextViewAge.setText(SharePre.getInstance().getString("years"));
        mEditTextPhone.setText(SharePre.getInstance().getString("phone"));
        mTextViewCity.setText(SharePre.getInstance().getString("city"));
        mTvSkinType.setText(SharePre.getInstance().getString("skin_type"));
        // A stored gender of 0 shows one label and any other value shows the other; on submit only
        // the second label maps back to "1".
        mTextViewGender.setText(SharePre.getInstance().getInt("gender", 0) == 0 ? "女" : "男");
        cityPinyin = SharePre.getInstance().getString("cityPinyin");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_gender:
                new DialogForArrays(this).setArrays(R.array.array_gender, mTextViewGender.getText().toString()).setOnItemClick(new DialogForArrays.OnItemClick() {
                    @Override
                    public void click(String content) {
                        mTextViewGender.setText(content);
                    }
                }).show();
                break;
            case R.id.iv_add:
                addImage();
                break;
            case R.id.ll_city:
                startActivityForResult(new Intent(this, UserCityActivity.class), 9526);
                break;
            case R.id.tv_submit:
                // Submitting while logged out opens the login screen and leaves the form as it is.
                if (SharePre.getInstance().getBoolean("is_login")) {
                    submitApplication();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_skin_type_tag:
                new DialogForArrays(this).setArrays(R.array.array_skin_type, mTvSkinType.getText().toString()).setOnItemClick(new DialogForArrays.OnItemClick() {
                    @Override
                    public void click(String content) {
                        mTvSkinType.setText(content);
                    }
                }).show();
                break;
            case R.id.tv_age:
                new DialogForArrays(this).setArrays(R.array.array_age, mTextViewAge.getText().toString()).setOnItemClick(new DialogForArrays.OnItemClick() {
                    @Override
                    public void click(String content) {
                        mTextViewAge.setText(content);
                    }
                }).show();
                break;
        }
    }


    /**
     * The add button also counts as a child of fl_content, so this limit together with that button
     * allows three photos.
     */
    private final int IMAGES_COUNT = 3;
    /**
     * Every tile added, whether or not its upload has finished; checkIsUploaded reads their state.
     */
    List<TopicCreateImage> images = new ArrayList();
    FlowLayout fl_content;
    /**
     * Paths reported by tiles whose upload called back; this list, not images, is sent as the JSON
     * images array.
     */
    List<String> img_urls = new ArrayList<>();
    private ImageView iv_add;
    TextView mTextViewGender, mTextViewAge;

    private void addImage() {
        new SelectPictureDialog(this, mCropParams).show();
    }


    private void add2FlowLayout(String path) {
        // A crop or compress result with an empty path adds no tile and only shows a toast.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showMsg("aha just try again");
            return;
        }
        final TopicCreateImage createImage = new TopicCreateImage(this);
        int width = App.getInstance().getWidth() / 3;
        createImage.setLayoutParams(new FlowLayout.LayoutParams(width - ScreenUtils.dip2px(13.0f), width - ScreenUtils.dip2px(13.0f)));

        createImage.setFilePath(path);
        createImage.setImageClickListener(new TopicCreateImage.OnImageClickListener() {
            @Override
            public void callback(String path) {
                // Runs when the tile's upload reports a path, which may come after this method has
                // returned.
                img_urls.add(path);
            }

            @Override
            public void click(String path) {
            }

            @Override
            public void delete(String fromUrl) {
                // A tile deleted before its upload called back has no path in img_urls, so only
                // remove it when present.
                if (img_urls.contains(fromUrl)) {
                    img_urls.remove(fromUrl);
                }
                images.remove(createImage);
                fl_content.removeView(createImage);
                // Deleting a tile always leaves room for another, so the add button is shown
                // again.
                iv_add.setVisibility(View.VISIBLE);
            }
        });
        // Inserting at childCount - 1 keeps the add button as the last child; with only the button
        // present the new tile goes to index 0.
        fl_content.addView(createImage, fl_content.getChildCount() - 1);
        images.add(createImage);
        createImage.uploadFile();
        // the add button is a child of fl_content as well
        if (fl_content.getChildCount() > IMAGES_COUNT) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each check shows its own message and returns, so only the first missing or bad field is
     * reported per tap.
     */
    private void submitApplication() {
        String name = mEditTextName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMsg(R.string.please_input_name);
            return;
        }
        String age = mTextViewAge.getText().toString();
        if (TextUtils.isEmpty(age)) {
            ToastUtil.showMsg(R.string.please_input_age);
            return;
        }
        String phone = mEditTextPhone.getText().toString();
        // The trimmed phone must be exactly 11 characters long; digits are not checked.
        if (TextUtils.isEmpty(phone) || phone.trim().length() != 11) {
            ToastUtil.showMsg(R.string.please_input_right_phone);
            return;
        }
        if (TextUtils.isEmpty(cityPinyin)) {
            ToastUtil.showMsg(R.string.please_chose_city);
            return;
        }
        String address = mEditTextAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMsg(R.string.please_input_address);
            return;
        }
        String skinType = mTvSkinType.getText().toString();
        if (mIsNeedSkinType && TextUtils.isEmpty(skinType)) {
            ToastUtil.showMsg("请选择皮肤类型");
            return;
        }

        // Required photos count only once at least one upload has called back with a path.
        if (mIsNeedImage && img_urls.isEmpty()) {
            ToastUtil.showMsg("请上传所要求照片");
            return;
        }
        // Any tile still uploading or failed blocks submission, even when photos are optional.
        if (!checkIsUploaded()) {
            ToastUtil.showMsg(R.string.upload_image_error);
            return;
        }
        showDialogProgress();
        // Gender is sent as "1" or "0", images as a JSON array string, and skin_type is sent even
        // when it is not required and may be empty.
        new HttpHelper().setMethod(HttpHelper.POST).setUrl("http://app.example/api/applications/")
                .put("name", name)
                .put("gender", mTextViewGender.getText().toString().equals("男") ? "1" : "0")
                .put("age", age)
                .put("phone", phone)
                .put("city", cityPinyin)
                .put("address", address)
                .put("content", mEditTextContent.getText().toString())
                .put("images", JSONArray.toJSONString(img_urls))
                .put("activity", String.valueOf(activityId))
                .put("skin_type", skinType)
                .setResponseHandler(new ResponseHandler<String>() {
                    @Override
                    public void onSuccess(String s) {
                        toHandler(s);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The progress dialog shown before the request is closed here on failure;
                        // on success the screen finishes instead.
                        super.onFail(msg);
                        dismissDialogProgress();
                        ToastUtil.showMsg("服务器忙，稍后再试");
                    }
                }).build();
    }

    /**
     * The response body is not read; any successful response shows the success toast and closes
     * the screen.
     */
    final void toHandler(String s) {
        ToastUtil.showMsg("申请提交成功");
        finish();
    }

    private boolean checkIsUploaded() {
        // Returns true when no tiles exist, and false if any one tile reports no success.
        boolean b = true;
        for (TopicCreateImage topicCreateImage : images) {
            b = topicCreateImage.isSuccess() ? b : false;
        }
        return b;
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted so leaving needs confirmation in a non-cancelable dialog.
        final Dialog dialog = new Dialog(this, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(false);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_topic_title);
        tv_title.setText("是否放弃申请？");
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only closes the dialog, so the user stays on the form.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Only this button really leaves, by calling the parent's back handling that this
                // override replaces.
                ApplyForActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Runs before the parent's teardown so CropHelper can clear its crop directory when the
        // screen goes away.
        CropHelper.clearCropDir();
        super.onDestroy();
    }
}
