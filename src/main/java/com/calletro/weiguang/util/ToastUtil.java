/*
 * Shows a short toast through the application context, so any class can call it without an
 * Activity.
 */
package com.calletro.weiguang.util;

import android.widget.Toast;

import com.calletro.weiguang.base.MyApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
