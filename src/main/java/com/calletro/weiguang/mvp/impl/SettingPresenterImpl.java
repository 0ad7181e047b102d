/*
 * Sends a logout request with no arguments and reports to the view on the main thread: plain
 * success, or failure together with the server's message.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.SettingContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Setting presenter: logs out with the stored token.
 */
public class SettingPresenterImpl implements SettingContract.SettingPresent {
    private SettingContract.SettingView mView;

    public SettingPresenterImpl(SettingContract.SettingView mView) {
        this.mView = mView;
    }

    @Override
    public void requestLoginOut() {
        // The call runs on a new thread and delivers on the main thread, where the view may touch
        // widgets.
        HttpUtil.getInstance().loginOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // No reply data is passed on to the view.
                        mView.loginOutSuccess();
                    }

                    // The view shows msg itself, so MySubscriber's toast is not called here.
                    @Override
                    protected void onFail(String msg) {
                        mView.loginOutFailure(msg);
                    }
                });
    }
}
