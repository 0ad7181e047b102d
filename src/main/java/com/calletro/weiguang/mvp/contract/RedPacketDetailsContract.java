/*
 * Defines a red-packet detail screen where one request loads a RedPacketInfoBean, and praise and
 * collection each report success through a callback that carries no data.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.RedPacketInfoBean;

import java.util.Map;

public interface RedPacketDetailsContract extends Contract {

    interface RedPacketDetailsView extends BaseView<RedPacketDetailsPresenter> {

        /**
         * Uses the same data type as OpenRedPacketContract's info callback, and both are fed by
         * the same HttpUtil request.
         */
        void onInfoSuccess(RedPacketInfoBean data);

        void onPraiseSuccess();

        void onCollectionSuccess();
    }

    interface RedPacketDetailsPresenter extends BasePresenter {

        void getRedPacketInfo(Map<String, Object> stringMap);

        void praise(Map<String, Object> stringMap);

        void collection(Map<String, Object> stringMap);
    }
}
