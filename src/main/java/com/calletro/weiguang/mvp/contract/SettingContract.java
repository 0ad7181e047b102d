/*
 * Defines logging out from settings: the request takes no parameters, and the view gets either a
 * success call or a failure message.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;

public interface SettingContract extends Contract {

    interface SettingView extends BaseView<SettingPresent> {

        void loginOutSuccess();

        void loginOutFailure(String msg);
    }

    interface SettingPresent extends BasePresenter {

        void requestLoginOut();
    }
}
