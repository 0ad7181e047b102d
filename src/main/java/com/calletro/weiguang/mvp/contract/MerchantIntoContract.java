/*
 * Describes merchant onboarding: the view exposes five form fields, the presenter submits an
 * application map, and success hands back an OpenStorePayOrderBean.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.OpenStorePayOrderBean;

import java.util.Map;

public interface MerchantIntoContract extends Contract {

    interface MerchantIntoView extends BaseView<MerchantPresenter> {

        String getStoreName();

        String getPhoneNumber();

        String getSay();

        String getStoreAddress();

        String getNickname();

        /**
         * 申请入驻成功
         *
         * @param data data
         */
        void OpenStoreApplySuccess(OpenStorePayOrderBean data);
    }


    interface MerchantPresenter extends BasePresenter {

        /**
         * The map is built by the caller, because the presenter does not read the view's getters
         * itself.
         */
        void applyForInto(Map<String, Object> stringMap);
    }
}
