/*
 * Defines one request that fetches the user's info from a parameter map and delivers the parsed
 * UserInfoBean to the view.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.UserInfoBean;

import java.util.Map;

public interface UserInfoContract extends Contract {

    interface UserInfoView extends BaseView<UserInfoPresenter> {

        void onUserInfoSuccess(UserInfoBean data);
    }

    interface UserInfoPresenter extends BasePresenter {

        void requestUserInfo(Map<String, Object> stringMap);
    }
}
