/*
 * Uploads a local file by POSTing it under the form key "file" to a fixed upload endpoint and
 * reports through the given handler; an empty filename throws first.
 */
package com.jaltezo.app.http;

import android.text.TextUtils;

import java.io.File;

public class HttpUpload {
    public static void upload(String filename,ResponseHandler<String> responseHandler){
        if (TextUtils.isEmpty(filename)){
            throw new RuntimeException("filename can not null");
        }

        new HttpHelper().put("file", new File(filename)).setUrl("http://app.example/foundation/upload/").setMethod(HttpHelper.POST).setResponseHandler(responseHandler).build();
    }
}
