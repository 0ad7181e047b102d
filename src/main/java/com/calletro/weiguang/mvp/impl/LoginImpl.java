/*
 * Sends the login parameter map through HttpUtil and runs the request on a new thread. On success,
 * it passes only the token from the response to the view.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.TokenBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.LoginContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginImpl implements LoginContract.LoginPresenter {
    /**
     * Set once in the constructor, and called on the main thread when the response arrives.
     */
    private LoginContract.LoginView mView;

    public LoginImpl(LoginContract.LoginView mView) {
        this.mView = mView;
    }

    @Override
    public void requestLogin(Map<String, Object> map) {
        HttpUtil.getInstance().requestLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<TokenBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<TokenBean> tokenBeanHttpResult) {

                        // Relies on the response carrying data, since getToken is called on it
                        // directly.
                        mView.login(tokenBeanHttpResult.getData().getToken());
                    }
                });
    }
}
