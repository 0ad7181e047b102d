/*
 * Defines editing a single user-info field: the view exposes the edited text, the presenter
 * commits a map, and success returns no data.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;

import java.util.Map;

public interface SetUserInfoContract extends Contract {

    interface SetUserInfoView extends BaseView<SetUserInfoPresenter> {

        void onSetSuccess();

        String getEditText();
    }

    interface SetUserInfoPresenter extends BasePresenter {

        void commitUserInfo(Map<String, Object> stringMap);
    }
}
