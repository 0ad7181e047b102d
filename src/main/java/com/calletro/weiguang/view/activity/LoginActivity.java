/*
 * Login screen that serves as the LoginContract.LoginView for a LoginImpl presenter. A
 * phone-and-password login is checked locally and passed to the presenter, and a token handed back
 * through login is saved under "token" before MainActivity is opened. The screen also starts
 * WeChat authorization and opens registration, password recovery (RegisterActivity with TAG set to
 * FIND) and the agreement page. It stays registered with EventBus while it exists, so another
 * screen can close it by posting a "finishLogin" event.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.BaseEvent;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.mvp.contract.LoginContract;
import com.calletro.weiguang.mvp.impl.LoginImpl;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {


    public static final String TAG = "LoginActivity";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login_wx)
    Button btnLoginWx;
    @BindView(R.id.iv_wxlogin)
    ImageView ivWxlogin;
    @BindView(R.id.linear_agreement)
    LinearLayout linearAgreement;

    private LoginImpl mPresenter;
    private String mPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy. If the activity were never
        // unregistered, EventBus would keep a reference to it after it was destroyed.
        EventBus.getDefault().register(this);
        //设置状态栏颜色
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        mPresenter = new LoginImpl(this);
        //获取手机号
        mPhone = getIntent().getStringExtra("PHONE");
        // Prefills the phone number passed in the PHONE extra, and leaves the field untouched when
        // the extra is missing or empty.
        if (!TextUtils.isEmpty(mPhone)){
            etPhone.setText(mPhone);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            String phone = intent.getStringExtra("PHONE");
            // Unlike onCreate, this does not check for empty, so a new intent without PHONE
            // overwrites whatever was typed.
            etPhone.setText(phone);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.back, R.id.btn_login, R.id.btn_register, R.id.tv_forget,R.id.btn_login_wx, R.id.iv_wxlogin, R.id.linear_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so input made only of spaces counts as empty. The phone
                // is checked first, so only the first missing field produces a toast.
                if (TextUtils.isEmpty(getPhoneNumber())){
                    ToastUtil.showToast("请填写手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getPassword())){
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                Map<String,Object> param = new HashMap<>();
                param.put("mobile",getPhoneNumber());
                param.put("password",getPassword());
                param.put("type",1);

                mPresenter.requestLogin(param);
                break;

            case R.id.btn_login_wx:
            case R.id.iv_wxlogin:
                // If WeChat is not installed, no request is sent and only a toast is shown.
                boolean isWxAppInstalled = MyApplication.wxapi.isWXAppInstalled();
                if (isWxAppInstalled){
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // This state string travels with the authorization request and comes back with
                    // the response.
                    req.state = "diandi_wx_login";
                    MyApplication.wxapi.sendReq(req);
                }else {
                    ToastUtil.showToast("您还未安装微信");
                }
                break;
            case R.id.btn_register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.linear_agreement:
                Intent intent = new Intent(this, AgreementWebView.class);
                intent.putExtra("URL","http://www.agreement-host.example/V1/User/xieyi");
                startActivity(intent);
                break;
            case R.id.tv_forget:
                //进入注册页面，通过tag来区分是注册还是忘记密码
                Intent intent2 = new Intent(this,RegisterActivity.class);
                intent2.putExtra("TAG","FIND");
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void login(String token) {
        // A null or empty token does nothing, and the user stays on this screen.
        if (!TextUtils.isEmpty(token)){
            SPUtils.put(this,"token",token);
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes this screen from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    }

    //结束
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThis(BaseEvent event){
        // Any event string other than "finishLogin" is ignored.
        if (event.getEvent().equals("finishLogin")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when this object is not registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
