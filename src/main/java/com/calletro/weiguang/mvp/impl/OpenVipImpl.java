/*
 * Creates an order through HttpUtil.createOrder with the caller's map and runs it on a new thread.
 * It gives the parsed CreateOrderParamBean to the view on the Android main thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.CreateOrderParamBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.OpenVipContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenVipImpl implements OpenVipContract.OpenVipPresenter {
    /**
     * The view receiving onCreateSuccess, because this contract declares no failure callback.
     */
    private OpenVipContract.OpenVipView mView;

    public OpenVipImpl(OpenVipContract.OpenVipView mView) {
        this.mView = mView;
    }

    @Override
    public void createOrder(Map<String, Object> map) {
        // The order map is forwarded unchanged, and this presenter adds no fields.
        HttpUtil.getInstance().createOrder(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<CreateOrderParamBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<CreateOrderParamBean> createOrderParamBeanHttpResult) {
                        // Only the data part of the result is passed on.
                        mView.onCreateSuccess(createOrderParamBeanHttpResult.getData());
                    }
                });
    }
}
