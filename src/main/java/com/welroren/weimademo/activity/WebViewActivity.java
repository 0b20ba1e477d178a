/*
 * Shows one web page chosen by the starting Intent. initView reads the "title" and "url" extras.
 * onDestroy reads "url" again to decide whether to send MyTurnoverActivity.UPDATE_MONEY as a local
 * broadcast with "flag" 2.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.UserTest;

/**
 * 网页界面：在标题"title"下显示"url"指向的网页
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void initView() {
        contentView(R.layout.weima_web_view);
        webView = (WebView) findViewById(R.id.wv_web);
        Intent intent = getIntent();
        setTitleStr(intent.getStringExtra("title"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 页面内的链接在本界面打开
        webView.setWebViewClient(new WebViewClient());
        String url = intent.getStringExtra("url");
        // With no "url" extra the page stays blank, while the title is still taken from "title".
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        // 离开提现页面时通知我的营业额界面重新查询余额
        String url = getIntent().getStringExtra("url");
        // startsWith also matches the withdrawal address with anything after it, e.g.
        // PUT_MONEY_WEB followed by a query string.
        if (url != null && url.startsWith(UserTest.PUT_MONEY_WEB)) {
            Intent intent = new Intent(MyTurnoverActivity.UPDATE_MONEY);
            intent.putExtra("flag", 2);
            // The broadcast stays inside this app's process; only a receiver registered for the
            // same action hears it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onDestroy();
    }
}
