/*
 * Lets the user score and review one item, then posts the review as either a product comment or a
 * hospital comment, depending on the "type" extra. onCreateExecute reads the "id" and "type"
 * extras, finds the score and text views and wires the title-right button. onClick checks that the
 * text is not empty and calls sendComment, which sends a POST request. On success it returns
 * RESULT_OK to the caller and closes this screen.
 */
package com.jaltezo.app.module.product;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.ScoreComponent;
import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;
import com.jaltezo.app.util.ToastUtil;

public class EditRemarkActivity extends BaseActivity implements View.OnClickListener {

    private ScoreComponent scoreComponent;
    private EditText content;
    private int id;
    private String type;
    /**
     * The initial score pushed into the score component in onCreateExecute; onClick overwrites it
     * with the component's current score just before sending.
     */
    private float scoreNum = 1;
    private String textContent;

    private void sendComment() {
        showDialogProgress();
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.setMethod(HttpHelper.POST)
                .put("content", textContent)
                .put("grade", JSON.toJSONString(scoreNum))
                .setResponseHandler(new ResponseHandler<String>() {
                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        System.out.println(s);
                        dismissDialogProgress();
                    }
                    @Override
                    public void onSuccess(String o) {
                        setResult(RESULT_OK);
                        finish();
                        dismissDialogProgress();
                    }
                });
        // Any type other than "product" falls to the hospital endpoint, and type must be non-null
        // or equals throws.
        if (type.equals("product")) { // Product 点评
            // build() runs only after the branch adds its URL and id key, so the shared content
            // and grade parameters are set above it.
            httpHelper.setUrl("http://api.shop.example/product/comment/").put("product_id", id).build();
        } else {
            httpHelper.setUrl("http://api.shop.example/hospital/comment/").put("hospital_id", id).build();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.edit_remark;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right_btn:
                scoreNum = scoreComponent.getScore();
                textContent = content.getText().toString();
                // On empty text only a toast is shown and nothing is sent.
                if (textContent.equals("") || textContent.length() == 0) {
                    ToastUtil.showMsg("请输入点评内容");
                } else {
                    sendComment();
                }
                break;
        }
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // getExtras() must be non-null here; a missing "id" reads as 0.
        id = getIntent().getExtras().getInt("id");
        type = getIntent().getExtras().getString("type");
        scoreComponent = getViewFinder().findView(R.id.sc_score);
        content = getViewFinder().findView(R.id.et_content);
        getViewFinder().onClick(this, R.id.title_right_btn);
        scoreComponent.setStatus(scoreNum);
    }
}
