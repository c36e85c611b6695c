/*
 * Opens a page in a WebView with JavaScript on and takes the title from the "name" extra; the back
 * arrow closes the screen.
 */
package com.jaltezo.app.module.ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltezo.app.R;
import com.jaltezo.app.base.BaseActivity;
import com.jaltezo.app.components.TitleBar;

/**
 * 网页: the address comes as extra "url" (home, banners, activities) or "info" (terms, diary
 * protocol), the title as "name".
 */
public class AdWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_ad_web_view;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        // "url" wins; "info" is read only when "url" is missing or empty.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("info");
        }
        TitleBar titleBar = (TitleBar) getViewFinder().findView(R.id.base_title_bar);
        titleBar.setCenterText(getIntent().getStringExtra("name"));
        // Routes back-arrow clicks to onClick, which finishes the activity.
        getViewFinder().onClick(this, R.id.title_iv_left);

        webView = (WebView) getViewFinder().findView(R.id.webview);
        // Pages that rely on scripts work only with this switched on.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        // When both extras are empty, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
