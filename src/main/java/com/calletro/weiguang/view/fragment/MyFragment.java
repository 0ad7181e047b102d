/*
 * Shows the signed-in user's profile card and sends taps on its rows to other screens.
 * onViewCreated builds a presenter and asks it for the user info with the token map; the presenter
 * answers through onUserInfoSuccess, which fills the views and caches the nickname, avatar, invite
 * code, identity and merchant status. The click handler reads that cache, so any screen opened
 * before the first answer gets null extras. The profile is requested again each time the fragment
 * is shown after being hidden, and when settings or personal info returns RESULT_OK.
 */
package com.calletro.weiguang.view.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.mvp.contract.UserInfoContract;
import com.calletro.weiguang.mvp.impl.UserInfoPresenterImpl;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.activity.CollectActivity;
import com.calletro.weiguang.view.activity.FocusAndFansActivity;
import com.calletro.weiguang.view.activity.InviteFriendActivity;
import com.calletro.weiguang.view.activity.MakeQRCodeActivity;
import com.calletro.weiguang.view.activity.MerchantEnterActivity;
import com.calletro.weiguang.view.activity.MyBabyActivity;
import com.calletro.weiguang.view.activity.PersonalInformationActivity;
import com.calletro.weiguang.view.activity.ServiceActivity;
import com.calletro.weiguang.view.activity.SettingActivity;
import com.calletro.weiguang.view.activity.SystemNoticeActivity;
import com.calletro.weiguang.view.activity.WalletActivity;

import java.util.HashMap;
import java.util.Objects;

public class MyFragment extends Fragment implements UserInfoContract.UserInfoView {

    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.con_person)
    ConstraintLayout conPerson;
    @BindView(R.id.con_focus)
    ConstraintLayout conFocus;
    @BindView(R.id.con_collect)
    ConstraintLayout conCollect;
    @BindView(R.id.con_baby)
    ConstraintLayout conBaby;
    @BindView(R.id.con_shop)
    ConstraintLayout conShop;
    @BindView(R.id.con_money)
    ConstraintLayout conMoney;
    @BindView(R.id.con_setting)
    ConstraintLayout conSetting;
    @BindView(R.id.con_my)
    ConstraintLayout conMy;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_vip2)
    ImageView ivVip2;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    /**
     * Built per view in onViewCreated; onHiddenChanged and onActivityResult reuse it to request
     * the profile again.
     */
    private UserInfoPresenterImpl mPresenter;
    /**
     * These cached values are overwritten on each onUserInfoSuccess and stay null until the first
     * one; they feed the intent extras in onViewClicked.
     */
    private String nickname;
    private String pic;
    private String acc_code;
    /**
     * Holds getMer_apply from the last response; the con_shop case switches on it and
     * onUserInfoSuccess saves it under MER_APPLY.
     */
    private String isApplyMer;
    private String identity;
    private String acc_nickname;
    /**
     * Set in onCreateView and released in onDestroyView, so bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        // Binding has to happen here, because onViewCreated right after uses conMy and
        // tvInviteCode.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new UserInfoPresenterImpl(this);
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // First profile load for this view; the reply lands in onUserInfoSuccess.
        mPresenter.requestUserInfo(tokenMap);

        // A long press copies whatever tvInviteCode shows, which is acc_code once a response has
        // arrived. Returning true consumes the press, so the click case for con_my does not also
        // open personal info.
        conMy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tvInviteCode.getText());
                ToastUtil.showToast("复制成功->" + tvInviteCode.getText());
                return true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields must not be touched; the next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * One handler serves all eleven ids, and each id has its own case below; con_invita,
     * con_message and con_service are routed by id even though no field is bound to them.
     */
    @OnClick({R.id.con_my, R.id.iv_qr_code, R.id.con_collect, R.id.con_setting,
            R.id.con_invita, R.id.con_message, R.id.con_shop, R.id.con_service, R.id.con_money, R.id.con_baby, R.id.con_focus})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.con_focus://关注
                intent = new Intent(getContext(), FocusAndFansActivity.class);
                startActivity(intent);
                break;
            case R.id.con_invita://邀请好友
                intent = new Intent(getContext(), InviteFriendActivity.class);
                // The invite screen and the QR screen get the same three extras, NAME, ICON and
                // ACC_CODE, taken from the cached profile.
                intent.putExtra("NAME", nickname);
                intent.putExtra("ICON", pic);
                intent.putExtra("ACC_CODE", acc_code);
                startActivity(intent);
                break;
            case R.id.con_baby://我的宝宝
                intent = new Intent(getContext(), MyBabyActivity.class);
                // The baby screen takes identity under the lowercase key and the account nickname
                // under ACC_NICKNAME.
                intent.putExtra("identity", identity);
                intent.putExtra("ACC_NICKNAME", acc_nickname);
                startActivity(intent);
                break;
            case R.id.con_shop:
                // String codes from the last user-info response: "2" is under review and "1" is
                // already a merchant. Any other value, or none before a response, opens the merchant
                // entry screen.
                switch (String.valueOf(isApplyMer)) {
                    case "2":
                        ToastUtil.showToast("正在审核中");
                        break;
                    case "1":
                        ToastUtil.showToast("您已是商户");
                        break;
                    default:
                        intent = new Intent(getContext(), MerchantEnterActivity.class);
                        startActivity(intent);
                }
                break;
            case R.id.con_money://我的钱包
                intent = new Intent(getContext(), WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.con_collect://我的收藏
                intent = new Intent(getContext(), CollectActivity.class);
                startActivity(intent);
                break;
            case R.id.con_service://客服
                startActivity(new Intent(getContext(), ServiceActivity.class));
                break;
            case R.id.con_message://消息
                intent = new Intent(getContext(), SystemNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.con_setting://设置
                intent = new Intent(getContext(), SettingActivity.class);
                // Settings and personal info share request code 1319, so a RESULT_OK return from
                // either one reloads the profile in onActivityResult.
                startActivityForResult(intent, 1319);
                break;
            case R.id.con_my://个人信息
                intent = new Intent(getContext(), PersonalInformationActivity.class);
                intent.putExtra("identity", identity);
                startActivityForResult(intent, 1319);
                break;
            case R.id.iv_qr_code://生成二维码
                intent = new Intent(getContext(), MakeQRCodeActivity.class);
                intent.putExtra("NAME", nickname);
                intent.putExtra("ICON", pic);
                intent.putExtra("ACC_CODE", acc_code);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a one-key share panel with fixed text and link, with SSO authorization turned off,
     * and shows it only while the fragment has a context.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // 分享链接
        oks.setUrl("http://sharesdk.cn");
        // 启动分享GUI
        if (getContext() != null) {
            oks.show(getContext());
        }

    }

    /**
     * Called when the fragment is hidden or shown through a transaction, not when it is first
     * added; each time it becomes visible again it requests fresh user info.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
            mPresenter.requestUserInfo(tokenMap);
        }
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean bean) {
        // Badges by level: "v" shows both, "v1" shows only ivVip, "v2" shows only ivVip2. Any
        // other value leaves both as the layout or an earlier response left them.
        String vip_level = bean.getVip_level();//等级
        switch (vip_level) {
            case "v":
                ivVip.setVisibility(View.VISIBLE);
                ivVip2.setVisibility(View.VISIBLE);
                break;
            case "v1":
                ivVip.setVisibility(View.VISIBLE);
                ivVip2.setVisibility(View.GONE);
                break;
            case "v2":
                ivVip.setVisibility(View.GONE);
                ivVip2.setVisibility(View.VISIBLE);
                break;
        }
        acc_nickname = bean.getAcc_nickname();
        //拿到头像和名字
        pic = bean.getPic();
        nickname = bean.getNickname();
        //加载用户信息
        icon.setImageURI(pic);
        tvNickname.setText(nickname);
        isApplyMer = bean.getMer_apply();//商户申请的状态
        int bind_mobile = bean.getBind_mobile();//手机号状态
        identity = bean.getIdentity();//身份
        acc_code = bean.getAcc_code();//邀请码
        tvInviteCode.setText(acc_code);
        String is_bus = bean.getIs_bus();
        // TextUtils.equals accepts null, so only the exact value "0" gives ic_shop_2; null or any
        // other value gives ic_shop_1.
        if (TextUtils.equals(is_bus, "0")) {//不是商户
            ivShop.setImageResource(R.drawable.ic_shop_2);
        } else {//已经是商户
            ivShop.setImageResource(R.drawable.ic_shop_1);
        }
        //记录是否绑定手机号
        SPUtils.put(getContext(), "BIND_PHONE", bind_mobile);
        SPUtils.put(Objects.requireNonNull(getContext()), "MER_APPLY", isApplyMer);//记录商户的入住状态
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from settings or personal info reloads the profile.
        if (requestCode == 1319 && resultCode == Activity.RESULT_OK) {//修改成功，就会从个人信息和设置来到这里，也就意味着要重新去拿个人信息然后替换
            HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
            mPresenter.requestUserInfo(tokenMap);
        }
    }
}
