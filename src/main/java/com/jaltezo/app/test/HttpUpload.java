/*
 * Posts a local file under the key "file" to a fixed upload URL through HttpHelper, handing the
 * caller's ResponseHandler the String reply.
 */
package com.jaltezo.app.test;

import android.text.TextUtils;

import com.jaltezo.app.http.HttpHelper;
import com.jaltezo.app.http.ResponseHandler;

import java.io.File;

public class HttpUpload {

    public static void upload(String filename, ResponseHandler<String> responseHandler) {
        // A null or empty filename throws before any request is built; only the string is checked,
        // not whether the file exists.
        if (TextUtils.isEmpty(filename)) {
            throw new RuntimeException("filename can not null");
        }
        new HttpHelper()
                .put("file", new File(filename))
                .setUrl("http://upload.example/foundation/upload/")
                .setMethod(HttpHelper.POST)
                .setResponseHandler(responseHandler)
                .build();

    }
}
