/*
 * Collects a phone number and an SMS verification code, then hands both to SetPasswordActivity,
 * for either registration or password recovery depending on the TAG extra. onCreate picks the mode
 * and creates the presenter and a 60-second countdown. Tapping the code button asks the presenter
 * to send a code, and its success callback starts the countdown, which locks the code button and
 * shows the seconds left. The submit button checks the fields in order before moving on, and
 * onDestroy cancels the countdown.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.mvp.contract.RegisterContract;
import com.calletro.weiguang.mvp.impl.RegisterPresenterImpl;
import com.calletro.weiguang.util.ToastUtil;

public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {


    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.con_back)
    ConstraintLayout conBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Created once in onCreate and reused; each successful code send calls start() on it, which
     * restarts the 60 s run.
     */
    private MyCountDown countDown;
    private RegisterPresenterImpl presenter;
    private final String TAG = "RegisterActivity";
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String tag = getIntent().getStringExtra("TAG");
        // Only the exact value FIND selects recovery mode, which hides the agreement checkbox and
        // its texts. A missing or different TAG gives registration mode.
        if(!TextUtils.isEmpty(tag) && tag.equals("FIND")){
            title.setText("找回密码");
            check.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            tvAgreement.setVisibility(View.GONE);
        }else{
            title.setText("注册");
            tv1.setVisibility(View.VISIBLE);
            tvAgreement.setVisibility(View.VISIBLE);
        }
        presenter = new RegisterPresenterImpl(this);
        countDown = new MyCountDown(60000, 1000);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;


    }


    @OnClick({R.id.con_back, R.id.btn_submit,R.id.tv_agreement,R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in the order phone, code, agreement, so only the first missing item
                // is reported. The entered values are passed on with no format checks.
                if (TextUtils.isEmpty(getNumber())) {
                    ToastUtil.showToast("请填写手机号码");
                } else if (TextUtils.isEmpty(getCheckCode())) {
                    ToastUtil.showToast("请填写验证码");
                } else if(check.isChecked()){
                    Intent intent = new Intent(this, SetPasswordActivity.class);
                    intent.putExtra("number",getNumber());
                    intent.putExtra("code",getCheckCode());
                    startActivity(intent);
                } else{
                    ToastUtil.showToast("请同意用户协议");
                }
                break;
            case R.id.con_back:
                finish();
                break;
            case R.id.tv_code:
                // A code is only requested once a phone number is entered. The countdown starts in
                // getCheckCodeSuccess after the presenter reports success, not here.
                if (TextUtils.isEmpty(getNumber())) {
                    ToastUtil.showToast("请填写手机号码");
                } else {
                    presenter.requestCode(getNumber());
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this,AgreementWebView.class);
                intent.putExtra("URL","http://www.redpacket-app.example/V1/User/xieyi");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getCheckCodeSuccess() {
        ToastUtil.showToast("发送成功");
        countDown.start();
    }

    @Override
    public void requestError() {

    }

    @Override
    public String getNumber() {
        // Trimmed so that input made only of whitespace counts as empty in the TextUtils checks.
        return etPhone.getText().toString().trim();
    }

    /**
     * @return 返回验证码
     */
    @Override
    public String getCheckCode() {
        return etCode.getText().toString().trim();
    }


    /**
     * Drives the resend lock on tvCode: the button is unclickable and shows a seconds label while
     * ticking, then is clickable again with its original label when the run ends.
     */
    public class MyCountDown extends CountDownTimer {

        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Set on every tick rather than once, so the button stays unclickable for the whole
            // run.
            tvCode.setClickable(false);

            // Integer division drops the fraction, so 59400 ms left shows as 59s.
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvCode.setText("获取验证码");
            tvCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating tvCode after the activity is destroyed.
        countDown.cancel();
    }
}
