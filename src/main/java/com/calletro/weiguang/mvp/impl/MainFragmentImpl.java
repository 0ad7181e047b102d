/*
 * Presenter for the home fragment. Each method forwards its map to one HttpUtil request, runs it
 * on a new thread, observes it on the Android main thread, and turns a successful result into one
 * view callback.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.HomeRedPacketBean;
import com.calletro.weiguang.bean.OpenRedPacketBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.MainFragmentContract;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainFragmentImpl implements MainFragmentContract.MainPresenter {
    private MainFragmentContract.MainView mView;

    public MainFragmentImpl(MainFragmentContract.MainView view) {
        mView = view;
    }

    @Override
    public void getRedPacket(Map<String, Object> map) {
        // subscribeOn moves the network call off the caller's thread, while observeOn makes
        // onSuccess run on the main thread, so the view may touch its widgets there.
        HttpUtil.getInstance().getVisibleRedPacket(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<List<HomeRedPacketBean>>>() {

                    @Override
                    protected void onSuccess(HttpResult<List<HomeRedPacketBean>> listHttpResult) {

                        // The list is passed on as returned, so an empty list reaches the view
                        // unchanged.
                        List<HomeRedPacketBean> data = listHttpResult.getData();

                        mView.onSuccess(data);
                    }
                });
    }

    @Override
    public void openRedPacket(Map<String, Object> map) {
        HttpUtil.getInstance().openRedPacket(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<OpenRedPacketBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<OpenRedPacketBean> openRedPacketBeanHttpResult) {

                        // Only the money string is kept from the OpenRedPacketBean, and the rest
                        // of the response is dropped.
                        String money = openRedPacketBeanHttpResult.getData().getMoney();
                        mView.onOpenRedPacketSuccess(money);
                    }
                });
    }
}
