/*
 * Presenter for the baby screen with two independent requests, a list fetch and a benefits
 * request. Each is subscribed on a new thread, and its result is observed on the Android main
 * thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.MyBabyListBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.MyBabyContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBabyImpl implements MyBabyContract.MyBabyPresenter {
    private MyBabyContract.MyBabyView mView;

    public MyBabyImpl(MyBabyContract.MyBabyView mView) {
        this.mView = mView;
    }

    @Override
    public void getMyBabyInfo(Map<String, Object> map) {
        // The map is passed straight to getMyBabyList, and this presenter adds no keys.
        HttpUtil.getInstance().getMyBabyList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<MyBabyListBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<MyBabyListBean> myBabyListBeanHttpResult) {
                        mView.onRequestSuccess(myBabyListBeanHttpResult.getData());
                    }
                });
    }

    @Override
    public void getBenefits(Map<String, Object> map) {
        // The raw HttpResult type means no payload type is declared for this request.
        HttpUtil.getInstance().getBenefits(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // Only the fact of success reaches the view, and the response body is
                        // ignored.
                        mView.onGetSuccess();
                    }
                });
    }
}
