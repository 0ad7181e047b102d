/*
 * Shows and edits the user's avatar, nickname and signature through PersonalInformationImpl, which
 * calls back into the PersonalView methods here. Nickname and signature are edited in
 * SetNickNameOrSignActivity, started for result with request code 1319. The avatar is picked
 * through PhotoSelectDialog, base64-encoded and uploaded, and the address that comes back is saved
 * as the profile picture. After a confirmed edit or a saved change, the activity sets RESULT_OK
 * and reloads the profile so the views show the saved values.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.mvp.contract.PersonalInformationContract;
import com.calletro.weiguang.mvp.impl.PersonalInformationImpl;
import com.calletro.weiguang.util.BitmapUtil;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.widget.PhotoSelectDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息：头像、昵称、个性签名
 */
public class PersonalInformationActivity extends BaseActivity implements PersonalInformationContract.PersonalView {

    @BindView(R.id.icon)
    SimpleDraweeView icon; //头像
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sign)
    TextView tvSign; //个性签名
    @BindView(R.id.tv_identity)
    TextView tvIdentity; //身份

    private PersonalInformationImpl mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initData() {
        // The presenter must exist before any click or result arrives, since every edit path here
        // goes through mPresenter.
        mPresenter = new PersonalInformationImpl(this);
        // The identity label comes only from the Intent; the profile reload never updates it.
        tvIdentity.setText(getIntent().getStringExtra("identity"));
        mPresenter.getUserInfo(TokenMap.getTokenMap());
    }

    @OnClick({R.id.con_back, R.id.con_icon, R.id.con_nickname, R.id.con_sign})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.con_icon: //修改头像
                new PhotoSelectDialog(this).show();
                break;
            case R.id.con_nickname: //修改昵称
                intent = new Intent(this, SetNickNameOrSignActivity.class);
                intent.putExtra("title", "昵称");
                // Nickname and signature share request code 1319, and only the "title" extra
                // differs between the two launches.
                startActivityForResult(intent, 1319);
                break;
            case R.id.con_sign: //修改个性签名
                intent = new Intent(this, SetNickNameOrSignActivity.class);
                intent.putExtra("title", "个性签名");
                startActivityForResult(intent, 1319);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to the photo helper, whatever its request code; a
        // non-empty list means a photo was picked.
        List<String> photo = PhotoSelectDialog.getPhoto(requestCode, resultCode, data);
        if (photo != null && photo.size() > 0) {
            //头像以 base64 上传
            String s = BitmapUtil.fileToBase64(new File(photo.get(0)));
            HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
            // Sent as a JPEG data URI whatever the format of the source file.
            tokenMap.put("pic", "data:image/jpeg;base64," + s);
            mPresenter.upLoadHeadPic(tokenMap);
        }
        // Only a confirmed edit refreshes; a cancelled edit leaves the screen and the result
        // unchanged.
        if (requestCode == 1319 && resultCode == RESULT_OK) {
            //昵称或个性签名已修改，我的页面回来后刷新
            setResult(RESULT_OK);
            mPresenter.getUserInfo(TokenMap.getTokenMap());
        }
    }

    /**
     * 头像上传成功，把返回的地址设为头像
     */
    @Override
    public void loadSuccess(String data) {
        // Second step of the avatar change: the address from upLoadHeadPic is saved as the user's
        // "pic" through upDataUserInfo.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("pic", data);
        mPresenter.upDataUserInfo(tokenMap);
    }

    @Override
    public void onSetSuccess() {
        ToastUtil.showToast("修改成功");
        setResult(RESULT_OK);
        mPresenter.getUserInfo(TokenMap.getTokenMap());
    }

    @Override
    public void onUpdataSuccess(UserInfoBean data) {
        // Fills the three views from the reloaded profile; the identity label keeps what initData
        // set.
        icon.setImageURI(data.getPic());
        tvNickname.setText(data.getNickname());
        tvSign.setText(data.getIntro());
    }
}
