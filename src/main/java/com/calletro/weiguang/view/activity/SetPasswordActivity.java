/*
 * Collects and confirms a new password to finish a phone-number registration, and sends it with
 * the device's location. The phone number and verification code arrive as Intent extras in
 * onCreate. Meanwhile a Baidu LocationClient, created in initView and started in initData, fills
 * the x and y fields from its first non-null fix. The complete button checks both password fields
 * and hands everything to the presenter. The presenter answers through onRegSuccess or
 * onRegFailure, and both open the login screen.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.mvp.contract.SetPasswordContract;
import com.calletro.weiguang.mvp.impl.SetPasswordPresenterImpl;
import com.calletro.weiguang.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordActivity extends BaseActivity implements SetPasswordContract.PasswordView {
    private final String TAG = "SetPasswordActivity";
    /**
     * Phone number from the "number" extra; sent as "mobile" and passed on to the login screen as
     * "PHONE".
     */
    private String number;
    /**
     * Verification code from the "code" extra, sent as "vcode".
     */
    private String code;
    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    private SetPasswordPresenterImpl presenter;
    /**
     * Latitude of the latest fix; stays 0.0 until the listener receives a non-null location.
     */
    private double y;
    /**
     * Longitude of the latest fix; like y, it is still 0.0 if the user submits before any fix has
     * arrived.
     */
    private double x;

    /**
     * 输入密码
     */
    @BindView(R.id.et_password_1)
    EditText etPassword1;
    /**
     * 输入密码
     */
    @BindView(R.id.et_password_2)
    EditText etPassword2;
    /**
     * 跳转
     */
    @BindView(R.id.btn_complete)
    Button btnComplete;
    /**
     * 返回上一步
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SetPasswordPresenterImpl(this);
        Intent intent = getIntent();
        number = intent.getStringExtra("number");
        code = intent.getStringExtra("code");
    }

    @Override
    protected void initView() {
        super.initView();
        // 初始化定位
        mLocationClient = new LocationClient(MyApplication.mContext);
        // 回调监听
        mBDLocationListener = new MyBDLocationListener();
        // 注册定位监听
        mLocationClient.registerLocationListener(mBDLocationListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs initView to have run first, since mLocationClient is created there and is used
        // below without a null check.
        LocationClientOption option = new LocationClientOption(); // 声明定位参数配置
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        // The 5000 ms repeat only matters while fixes come back null, because the listener stops
        // the client after the first non-null one.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
        // 设置定位参数
        mLocationClient.setLocOption(option);
        // 启动定位
        mLocationClient.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setpassword;
    }

    @Override
    public String getPassword() {
        // Trimmed, so a field holding only spaces counts as empty and trailing spaces do not
        // affect the match below.
        return etPassword1.getText().toString().trim();
    }

    @Override
    public String getPasswordAgain() {
        return etPassword2.getText().toString().trim();
    }

    @Override
    public void onRegSuccess() {
        // Sends the phone number to LoginActivity as "PHONE" so the login screen receives it; this
        // activity is not finished.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("PHONE", number);
        startActivity(intent);
    }

    @Override
    public void onRegFailure() {
        // Does exactly what onRegSuccess does: opens login with the phone number.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("PHONE", number);
        startActivity(intent);
    }

    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the client keeps running, so it retries at the scan
            // interval.
            if (location != null) {
                y = location.getLatitude();    // 获取纬度信息
                x = location.getLongitude();    // 获取经度信息
                String address = location.getAddrStr();  // 获取详细地址信息
                Log.d(TAG, "address:" + address + " latitude:" + y + " longitude:" + x + "---");
                // 定位后停止
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen that is destroyed before initView created the client.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }

    /**
     * 点击事件：返回或提交注册
     */
    @OnClick({R.id.btn_complete, R.id.con_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.btn_complete:
                if (TextUtils.isEmpty(getPassword())) {
                    ToastUtil.showToast("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(getPasswordAgain())) {
                    ToastUtil.showToast("密码不能为空");
                    return;
                }
                // Compares the trimmed values, so "abc " and "abc" are treated as the same
                // password.
                if (!getPassword().equals(getPasswordAgain())) {
                    ToastUtil.showToast("两次密码不一致");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", number);
                params.put("vcode", code);
                params.put("password", getPassword());
                params.put("rpassword", getPasswordAgain());
                // x is longitude and y is latitude, in the bd09ll coordinates set in initData.
                params.put("x", x);
                params.put("y", y);
                presenter.completeRegister(params);
                break;
        }
    }
}
