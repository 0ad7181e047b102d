/*
 * Defines three profile requests. The head-picture upload answers with a string through
 * loadSuccess, the user-info update answers through onSetSuccess with no data, and the user-info
 * fetch answers through onUpdataSuccess.
 */
package com.calletro.weiguang.mvp.contract;

import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.BaseView;
import com.calletro.weiguang.bean.UserInfoBean;

import java.util.Map;

public interface PersonalInformationContract extends Contract {

    interface PersonalView extends BaseView<PersonalPresenter> {

        void loadSuccess(String data);

        void onSetSuccess();

        void onUpdataSuccess(UserInfoBean data);
    }

    interface PersonalPresenter extends BasePresenter {

        void upLoadHeadPic(Map<String, Object> stringMap);

        void upDataUserInfo(Map<String, Object> stringMap);

        void getUserInfo(Map<String, Object> stringMap);
    }
}
