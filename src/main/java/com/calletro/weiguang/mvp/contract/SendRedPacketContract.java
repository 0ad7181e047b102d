/*
 * Defines sending a red packet: the view exposes the form's text fields, pictures go up as
 * multipart parts, and the send request reports either success or a failure message.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface SendRedPacketContract {

    interface SendRedPacketView extends BaseView<SendRedPacketPresenter> {

        String getAllMoney();

        String getCounts();

        String getContent();

        String getObject();

        String getLocation();

        String getLink();

        String getLinkTitle();

        /**
         * Callback for uploadMultiple, receiving the upload result as a string.
         */
        void uploadPicUrl(String data);

        void onSendSuccess(String data);

        void onSendFailure(String message);
    }

    interface SendRedPacketPresenter extends BasePresenter {

        void uploadMultiple(List<MultipartBody.Part> body);

        /**
         * Unlike uploadMultiple, this takes a plain parameter map.
         */
        void sendRedPacket(Map<String, Object> stringMap);
    }
}
