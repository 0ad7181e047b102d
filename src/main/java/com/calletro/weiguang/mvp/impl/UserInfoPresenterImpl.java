/*
 * Fetches user info with the view's map and hands the UserInfoBean payload to the view on the main
 * thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.UserInfoContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * User info presenter: fetches the user's info and hands the data to the view.
 */
public class UserInfoPresenterImpl implements UserInfoContract.UserInfoPresenter {
    private UserInfoContract.UserInfoView mView;

    public UserInfoPresenterImpl(UserInfoContract.UserInfoView mView) {
        this.mView = mView;
    }

    @Override
    public void requestUserInfo(Map<String, Object> stringMap) {
        // The request runs on a new thread and its callbacks come back on the main thread.
        HttpUtil.getInstance().getUserInfo(stringMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<UserInfoBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<UserInfoBean> userInfoBeanHttpResult) {
                        // getData() is handed over as is. Failures are left to MySubscriber's
                        // default handling, and the view gets no callback for them.
                        mView.onUserInfoSuccess(userInfoBeanHttpResult.getData());
                    }
                });
    }
}
