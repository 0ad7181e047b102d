/*
 * Sends the registration map the view builds and reports bare success or failure back to the view
 * on the main thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.SetPasswordContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Set password presenter: completes the registration with the map the view builds.
 */
public class SetPasswordPresenterImpl implements SetPasswordContract.PasswordPresenter {
    private SetPasswordContract.PasswordView mView;

    public SetPasswordPresenterImpl(SetPasswordContract.PasswordView mView) {
        this.mView = mView;
    }

    @Override
    public void completeRegister(Map<String, Object> stringMap) {
        // The map's keys are whatever the view put in, since this presenter adds nothing to it.
        HttpUtil.getInstance().requestRegister(stringMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // Only the fact of success reaches the view, with no data or message.
                        mView.onRegSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The default failure handling runs, then onRegFailure is called, and it
                        // receives no message.
                        super.onFail(msg);
                        mView.onRegFailure();
                    }
                });
    }
}
