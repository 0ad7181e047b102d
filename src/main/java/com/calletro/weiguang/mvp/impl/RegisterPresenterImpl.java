/*
 * Requests a check code for a number and reports back to the view on the main thread, as plain
 * success or as an error.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.RegisterContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Register presenter: asks the server to send a check code to the given number.
 */
public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    private RegisterContract.RegisterView mView;

    public RegisterPresenterImpl(RegisterContract.RegisterView mView) {
        this.mView = mView;
    }

    @Override
    public void requestCode(String number) {
        // The request runs on a thread from Schedulers.newThread, and observeOn moves the
        // callbacks to the main thread so the view may touch widgets.
        HttpUtil.getInstance().getCheckCode(number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        mView.getCheckCodeSuccess();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // MySubscriber's own failure handling runs first; the view is then told,
                        // but without the message.
                        super.onFail(msg);
                        mView.requestError();
                    }
                });
    }
}
