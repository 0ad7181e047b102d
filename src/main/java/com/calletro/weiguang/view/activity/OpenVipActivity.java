/*
 * Lets the user pick a monthly or yearly VIP plan, shows the price of each and starts payment
 * through the WeChat SDK. onCreate wires the RadioGroup and requests the price config. Its reply
 * stores the two prices in vip_pay_config_$1 and vip_pay_config_$12 and shows them. Tapping
 * btn_renew builds an order from the checked plan and sends it through OpenVipImpl. The presenter
 * answers in onCreateSuccess, which turns the returned app_response into a PayReq and hands it to
 * MyApplication.wxapi.
 */
package com.calletro.weiguang.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.CreateOrderParamBean;
import com.calletro.weiguang.bean.OtherParamBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.OpenVipContract;
import com.calletro.weiguang.mvp.impl.OpenVipImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenVipActivity extends BaseActivity implements OpenVipContract.OpenVipView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.rg_vip)
    RadioGroup rgVip;
    @BindView(R.id.rb_year)
    RadioButton rbYear;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    private String mDefaultMonth = "1";
    private boolean isVip = true;
    private OpenVipImpl mPresenter;
    /**
     * Price strings from the config reply; both are null until initMoney's reply arrives.
     */
    private String vip_pay_config_$1;
    private String vip_pay_config_$12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new OpenVipImpl(this);
        rgVip.setOnCheckedChangeListener(this);
        // 请求配置信息
        initMoney();
    }

    @SuppressWarnings("Convert2Lambda")
    private void initMoney() {
        // The request runs on the io scheduler and the callback on the main thread. The main
        // thread is needed because onSuccess writes to TextViews.
        HttpUtil.getInstance()
                .getParam(TokenMap.getTokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<OtherParamBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<OtherParamBean> otherParamBeanHttpResult) {
                        OtherParamBean data = otherParamBeanHttpResult.getData();
                        // A reply with no data leaves both prices null and the labels unchanged.
                        if (data != null) {
                            OtherParamBean.VipPayConfigBean vip_pay_config = data.getVip_pay_config();
                            OtherParamBean.MerchantPayConfigBean merchant_pay_config = data.getMerchant_pay_config();
                            merchant_pay_config.get_$1();
                            merchant_pay_config.get_$12();
                            vip_pay_config_$1 = vip_pay_config.get_$1();
                            vip_pay_config_$12 = vip_pay_config.get_$12();
                            // Labels show the raw config strings after a ¥ sign, e.g. "30" becomes
                            // "¥30".
                            tvMoney.setText("¥" + vip_pay_config_$1);
                            tvMoney1.setText("¥" + vip_pay_config_$12);
                        }
                    }
                });
    }

    @OnClick({R.id.con_back, R.id.con_month, R.id.con_year, R.id.btn_renew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.con_month:
                // Clicking a plan's container checks its button and unchecks the other, so after
                // either click only one of rbMonth and rbYear is checked.
                if (!rbMonth.isChecked()) {
                    rbMonth.setChecked(true);
                }
                rbYear.setChecked(false);
                break;
            case R.id.con_year:
                if (!rbYear.isChecked()) {
                    rbYear.setChecked(true);
                }
                rbMonth.setChecked(false);
                break;
            case R.id.btn_renew:
                // 点击充值
                HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
                // With month checked, money is vip_pay_config_$1 and pay_s is 1. Otherwise money
                // is vip_pay_config_$12, and pay_s is 12 when rbYear is checked.
                if (rbMonth.isChecked()) {
                    tokenMap.put("money", vip_pay_config_$1);
                } else {
                    tokenMap.put("money", vip_pay_config_$12);
                }
                // type and pay_type are the same for every order: "wx" and "2".
                tokenMap.put("type", "wx");
                tokenMap.put("pay_type", "2");
                if (rbYear.isChecked()) {
                    tokenMap.put("pay_s", 12);
                } else {
                    tokenMap.put("pay_s", 1);
                }
                mPresenter.createOrder(tokenMap);
                break;
        }
    }

    @Override
    public void onCreateSuccess(CreateOrderParamBean paramBean) {
        IWXAPI wxapi = MyApplication.wxapi;

        // Nothing is sent when MyApplication.wxapi is null.
        if (wxapi != null) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            // partnerId, prepayId, package, nonce, timestamp and sign are all copied unchanged
            // from the server's app_response.
            request.partnerId = paramBean.getResponse().getApp_response().getPartnerid();
            request.prepayId = paramBean.getResponse().getApp_response().getPrepayid();
            request.packageValue = paramBean.getResponse().getApp_response().getPackageX();
            request.nonceStr = paramBean.getResponse().getApp_response().getNoncestr();
            request.timeStamp = paramBean.getResponse().getApp_response().getTimestamp();
            request.sign = paramBean.getResponse().getApp_response().getSign();
            // The SDK hands extData back in the payment response, which marks this payment as VIP.
            request.extData = "VIP";
            wxapi.sendReq(request);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked changes are only logged. The chosen plan is read from the buttons when btn_renew
        // is tapped.
        Log.d("OpenVipActivity", "" + checkedId);
    }
}
