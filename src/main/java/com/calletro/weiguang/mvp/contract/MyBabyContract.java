/*
 * Defines two requests for the baby screen: one fetches a MyBabyListBean, and the benefits request
 * reports success with no data.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.MyBabyListBean;

import java.util.Map;

public interface MyBabyContract extends Contract {

    interface MyBabyView extends BaseView<MyBabyPresenter> {

        void onRequestSuccess(MyBabyListBean data);

        /**
         * Takes no arguments because the benefits response body is not read.
         */
        void onGetSuccess();
    }

    interface MyBabyPresenter extends BasePresenter {

        void getMyBabyInfo(Map<String, Object> stringMap);

        void getBenefits(Map<String, Object> stringMap);
    }
}
