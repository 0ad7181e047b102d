package com.calletro.weiguang.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;

/**
 * 用户协议：加载 "URL"
 */
public class AgreementWebView extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @OnClick(R.id.con_back)
    public void onViewClicked(View view) {
        finish();
    }
}
