/*
 * Callbacks for one request: onSuccess gets the parsed data, onFail logs a warning unless
 * overridden, and onFinished does nothing by default.
 */
package com.jaltezo.app.http;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HttpHelper 的回调; T 是 data 字段解析成的类型
 */
public abstract class ResponseHandler<T> {

    public abstract void onSuccess(T object);

    public void onFail(String msg) {
        Log.w("ResponseHandler", "request failed: " + msg);
    }

    public void onFinished() {
    }

    // 取子类声明的泛型参数, 例如 ResponseHandler<List<Topic>> 得到 List<Topic>
    public Type getType() {
        // Works only when the subclass's direct superclass names a concrete type argument;
        // otherwise the cast fails.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
