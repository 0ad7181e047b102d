/*
 * Loads the user's info once on creation and shows the balance, the red-packet totals and an arc
 * progress value. The balance string is kept in money. The withdraw button opens Withdraw2Activity
 * with that balance, but only after the load has stored it. The details link opens the order list.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.view.widget.MyColorArcProgressBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.luckey_progress)
    MyColorArcProgressBar luckeyProgress;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    /**
     * Balance text from the last successful user-info load. It is null until then, which makes the
     * withdraw button do nothing.
     */
    private String money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        HttpUtil.getInstance().getUserInfo(TokenMap.getTokenMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<UserInfoBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<UserInfoBean> userInfoBeanHttpResult) {
                        UserInfoBean data = userInfoBeanHttpResult.getData();
                        String activity = data.getActivity();
                        // The activity string is parsed as the arc's value; for example "35.5"
                        // gives 35.5f, which setCurrentValues receives.
                        float progress = Float.parseFloat(activity);
                        // Stored before the views are filled so the withdraw click can forward the
                        // same string.
                        money = data.getMoney();
                        tvWallet.setText(data.getMoney());
                        tvAllMoney.setText(data.getAllHbMoney());
                        tvGetMoney.setText(data.getAllOpenHbMoney());
                        luckeyProgress.setCurrentValues(progress);
                    }
                });
    }

    @OnClick({R.id.con_back, R.id.btn_withdraw, R.id.tv_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.btn_withdraw:
                // A click before the load finishes, or after an empty balance, opens nothing.
                if (!TextUtils.isEmpty(money)) {
                    Intent intent = new Intent(this, Withdraw2Activity.class);
                    // Withdraw2Activity reads this "money" extra to display the balance.
                    intent.putExtra("money", money);
                    startActivity(intent);

                }
                break;
            case R.id.tv_details:
                Intent detailsIntent = new Intent(this, OrderDetailsListActivity.class);
                startActivity(detailsIntent);
                break;

        }
    }

}
