/*
 * Withdrawal screen for a typed amount. The user enters a name and an amount. A text watcher
 * compares the amount with the balance from the "money" extra to show a warning and toggle the
 * button. Tapping "all" copies the whole balance into the amount field. Submitting checks for a
 * name, for an empty amount and for a leading 0 or dot, then sends money and realname with the
 * token. On success it closes WalletActivity and then itself.
 */
package com.calletro.weiguang.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ActivityManager;
import com.calletro.weiguang.util.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;

    /**
     * Balance string from the intent. It is parsed on every amount change and copied by the "all"
     * action.
     */
    private String money;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        money = getIntent().getStringExtra("money");
        // The button stays unclickable until the watcher sees an amount within the balance.
        btnWithdraw.setClickable(false);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." cannot be parsed as a number, so it is skipped and the button keeps
                // its last state.
                if (s.toString().equals(".")) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    String input = s.toString();
                    // Example: with balance "20.5", typing "30" gives 30 > 20.5, which shows the
                    // warning and disables the button; "20.5" is equal, so it hides the warning
                    // and enables the button.
                    Double inputMoney = Double.parseDouble(input);
                    Double balance = Double.parseDouble(money);
                    if (inputMoney > balance) {
                        tvBalance.setVisibility(View.VISIBLE);
                        btnWithdraw.setClickable(false);
                    }
                    if (inputMoney <= balance) {
                        tvBalance.setVisibility(View.GONE);
                        btnWithdraw.setClickable(true);
                    }

                } else {
                    // Clearing the field disables the button and hides the warning.
                    btnWithdraw.setClickable(false);
                    tvBalance.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @OnClick({R.id.con_back, R.id.btn_withdraw, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.btn_withdraw:
                applyWithDraw();
                break;
            case R.id.tv_all:
                if (!TextUtils.isEmpty(money)) {
                   // Setting the text fires the watcher, so the balance comparison runs again. The
                   // cursor is then moved to the end.
                   etMoney.setText(money);
                   etMoney.setSelection(money.length());
                }
                break;
        }
    }

    private void applyWithDraw() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        String name = etName.getText().toString().trim();
        // This local money shadows the field: it holds the typed amount, not the balance.
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写真实姓名,否则提现将会失败");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast("请输入提现金额");
            return;
        }
        // Only the first character is checked, so "0.5", "012" and ".5" are all rejected, while
        // "5.00" passes.
        if (money.startsWith("0") || money.startsWith(".")) {
            ToastUtil.showToast("请输入正确格式");
            return;
        }

        // The typed amount goes out as text, exactly as entered after trimming.
        tokenMap.put("money", money);
        tokenMap.put("realname", name);
        HttpUtil.getInstance().applyWithdraw(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // Same exit as Withdraw2Activity: closes the wallet screen, then this one.
                        ActivityManager.getAppManager().finishActivity(WalletActivity.class);
                       finish();
                    }
                });
    }
}
