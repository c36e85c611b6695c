/*
 * Lets the user write either a new topic or a reply to one, attach pictures, and post it over
 * HTTP. The "id" intent extra sets the mode once in onCreateExecute: zero means a new topic with a
 * title and a tag picker, and any other value means a reply that posts to a different url.
 * Pictures come from a selection dialog and pass through CropHelper into onPhotoCropped or
 * onCompressed, which add a tile and start its upload. The tile's callback then appends a url to
 * img_urls. Posting waits until every tile reports success, and a successful post returns
 * RESULT_OK and closes the activity.
 */
package com.jaltezo.app.module.topic;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.autohome.util.LogUtil;
import com.jaltezo.app.R;
import com.jaltezo.app.app.App;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.FlowLayout;
import com.jaltezo.app.components.SelectPictureDialog;
import com.jaltezo.app.components.TitleBar;
import com.jaltezo.app.components.TopicCreateImage;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.module.bean.ProductTag;
import com.jaltezo.app.module.bean.TopicDetail;
import com.jaltezo.app.module.product.adapter.DialogListAdapter;
import com.jaltezo.app.util.ScreenUtils;
import com.jaltezo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.a.a.a.CropHandler;
import org.a.a.a.CropHelper;
import org.a.a.a.CropParams;

public class TopicCreateActivity extends BaseActivity implements View.OnClickListener, CropHandler {
    /**
     * Caps the number of picture tiles and also divides the screen width, so three tiles fit
     * across one row.
     */
    private final int IMAGES_COUNT = 3; //最多添加三图
    //内容输入
    private EditText et_title, et_content;
    //品牌选择
    private View centerLinear;
    TextView tagText;
    /**
     * Stays null until a tag is picked in the tag dialog, and is then replaced by a list holding
     * exactly one tag id.
     */
    List<Integer> tags;
    //图片添加布局
    public FlowLayout fl_content;
    //添加图片按钮
    public ImageView iv_add;
    //图片地址
    public List<String> img_urls = new ArrayList<>();
    //当前Image
    public List<TopicCreateImage> images = new ArrayList<>();

    private TitleBar mTitleBar;

    /**
     * Chosen in onCreateExecute by mode and used as the POST target by both createTopic and
     * replyOrUpdate.
     */
    private String url;//创建与回复url不同
    /**
     * Zero when the "id" extra is absent; every other method uses this value to tell create mode
     * from reply mode.
     */
    private int topic_id;//回复的帖子id
    /**
     * Defaults to 0 when the "reply_id" extra is missing, and is sent as-is in the reply request.
     */
    private int reply_id;//回复对象id

    //图片裁切设置
    CropParams mCropParams;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_topic;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        //图片设置
        mCropParams = new CropParams(this);
        //设置基本
        mTitleBar = (TitleBar) getViewFinder().findView(R.id.titlebar);
        et_title = (EditText) getViewFinder().findView(R.id.et_title);
        et_content = (EditText) getViewFinder().findView(R.id.et_content);
        fl_content = (FlowLayout) getViewFinder().findView(R.id.fl_content);
        tagText = (TextView) getViewFinder().findView(R.id.tv_brand);
        // Gives one third of the screen width minus a 13dp margin. For example, a 1080px screen
        // where dip2px(13) returns 39 gives 360 - 39 = 321px square tiles.
        int width = App.getInstance().getWidth() / IMAGES_COUNT - ScreenUtils.dip2px(13);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, width);
        iv_add = (ImageView) getViewFinder().findView(R.id.iv_add);
        iv_add.setLayoutParams(params);
        centerLinear = getViewFinder().findView(R.id.ll_center);

        //设置监听事件
        getViewFinder().findView(R.id.titlebar_right_btn).setVisibility(View.VISIBLE);
        // One listener handles all four views, and onClick tells them apart by view id.
        getViewFinder().onClick(this, R.id.titlebar_back_btn, R.id.iv_add, R.id.titlebar_right_btn, R.id.tv_brand);

        //配置当前是创建还是回复  id是topic的id
        topic_id = getIntent().getIntExtra("id", 0);
        //ID不为0  回复
        if (topic_id != 0) {
            //隐藏标题内容，重置标题
            et_title.setVisibility(View.GONE);
            // In reply mode the title and tag areas are hidden, and replyOrUpdate never checks
            // either of them.
            centerLinear.setVisibility(View.GONE);
            mTitleBar.setCenterText("回复");
            url = "http://api.example/api/replies/";
            reply_id = getIntent().getIntExtra("reply_id", 0);
            String reply_detail = getIntent().getStringExtra("reply_name");
            if (TextUtils.isEmpty(reply_detail)) {
                // A missing or empty reply_name falls back to this default, so the hint always
                // names someone.
                reply_detail = "楼主";
            }
            et_content.setHint("回复 " + reply_detail);
        }

        // Any value other than 0 was handled above, so exactly one url branch runs.
        if (topic_id == 0) {
            url = "http://api.example/api/topics/";
            getViewFinder().findView(R.id.ll_tag).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 检查所有图片是否上传完成
     */
    private boolean checkIsUploaded() {
        // Returns true when no tiles exist, so a reply with no pictures can still be posted.
        boolean flag = true;
        for (TopicCreateImage image : images) {
            if (!image.isSuccess()) {
                flag = false;
            }
        }
        return flag;
    }


    /**
     * 添加图片
     */
    private void addImage() {
        new SelectPictureDialog(this, mCropParams).show();
    }


    /**
     * 添加图片到布局并上传
     */
    private void add2FlowLayout(String path) {
        // An empty path from the crop result adds no tile and only shows a toast.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showMsg("aha just try again");
            return;
        }
        final TopicCreateImage image = new TopicCreateImage(this);
        int width = App.getInstance().getWidth() / IMAGES_COUNT - ScreenUtils.dip2px(13);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, width);
        image.setLayoutParams(params);
        image.setFilePath(path);
        image.setImageClickListener(new TopicCreateImage.OnImageClickListener() {
            @Override
            public void click(String url) {
            }

            @Override
            public void delete(String url) {
                // The url is only in the list if this tile's upload callback has already fired, so
                // deleting a tile that is still uploading removes nothing from img_urls.
                if (img_urls.contains(url)) {
                    img_urls.remove(url);
                }
                images.remove(image);
                fl_content.removeView(image);
                //如果有三张的时候点删除，照样没有了++，然后减去，所以为三，大于三但不等于四
                if (images.size() < IMAGES_COUNT) {
                    iv_add.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void callback(String url) {
                // Only urls received here are sent as "images", so a tile whose callback has not
                // fired adds nothing to the request.
                img_urls.add(url);
            }
        });
        //布局参数,添加图片
        fl_content.addView(image, fl_content.getChildCount() - 1);
        // The tile is tracked before the upload starts, so checkIsUploaded blocks posting while
        // this upload is still running.
        images.add(image);
        image.uploadFile();
        // Counts every child, not only tiles. For example, with one other child present, the third
        // tile makes 4 children, which is over 3, so the add button is hidden.
        if (fl_content.getChildCount() > IMAGES_COUNT) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
    }


    Dialog tagDialog;

    /**
     * 展示标签列表
     */
    private void showTagList() {
        // The dialog is built only after the first successful tag request and then reused. If the
        // request fails, the field stays null and the next tap tries again.
        if (tagDialog == null) {
            //展示加载动画
            showDialogProgress();
            new HttpHelper().setUrl("http://api.example/api/tagsV2/")
                    .setResponseHandler(new ResponseHandler<List<ProductTag>>() {
                        @Override
                        public void onSuccess(final List<ProductTag> data) {
                            //创建标签对话框
                            tagDialog = new Dialog(TopicCreateActivity.this, R.style.dialog);
                            //设置对话框布局
                            tagDialog.setContentView(R.layout.list_item_bottomdialog);
                            //设置列表适配器
                            ListView listView = (ListView) tagDialog.findViewById(R.id.listview);
                            listView.setAdapter(new DialogListAdapter(data));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    //获取选中标签
                                    ProductTag selcetTag = (ProductTag) adapterView.getAdapter().getItem(position);
                                    tagText.setText(selcetTag.name);
                                    // A fresh list on each pick replaces any earlier choice, so
                                    // only one tag is ever sent.
                                    tags = new ArrayList<>();
                                    tags.add(selcetTag.id);
                                    //隐藏对话框
                                    tagDialog.dismiss();
                                }
                            });
                            //显示对话框
                            tagDialog.show();
                            // Progress is dismissed here and again in onFinished, so the dialog
                            // stays closed whichever callback runs last.
                            dismissDialogProgress();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            //隐藏进度对话框
                            dismissDialogProgress();
                        }
                    }).build();
        } else {
            tagDialog.show();
        }
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_right_btn:
                // The same right button posts either a new topic or a reply, depending on the mode
                // fixed in onCreateExecute.
                if (topic_id == 0) {
                    createTopic();//创建
                } else {
                    replyOrUpdate();//回复
                }
                break;
            case R.id.titlebar_back_btn:
                onBackPressed();
                break;
            case R.id.iv_add:
                addImage();
                break;
            case R.id.tv_brand:
                showTagList();
                break;
        }
    }

    /**
     * 验证 创建发帖
     */
    private void createTopic() {
        String title = et_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showMsg(R.string.params_can_not_empty_prompt_title);
            return;
        }
        //内容
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMsg(R.string.params_can_not_empty_prompt_content);
            return;
        }
        // The checks run in this order: title, content, at least one uploaded url, a tag, then
        // every tile finished. The first check that fails shows its toast and stops the post.
        if (img_urls.size() == 0) {
            ToastUtil.showMsg(R.string.params_can_not_empty_prompt_image);
            dismissDialogProgress();
            return;
        }
        if (tags == null || tags.size() == 0) {
            ToastUtil.showMsg(R.string.params_can_not_empty_prompt_tag);
            dismissDialogProgress();
            return;
        }
        //验证所有图片都已上传
        if (!checkIsUploaded()) {
            ToastUtil.showMsg(R.string.prompt_image_is_uploading);
            return;
        }
        //展示对话框
        showDialogProgress();
        new HttpHelper().setMethod(HttpHelper.POST)
                .setUrl(url)
                .put("title", title)
                .put("content", content)
                .put("tags", JSON.toJSONString(tags))
                .put("images", JSON.toJSONString(img_urls))
                .setResponseHandler(new ResponseHandler<TopicDetail>() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        //隐藏进度条
                        dismissDialogProgress();
                    }

                    @Override
                    public void onSuccess(TopicDetail data) {
                        toHandler();
                    }
                })
                .build();
    }

    /**
     * 创建或者回复 返回结果
     */
    final void toHandler() {
        // Tells the calling activity that a topic or reply was posted, so it can refresh.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 更新回复
     */
    public void replyOrUpdate() {
        //获取帖子内容
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMsg(R.string.params_can_not_empty_prompt_content);
            return;
        }
        //验证图片是否上传完成
        if (!checkIsUploaded()) {
            ToastUtil.showMsg(R.string.prompt_image_is_uploading);
            return;
        }
        //内容递交
        showDialogProgress();
        // Unlike createTopic, this sends neither a title nor tags, and it allows an empty image
        // list, which is sent as "[]".
        new HttpHelper()
                .setMethod(HttpHelper.POST)
                .setUrl(url)
                .put("topic", topic_id)
                .put("reply_to", reply_id)
                .put("content", content)
                .put("images", JSON.toJSONString(img_urls))
                .setResponseHandler(new ResponseHandler<TopicDetail>() {
                    @Override
                    public void onSuccess(TopicDetail data) {
                        toHandler();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        dismissDialogProgress();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // The failure message is only logged after the base handling, and the
                        // activity stays open for another try.
                        LogUtil.debug(msg);
                    }
                  })
                .build();
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // CropHelper starts camera or gallery intents through this method, so their results return
        // to this activity's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //自动裁减 返回结果
        if (requestCode == CropHelper.REQUEST_CAMERA || requestCode == CropHelper.REQUEST_GALLERY) {
            CropHelper.handleResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        //销毁回调，防止内存泄漏
        CropHelper.clearCropDir();
        super.onDestroy();
    }

    @Override
    public void onPhotoCropped(final Uri uri) {
        // When compression is on, the picture is added from onCompressed instead, so one picture
        // never produces two tiles.
        if (!mCropParams.compress) {
            add2FlowLayout(uri.getPath());
        }
    }

    @Override
    public void onCompressed(final Uri uri) {
        add2FlowLayout(uri.getPath());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(final String message) {
        Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }


    /**
     * 按下返回键进入对话框，如果标题或者内容没有填写的话，则直接确认离开
     */
    @Override
    public void onBackPressed() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        // Leaves straight away if either the title or the content is empty. Only when both are
        // filled is the user asked. A reply has no title, so there the content alone decides.
        if ((topic_id == 0 && TextUtils.isEmpty(title)) || TextUtils.isEmpty(content)) {
            super.onBackPressed();
        } else {
            // The warning dialog only appears when something has been typed that would be lost.
            final Dialog dialog = new Dialog(this, R.style.SimpleDialog);
            dialog.setContentView(R.layout.dialog_backprompt);
            // Back and outside taps cannot close this dialog, so one of its two buttons must be
            // pressed.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button only closes the dialog, so the user stays on the page with the
                    // text kept.
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Calls the base back handling directly, because calling this override again
                    // would just reopen the dialog.
                    TopicCreateActivity.super.onBackPressed();
                }
            });
            dialog.show();
        }
    }

}
