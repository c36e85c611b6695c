/*
 * Wraps one private SharedPreferences file, named NAME, behind a single shared instance. Every
 * read and write looks the file up again through App.getInstance(). Writes use apply(), so they
 * are visible in memory at once and reach disk later. Missing keys read as "", false, or the given
 * default.
 */
package com.jaltezo.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltezo.app.app.App;

/**
 * 本地保存的用户信息和登录状态
 */
public class SharePre {

    private static final String NAME = "jaltezo";
    private static final SharePre instance = new SharePre();

    public static SharePre getInstance() {
        return instance;
    }

    // 每次从当前的 App 取, App 重建后不会用到旧的
    private SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /**
     * Removes every key in this file, not only the login keys.
     */
    public void clear() {
        sp().edit().clear().apply();
    }
}
