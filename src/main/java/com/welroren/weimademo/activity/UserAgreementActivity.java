/*
 * Shows the user agreement page from UserTest.USER_AGREEMENT in a WebView with JavaScript on, and
 * destroys that WebView when the activity ends.
 */
package com.welroren.weimademo.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.UserTest;

/**
 * 用户协议界面
 */
public class UserAgreementActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void initView() {
        contentView(R.layout.weima_user_agreement);
        setTitleStr("用户协议");
        webView = (WebView) findViewById(R.id.wv_agreement);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(UserTest.USER_AGREEMENT);
    }

    @Override
    protected void onDestroy() {
        // webView is set only in initView, so it is still null if that never ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
