package com.calletro.weiguang.view.activity;

/**
 * 游戏、商城网页：加载 "LINK"
 */
public class WebView3Activity extends LinkActivity {
}
