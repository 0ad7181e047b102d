/*
 * Presenter for the opened-red-packet screen: openRedPacketList and openRedPacketInfo each forward
 * their map to one HttpUtil call. Each call runs on a new thread, is observed on the Android main
 * thread, and passes the response data to the matching view callback.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.calletro.weiguang.bean.RedPacketInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.OpenRedPacketContract;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenRedPacketImpl implements OpenRedPacketContract.OpenRedPacketPresenter {
    /**
     * The only target of the callbacks, stored once in the constructor.
     */
    private OpenRedPacketContract.OpenRedPacketView mView;

    public OpenRedPacketImpl(OpenRedPacketContract.OpenRedPacketView mView) {
        this.mView = mView;
    }

    @Override
    public void openRedPacketList(Map<String, Object> map) {
        // Fetches the list, and onOpenSuccess receives the list exactly as getData returns it,
        // empty or not.
        HttpUtil.getInstance().redPacketList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<List<OpenRedPacketListBean>>>() {

                    @Override
                    protected void onSuccess(HttpResult<List<OpenRedPacketListBean>> listHttpResult) {

                        mView.onOpenSuccess(listHttpResult.getData());
                    }
                });
    }

    @Override
    public void openRedPacketInfo(Map<String, Object> map) {
        // Uses the same redPacketDetails request as RedPacketDetailsImpl.getRedPacketInfo, so both
        // screens share one detail response type.
        HttpUtil.getInstance().redPacketDetails(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<RedPacketInfoBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<RedPacketInfoBean> redPacketInfoBeanHttpResult) {

                        mView.onInfoSuccess(redPacketInfoBeanHttpResult.getData());
                    }
                });
    }
}
