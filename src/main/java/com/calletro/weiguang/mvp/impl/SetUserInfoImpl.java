/*
 * Posts the view's map of profile fields and tells the view once the server accepts it, on the
 * main thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.SetUserInfoContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Set user info presenter: commits the nickname or signature in the map the view builds.
 */
public class SetUserInfoImpl implements SetUserInfoContract.SetUserInfoPresenter {
    private SetUserInfoContract.SetUserInfoView mView;

    public SetUserInfoImpl(SetUserInfoContract.SetUserInfoView mView) {
        this.mView = mView;
    }

    @Override
    public void commitUserInfo(Map<String, Object> stringMap) {
        // The call runs on a new thread and its result is delivered on the main thread.
        HttpUtil.getInstance().setUserInfo(stringMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // Only success is overridden, so on failure MySubscriber's default
                        // handling runs and the view receives no callback.
                        mView.onSetSuccess();
                    }
                });
    }
}
