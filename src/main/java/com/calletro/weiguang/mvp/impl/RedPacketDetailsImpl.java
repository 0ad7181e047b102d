/*
 * Presenter for a red packet's detail screen: getRedPacketInfo loads the packet, while praise and
 * collection post actions whose responses are not read. Every request is subscribed on a new
 * thread and observed on the Android main thread, so each view callback runs on the main thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.RedPacketInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.RedPacketDetailsContract;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedPacketDetailsImpl implements RedPacketDetailsContract.RedPacketDetailsPresenter {
    /**
     * Target of all three success callbacks, assigned once in the constructor.
     */
    private RedPacketDetailsContract.RedPacketDetailsView mView;

    public RedPacketDetailsImpl(RedPacketDetailsContract.RedPacketDetailsView mView) {
        this.mView = mView;
    }

    @Override
    public void praise(Map<String, Object> map) {
        // The raw HttpResult means no payload type is declared, so the view learns only that the
        // praise succeeded.
        HttpUtil.getInstance().praise(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        mView.onPraiseSuccess();
                    }
                });
    }

    @Override
    public void collection(Map<String, Object> map) {
        // Follows the same pattern as praise: the map goes to HttpUtil.collection unchanged, and
        // success is reported without data.
        HttpUtil.getInstance().collection(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        mView.onCollectionSuccess();
                    }
                });
    }

    @Override
    public void getRedPacketInfo(Map<String, Object> map) {
        // Shares HttpUtil.redPacketDetails with OpenRedPacketImpl.openRedPacketInfo and passes the
        // RedPacketInfoBean to onInfoSuccess unchanged.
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
