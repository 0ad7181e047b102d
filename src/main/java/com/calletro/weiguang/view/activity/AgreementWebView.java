/*
 * Overrides only initData and takes its layout and all other behaviour from LinkActivity.
 */
package com.calletro.weiguang.view.activity;

/**
 * 用户协议：加载 "URL"
 */
public class AgreementWebView extends LinkActivity {

    @Override
    protected void initData() {
        tvTitle.setText("用户协议");
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
