/*
 * Defines the password step of registration: the view supplies the password twice, and
 * completeRegister submits a map that ends in onRegSuccess or onRegFailure.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;

import java.util.Map;

public interface SetPasswordContract extends Contract {

    interface PasswordView extends BaseView<PasswordPresenter> {

        /**
         * 注册成功
         */
        void onRegSuccess();

        /**
         * 注册失败
         */
        void onRegFailure();

        String getPassword();

        String getPasswordAgain();
    }

    interface PasswordPresenter extends BasePresenter {

        void completeRegister(Map<String,Object> stringMap);
    }
}
