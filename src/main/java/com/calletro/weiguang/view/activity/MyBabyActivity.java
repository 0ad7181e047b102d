/*
 * Displays bonus amounts and two head counts fetched through the MyBabyImpl presenter, and lets
 * the user claim pending amounts, open the team or VIP screens, or go back. onCreate starts the
 * first fetch. The presenter answers through onRequestSuccess, which fills the text views. A
 * successful claim arrives as onGetSuccess, which fetches again so the screen shows the totals
 * after the claim. The leader name comes from the launching Intent's ACC_NICKNAME extra.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.MyBabyListBean;
import com.calletro.weiguang.mvp.contract.MyBabyContract;
import com.calletro.weiguang.mvp.impl.MyBabyImpl;

import java.util.HashMap;

public class MyBabyActivity extends BaseActivity implements MyBabyContract.MyBabyView {
    @BindView(R.id.tv_baby_count)
    TextView tvBabyCount;
    @BindView(R.id.tv_late_money)
    TextView tvLateMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_late_money_2)
    TextView tvLateMoney2;
    @BindView(R.id.tv_all_money_2)
    TextView tvAllMoney2;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rela_vip)
    RelativeLayout relaVip;
    @BindView(R.id.tv_person_count1)
    TextView tvPersonCount1;
    @BindView(R.id.tv_person_count2)
    TextView tvPersonCount2;
    @BindView(R.id.tv_leader)
    TextView tvLeader;
    private MyBabyImpl mPresenter;
    private String identity;
    private String acc_nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_baby;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before this fetch and before any claim click, since
        // onViewClicked calls it as well.
        mPresenter = new MyBabyImpl(this);
        // TokenMap.getTokenMap() supplies the request parameters. The reply arrives later in
        // onRequestSuccess, so the amount views keep their layout text until then.
        mPresenter.getMyBabyInfo(TokenMap.getTokenMap());
        Intent intent = getIntent();
        identity = intent.getStringExtra("identity");
        // When the extra is absent, getStringExtra returns null and the leader TextView shows
        // empty text.
        String acc_nickname = intent.getStringExtra("ACC_NICKNAME");
        tvLeader.setText(acc_nickname);
    }

    @OnClick({R.id.btn_get_benefits, R.id.con_back, R.id.linear_one_level, R.id.linear_two_level, R.id.rela_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_benefits:
                // 领取
                HashMap<String, Object> param = TokenMap.getTokenMap();
                // The claim result comes back through onGetSuccess, which fetches the totals
                // again.
                mPresenter.getBenefits(param);
                break;
            case R.id.con_back:
                // 返回
                finish();
                break;
            case R.id.linear_one_level:
                // 我的一级好友
                startActivity(new Intent(MyBabyActivity.this, MyTeamActivity.class));
                break;
            case R.id.linear_two_level:
                // 二级好友
                startActivity(new Intent(MyBabyActivity.this, MyTeamActivity.class));
                break;
            case R.id.rela_vip:
                // 开通vip
                startActivity(new Intent(MyBabyActivity.this, OpenVipActivity.class));
                break;
        }
    }

    @Override
    public void onGetSuccess() {
        // Fetch again after a claim so the amounts shown reflect what was just claimed.
        mPresenter.getMyBabyInfo(TokenMap.getTokenMap());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestSuccess(MyBabyListBean myBabyListBean) {
        // A null bean leaves every view as it was.
        if (myBabyListBean != null) {
            tvMoney.setText(myBabyListBean.getMyNoRecieveBounds());
            tvLateMoney.setText(myBabyListBean.getMyBbNoRecieveBounds());
            tvAllMoney.setText(myBabyListBean.getMyBbAllBounds());
            tvLateMoney2.setText(myBabyListBean.getMyBb1NoRecieveBounds());
            tvAllMoney2.setText(myBabyListBean.getMyBb1AllBounds());
            // Counts are joined with the 人 suffix, e.g. a count of 3 shows as "3人". This string
            // building is why SetTextI18n is suppressed.
            tvPersonCount1.setText(myBabyListBean.getMyBbCount() + "人");
            tvPersonCount2.setText(myBabyListBean.getMyBb1Count() + "人");
        }
    }
}
