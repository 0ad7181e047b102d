/*
 * Pairs the login screen, which supplies the typed phone number and password, with a presenter
 * that sends a parameter map and hands the returned token back to the view.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;

import java.util.Map;

public interface LoginContract extends Contract {

    interface LoginView extends BaseView<LoginPresenter> {

        String getPhoneNumber();

        String getPassword();

        /**
         * 登陆成功
         */
        void login(String token);
    }

    interface LoginPresenter extends BasePresenter {

        void requestLogin(Map<String, Object> stringMap);
    }
}
