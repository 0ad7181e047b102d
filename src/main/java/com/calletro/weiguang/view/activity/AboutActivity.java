/*
 * Shows the app's version from the build configuration and closes when the back control is tapped.
 */
package com.calletro.weiguang.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.BuildConfig;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;

/**
 * 关于我们：logo、应用名和版本号
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The version name comes from the build, so a version name of 1.0 shows as V1.0.
        tvVersion.setText("当前版本：V" + BuildConfig.VERSION_NAME);
    }

    @OnClick(R.id.con_back)
    public void onViewClicked(View view) {
        finish();
    }
}
