/*
 * Shows support contact options and acts on taps: one opens the dialer with a support number
 * filled in, two copy a WeChat ID or an official-account name to the clipboard, and one closes the
 * screen.
 */
package com.calletro.weiguang.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.util.ToastUtil;

public class ServiceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.rela_tel, R.id.rela_wx, R.id.rela_number, R.id.con_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_tel:
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                startActivity(intent);
                break;
            case R.id.rela_wx:
                // Both copy cases replace the current clipboard content with a plain-text clip and
                // confirm with the same toast.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", "example_wechat_id");
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast("已复制到剪贴板,快去微信添加吧");
                break;
            case R.id.rela_number:
                ClipboardManager numberManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", "示例公众号");
                numberManager.setPrimaryClip(clip);
                ToastUtil.showToast("已复制到剪贴板,快去微信添加吧");
                break;
            case R.id.con_back:
                finish();
                break;
            default:
                break;
        }
    }
}
