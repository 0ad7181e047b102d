/*
 * Withdrawal screen with preset amounts. It shows the balance passed in the "money" extra, lists
 * six fixed amounts in a three-column grid, and submits the chosen amount with the typed real
 * name. The adapter's click callback updates mSelectedMoney, which starts at "10", so submitting
 * without tapping a cell sends 10. On success it closes WalletActivity through ActivityManager and
 * then finishes itself, so neither screen stays open.
 */
package com.calletro.weiguang.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.WithdrawAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ActivityManager;
import com.calletro.weiguang.util.SpacesItemDecoration;
import com.calletro.weiguang.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Withdraw2Activity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_withdraw)
    AppCompatButton acbWithdraw;
    @BindView(R.id.con_back)
    ConstraintLayout mback;


    /**
     * Preset amounts in display order. They are filled in onCreate before initRv hands this list
     * to the adapter.
     */
    private ArrayList<String> moneyList = new ArrayList<>();
    private String money;
    /**
     * The default equals the first preset, so the empty check at submit fails only if the adapter
     * reports an empty string.
     */
    private String mSelectedMoney = "10";
    private WithdrawAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorE72455), 0);
        // Balance text supplied by WalletActivity; here it is used only for display.
        money = getIntent().getStringExtra("money");
        tvMoney.setText(money);
        moneyList.add("10");
        moneyList.add("50");
        moneyList.add("100");
        moneyList.add("500");
        moneyList.add("1000");
        moneyList.add("9999");
        // Must run after the six amounts are added, since the adapter is built from this list.
        initRv();
        mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        acbWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text from etMoney is sent as "realname". The amount comes only from the grid
                // selection.
                String realName = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.showToast("请输入微信真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(mSelectedMoney)) {
                    ToastUtil.showToast("请选择提现金额");
                    return;
                }
                // Starts from the token entries; money and realname are added on top before the
                // request.
                HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
                tokenMap.put("money", mSelectedMoney);
                tokenMap.put("realname", realName);
                HttpUtil.getInstance().applyWithdraw(tokenMap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new MySubscriber<HttpResult>() {
                            @Override
                            protected void onSuccess(HttpResult httpResult) {
                                // Closes the wallet screen first, then this one, so after success
                                // the user returns to whatever was below the wallet.
                                ActivityManager.getAppManager().finishActivity(WalletActivity.class);
                                finish();
                            }
                        });
            }
        });
    }

    private void initRv() {
        adapter = new WithdrawAdapter(this, moneyList);
        // Three columns, so the six presets form two rows.
        rvMoney.setLayoutManager(new GridLayoutManager(this, 3));
        // Adds spacing of 10 between grid cells.
        rvMoney.addItemDecoration(new SpacesItemDecoration(10));
        rvMoney.setAdapter(adapter);
        adapter.setOnItemClickListener(new WithdrawAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NotNull String money) {
                mSelectedMoney = money;
            }
        });
    }
}
