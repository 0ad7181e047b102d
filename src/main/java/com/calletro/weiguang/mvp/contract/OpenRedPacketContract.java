/*
 * Defines the opened-red-packet screen's two requests, a list and a single detail. Each is
 * answered by its own view callback, which carries the parsed response data.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.calletro.weiguang.bean.RedPacketInfoBean;

import java.util.List;
import java.util.Map;

public interface OpenRedPacketContract extends Contract {

    interface OpenRedPacketView extends BaseView<OpenRedPacketPresenter> {

        /**
         * Receives the list exactly as the response holds it.
         */
        void onOpenSuccess(List<OpenRedPacketListBean> data);

        void onInfoSuccess(RedPacketInfoBean data);
    }

    interface OpenRedPacketPresenter extends BasePresenter {

        void openRedPacketList(Map<String, Object> stringMap);

        void openRedPacketInfo(Map<String, Object> stringMap);
    }
}
