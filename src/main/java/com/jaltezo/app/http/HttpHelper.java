/*
 * Builds and sends one HTTP request through the app's shared asynchronous client and turns the
 * JSON reply into typed callbacks. Callers chain the setters and put methods, then call build(),
 * which reads url, method and params at that moment and starts the request. A 2xx reply is parsed
 * as a Result envelope. Its message is toasted; a zero error code hands the parsed data to the
 * ResponseHandler, and any other code goes to onFail. A failed status goes to onFail, and a 401
 * also opens the login screen; onFinished runs after either path.
 */
package com.jaltezo.app.http;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jaltezo.app.app.App;
import com.jaltezo.app.module.main.LoginActivity;
import com.jaltezo.app.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

public class HttpHelper {
    /**
     * Method codes for setMethod; build() sends nothing for a value outside 0 to 4, and then no
     * callback fires at all.
     */
    public static final int GET=0;
    public static final int POST=1;
    public static final int PUT=2;
    public static final int DELETE=3;
    public static final int PATCH=4;

    /**
     * Optional: every callback checks it for null, so a request without one still runs and still
     * toasts server messages.
     */
    ResponseHandler mResponseHandler;

    private String url;

    private int method=GET;

    private RequestParams params=new RequestParams();



    public void build(){
        // Throws before any network work when url is null or empty.
        if (TextUtils.isEmpty(url)){
            throw new RuntimeException("url can not  null");
        }
        AsyncHttpClient asyncHttpClient = App.getInstance().getAsyncHttpClient();

        TextHttpResponseHandler responseListener=new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // If the body isn't valid JSON, or data can't be parsed into the handler's
                    // type, the JSONException is only printed: neither onSuccess nor onFail runs,
                    // though onFinished still does.
                    Result result = JSON.parseObject(response, Result.class);
                    // The server message is toasted whatever the error code, so successful replies
                    // can show text too.
                    if (!TextUtils.isEmpty(result.getMessage())){
                        ToastUtil.showMsg(result.getMessage());
                    }
                    if(mResponseHandler!=null){
                        if (result.getError() == 0) {
                            mResponseHandler.onSuccess(JSON.parseObject(result.getData(), mResponseHandler.getType()));
                        } else {
                            // Any other error is a failure, as a failed status is.
                            mResponseHandler.onFail("error:" + result.getError() + ",message:" + result.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                if(mResponseHandler!=null)
                    mResponseHandler.onFail("statusCode:" + statusCode + ",message:" + responseString);
                if (statusCode==401){
                    Intent intent = new Intent();
                    // Starting an activity from the application context rather than from an
                    // Activity needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(App.getInstance().getContext(), LoginActivity.class);
                    App.getInstance().getContext().startActivity(intent);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mResponseHandler!=null)
                    mResponseHandler.onFinished();
            }
        };
        switch (method){
            case GET:
                asyncHttpClient.get(App.getInstance().getContext(),url,params,responseListener);
                break;
            case POST:
                asyncHttpClient.post(App.getInstance().getContext(), url, params, responseListener);
                break;
            case PUT:
                asyncHttpClient.put(App.getInstance().getContext(), url, params, responseListener);
                break;
            case DELETE:
                // DELETE goes out with the url only; values added with put are not sent.
                asyncHttpClient.delete(App.getInstance().getContext(), url, responseListener);
                break;
            case PATCH:
                asyncHttpClient.patch(App.getInstance().getContext(), url, params, responseListener);
            default:
                break;
        }
    }

    public HttpHelper setMethod(int method) {
        this.method = method;
        return this;
    }
    public HttpHelper setUrl(String url) {
        this.url = url;
        return this;
    }


    public HttpHelper  setResponseHandler(ResponseHandler mResponseHandler){
        this.mResponseHandler=mResponseHandler;
           return this;
    }



    public HttpHelper put(String key,int value){
        // Int values are stored as their decimal text, e.g. 5 becomes "5".
        params.put(key, String.valueOf(value));
        return this;
    }

    public HttpHelper put(String key,String value){
        params.put(key,value);
        return this;
    }
    public HttpHelper put(String key,File value){
        try {
            // If the file is missing, the trace is printed and the builder carries on, so build()
            // still sends the request.
            params.put(key, value);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HttpHelper setParams(RequestParams params) {
        // Replaces the whole parameter set: values put earlier are dropped, and later put calls
        // add to the new object.
        this.params = params;
        return this;
    }
}
