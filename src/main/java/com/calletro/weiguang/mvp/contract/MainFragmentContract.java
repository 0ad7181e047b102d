/*
 * Defines the home fragment's two requests, loading visible red packets and opening one, with a
 * success and a failure callback on the view for each.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.HomeRedPacketBean;

import java.util.List;
import java.util.Map;

public interface MainFragmentContract extends Contract {

    interface MainView extends BaseView<MainPresenter> {

        void onSuccess(List<HomeRedPacketBean> data);

        void onFailure(String message);

        /**
         * Receives the opened amount as a string, taken as it comes from the server response.
         */
        void onOpenRedPacketSuccess(String money);

        void onOpenRedPacketFailure();
    }

    interface MainPresenter extends BasePresenter {

        void getRedPacket(Map<String, Object> stringMap);

        void openRedPacket(Map<String, Object> stringMap);
    }
}
