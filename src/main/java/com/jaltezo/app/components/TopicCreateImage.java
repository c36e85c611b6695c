/*
 * Image tile for topic creation that previews a local file, uploads it, and tracks the upload
 * through a progress bar and a retry icon. setFilePath shows the image and stores its path.
 * uploadFile sends the file through HttpUpload, and the response handler hides the progress bar
 * when done, shows retry on failure, or stores the server's filename on success and passes it to
 * the listener. Image taps, delete taps and the success callback all give the listener that server
 * filename, not the local path, so it is null before any upload succeeds.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.autohome.util.LogUtil;
import com.jaltezo.app.R;
import com.jaltezo.app.app.config.Constants;
import com.jaltezo.app.http.HttpUpload;
import com.jaltezo.app.http.ResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopicCreateImage extends RelativeLayout implements View.OnClickListener {

    private ImageView imageView;
    /**
     * Empty until setFilePath is called; uploadFile does nothing while it is empty.
     */
    private String filePath = "";
    OnImageClickListener mImageClickListener;
    ProgressBar progressBar;
    ImageView imgRetry;
    /**
     * Server filename from the last successful upload; a non-empty value is what isSuccess checks.
     */
    String responseFileName;

    public TopicCreateImage(Context context) {
        this(context, null);
    }

    public TopicCreateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_topic_create_image, this, true);
        findViewById(R.id.imgDeleteBtn).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imgView);
        progressBar = (ProgressBar) findViewById(R.id.imgProgressBar);
        imgRetry = (ImageView) findViewById(R.id.imgRetry);
        imgRetry.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public boolean isSuccess(){
        return !TextUtils.isEmpty(responseFileName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgView:
                // Image taps are forwarded only while neither progress nor retry is showing, so
                // not during an upload and not after a failure.
                if (progressBar.getVisibility() == GONE && imgRetry.getVisibility() == GONE) {
                    if (null != mImageClickListener) mImageClickListener.click(responseFileName);
                }
                break;

            case R.id.imgDeleteBtn:
                if (null != mImageClickListener) mImageClickListener.delete(responseFileName);
                break;

            case R.id.imgRetry:
                // Retry hides its own icon and runs the same upload again with the stored path.
                imgRetry.setVisibility(GONE);
                uploadFile();
                break;
        }
    }

    public void setCenterCrop(){
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setFilePath(String filePath) {
        imgRetry.setVisibility(GONE);
        this.filePath = filePath;
        ImageLoader.getInstance().displayImage("file://" + filePath, imageView, Constants.img1options);
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.mImageClickListener = imageClickListener;
    }

    public void setImageView(int resource) {
        imgRetry.setVisibility(GONE);
        imageView.setImageResource(resource);
    }

    public void setLoadingVisible(int visible) {
        // Looks up the same progress bar that the progressBar field holds.
        findViewById(R.id.imgProgressBar).setVisibility(visible);
    }

    public void setUrl(String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void setVisible(int visible) {
        // Controls the delete button, not the whole tile.
        findViewById(R.id.imgDeleteBtn).setVisibility(visible);
    }

    public void uploadFile() {
        if (!TextUtils.isEmpty(filePath)) {
            progressBar.setVisibility(VISIBLE);
            HttpUpload.upload(filePath, new ResponseHandler<String>() {

                @Override
                public void onFail(String msg) {
                    LogUtil.debug(msg);
                    super.onFail(msg);
                    // The retry icon becomes the way to start the upload again.
                    imgRetry.setVisibility(VISIBLE);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    progressBar.setVisibility(GONE);
                }


                @Override
                public void onSuccess(String response) {
                    LogUtil.debug(response);
                    // The response must be a JSON object. Its filename field becomes the result,
                    // and a missing field leaves it null so isSuccess stays false.
                    responseFileName = JSON.parseObject(response).getString("filename");
                    if (null != mImageClickListener)
                        mImageClickListener.callback(responseFileName);
                }

            });
        }
    }

    public interface OnImageClickListener {
        void click(String filePath);
        void callback(String filePath);
        void delete(String filePath);
    }
}
