/*
 * Settings screen with three rows: back, about and log out. Log out is delegated to
 * SettingPresenterImpl. On success, loginOutSuccess removes the stored token, closes every
 * activity tracked by ActivityManager and opens the login screen. On failure the presenter's
 * message is shown as a toast.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.mvp.contract.SettingContract;
import com.calletro.weiguang.mvp.impl.SettingPresenterImpl;
import com.calletro.weiguang.util.ActivityManager;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;

/**
 * 设置等页面
 */
public class SettingActivity extends BaseActivity implements SettingContract.SettingView {
    @BindView(R.id.con_back)
    ConstraintLayout conBack;
    @BindView(R.id.con_about)
    ConstraintLayout conAbout;
    @BindView(R.id.con_exit)
    ConstraintLayout conExit;

    private SettingPresenterImpl mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter = new SettingPresenterImpl(this);
    }


    @OnClick({R.id.con_back, R.id.con_about, R.id.con_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back: //返回
                // RESULT_OK lets the screen that opened settings react when the user comes back.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.con_about: //关于我们
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.con_exit: //退出登陆
                mPresenter.requestLoginOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void loginOutSuccess() {
        // "DEFAULT_VALUE" is returned when no token is stored, which lets the check below tell a
        // missing token from a real one.
        String token = (String) SPUtils.get(this, "token", "DEFAULT_VALUE");
        if (!TextUtils.isEmpty(token) && !token.equals("DEFAULT_VALUE")) { //清除SP中的token

            SPUtils.remove(this, "token");

            // The success toast appears only when a token existed and is confirmed gone;
            // navigation below happens either way.
            if (!SPUtils.contains(this, "token")) {
                ToastUtil.showToast("退出成功");
            }
        }
        // Closes the whole activity stack first, so login opens as the only screen the app still
        // tracks.
        ActivityManager.getAppManager().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void loginOutFailure(String msg) {
        ToastUtil.showToast(msg);
    }
}
