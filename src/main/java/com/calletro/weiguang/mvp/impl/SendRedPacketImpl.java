/*
 * Offers two independent calls. uploadMultiple sends already-built multipart parts and passes the
 * returned picture address to the view. sendRedPacket posts a field map, then passes the server's
 * msg to the view on success or the failure text on failure. Both run on a new thread and deliver
 * their results on the main thread.
 */
package com.calletro.weiguang.mvp.impl;

import com.calletro.weiguang.bean.SendRedPicketPicUrlBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.SendRedPacketContract;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Send red packet presenter: uploads the pictures and sends a red packet paid from the balance.
 */
public class SendRedPacketImpl implements SendRedPacketContract.SendRedPacketPresenter {
    private SendRedPacketContract.SendRedPacketView mView;

    public SendRedPacketImpl(SendRedPacketContract.SendRedPacketView mView) {
        this.mView = mView;
    }

    @Override
    public void uploadMultiple(List<MultipartBody.Part> body) {
        // The caller builds the parts, token field included; this presenter adds nothing to them.
        HttpUtil.getInstance().uploadMultiple(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<SendRedPicketPicUrlBean>>() {

                    @Override
                    protected void onSuccess(HttpResult<SendRedPicketPicUrlBean> sendRedPicketPicUrlBeanHttpResult) {
                        // Only onSuccess is overridden here, so a failed upload gets
                        // MySubscriber's default handling alone and the view receives no callback.
                        mView.uploadPicUrl(sendRedPicketPicUrlBeanHttpResult.getData().getPic());
                    }
                });
    }

    @Override
    public void sendRedPacket(Map<String, Object> stringMap) {
        HttpUtil.getInstance().sendRedPacket(stringMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult>() {

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // On success the view gets the server's msg text; the reply's data is not
                        // read.
                        mView.onSendSuccess(httpResult.getMsg());
                    }

                    @Override
                    protected void onFail(String msg) {
                        // The default failure handling runs first, then the view receives the same
                        // msg.
                        super.onFail(msg);
                        mView.onSendFailure(msg);
                    }
                });
    }
}
