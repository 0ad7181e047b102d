/*
 * Submits a merchant onboarding map through HttpUtil.merchantInto on a new thread. It delivers the
 * resulting pay-order bean to the view on the Android main thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.OpenStorePayOrderBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.MerchantIntoContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerchantIntoImpl implements MerchantIntoContract.MerchantPresenter {
    /**
     * Receives the success callback. The form getters on this view are not read here, so the
     * caller builds the map.
     */
    private MerchantIntoContract.MerchantIntoView mView;

    public MerchantIntoImpl(MerchantIntoContract.MerchantIntoView mView) {
        this.mView = mView;
    }

    @Override
    public void applyForInto(Map<String, Object> map) {
        HttpUtil.getInstance().merchantInto(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<OpenStorePayOrderBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<OpenStorePayOrderBean> openStorePayOrderBeanHttpResult) {
                        // The whole OpenStorePayOrderBean is handed over unchanged.
                        mView.OpenStoreApplySuccess(openStorePayOrderBeanHttpResult.getData());
                    }
                });
    }
}
