/*
 * Shows a web page: initView turns on JavaScript and keeps link navigation inside the WebView,
 * then initData sets the title and loads the URL from the launching Intent.
 */
package com.calletro.weiguang.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;

/**
 * 网页：加载 "LINK"，标题栏显示 "TITLE"（没有时留空）
 */
public class LinkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("TITLE"));
        webView.loadUrl(getIntent().getStringExtra("LINK"));
    }

    @OnClick(R.id.con_back)
    public void onViewClicked(View view) {
        // The clicked view is ignored; back always closes the screen, even if the page has
        // history.
        finish();
    }
}
