/*
 * Defines one request that creates an order from a parameter map and is answered by
 * onCreateSuccess with the CreateOrderParamBean from the server.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.CreateOrderParamBean;

import java.util.Map;

public interface OpenVipContract extends Contract {

    interface OpenVipView extends BaseView<OpenVipPresenter> {

        void onCreateSuccess(CreateOrderParamBean data);
    }

    interface OpenVipPresenter extends BasePresenter {

        void createOrder(Map<String, Object> map);
    }
}
