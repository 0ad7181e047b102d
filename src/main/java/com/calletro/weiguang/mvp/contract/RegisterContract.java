/*
 * Defines the check-code step of registration: the view supplies the number and code, and the
 * presenter requests a code for a number passed directly instead of in a map.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;

public interface RegisterContract {

    interface RegisterView extends BaseView<RegisterPresenter> {

        String getNumber();

        String getCheckCode();

        void requestError();

        void getCheckCodeSuccess();
    }

    interface RegisterPresenter extends BasePresenter {

        void requestCode(String number);
    }
}
