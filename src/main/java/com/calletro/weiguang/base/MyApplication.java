/*
 * Sets up process-wide services once at startup: it keeps the application context and a registered
 * WeChat API object in static fields, then starts Fresco.
 */
package com.calletro.weiguang.base;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static Context mContext;
    public static IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        //注册到微信
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxapi.registerApp(WX_APP_ID);
        // Must run before any SimpleDraweeView is inflated, since the photo views in the adapters
        // depend on it.
        Fresco.initialize(this);
    }
}
