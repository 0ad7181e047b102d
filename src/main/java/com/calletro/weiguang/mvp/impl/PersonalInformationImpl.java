/*
 * Presenter for the personal-information screen, with three independent requests: a head-picture
 * upload, a user-info update and a user-info fetch. Each forwards its map to HttpUtil, runs on a
 * new thread, is observed on the Android main thread, and turns success into one view callback.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.PicBean;
import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.PersonalInformationContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInformationImpl implements PersonalInformationContract.PersonalPresenter {
    private PersonalInformationContract.PersonalView mView;

    public PersonalInformationImpl(PersonalInformationContract.PersonalView mView) {
        this.mView = mView;
    }

    @Override
    public void upLoadHeadPic(Map<String, Object> map) {
        // The map goes to HttpUtil.upLoadPic as given.
        HttpUtil.getInstance().upLoadPic(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<PicBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<PicBean> picBeanHttpResult) {

                        // Only the string from PicBean.getPic reaches the view, and the response
                        // must contain data for this call to complete.
                        mView.loadSuccess(picBeanHttpResult.getData().getPic());
                    }

                    // This override only delegates to MySubscriber's own onFail, so failure
                    // handling is whatever that base class does.
                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                    }
                });
    }

    @Override
    public void upDataUserInfo(Map<String, Object> map) {
        // Uses the raw HttpResult type, so the update's response body is not read and onSetSuccess
        // carries no data.
        HttpUtil.getInstance().setUserInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        mView.onSetSuccess();
                    }
                });
    }

    @Override
    public void getUserInfo(Map<String, Object> map) {
        // Fetches the current user info, and the view's onUpdataSuccess receives the whole
        // UserInfoBean.
        HttpUtil.getInstance().getUserInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<UserInfoBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<UserInfoBean> userInfoBeanHttpResult) {

                        mView.onUpdataSuccess(userInfoBeanHttpResult.getData());
                    }
                });
    }
}
