/*
 * Shows the details of one red packet: the amount handed in by the launching screen, the sender's
 * avatar, nickname and area, claim totals, and a list of the users who claimed it. onCreate reads
 * the packet id and amount from the intent, then asks the presenter for both the packet info and
 * the claim list with one token map carrying that id. The presenter answers through onInfoSuccess
 * and onOpenSuccess. The check button forwards the same id and amount to RedPacketInfo2Activity.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.GetRedPacketListAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.calletro.weiguang.bean.RedPacketInfoBean;
import com.calletro.weiguang.mvp.contract.OpenRedPacketContract;
import com.calletro.weiguang.mvp.impl.OpenRedPacketImpl;

import java.util.HashMap;
import java.util.List;

public class RedPacketInfoActivity extends BaseActivity implements OpenRedPacketContract.OpenRedPacketView {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.simple_icon)
    SimpleDraweeView simpleIcon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rv_get)
    RecyclerView rvGet;
    /**
     * Packet id from the RED_PACKET_ID extra; it is sent to the presenter and forwarded when the
     * check button is tapped.
     */
    private String redId;
    /**
     * Amount string from the money extra, shown as given and forwarded unchanged; it is null if
     * the launching intent did not set it.
     */
    private String money;
    private OpenRedPacketImpl mPresenter;
    private GetRedPacketListAdapter getRedPacketListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any bound view is touched, so it comes before tvMoney is
        // set below.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorE72455),0);
        mPresenter = new OpenRedPacketImpl(this);
        Intent intent = getIntent();
        redId = intent.getStringExtra("RED_PACKET_ID");
        money = intent.getStringExtra("money");
        tvMoney.setText(money);

        // One map serves both requests, so the id put here reaches the info request and the list
        // request alike.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("id",redId);
        mPresenter.openRedPacketInfo(tokenMap);
        mPresenter.openRedPacketList(tokenMap);
    }

    @OnClick({R.id.tv_check, R.id.con_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.tv_check:
                Intent intent = new Intent(this,RedPacketInfo2Activity.class);
                intent.putExtra("RED_PACKET_ID",redId);
                intent.putExtra("money",money);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onOpenSuccess(List<OpenRedPacketListBean> bean) {
        // The adapter, layout manager and divider are set up on the first callback only, so the
        // divider is added once. Later calls just tell the existing adapter to redraw.
        if(getRedPacketListAdapter==null){
            getRedPacketListAdapter = new GetRedPacketListAdapter(this,R.layout.item_recycleview_get_rad_packet_user,bean);
            rvGet.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvGet.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            rvGet.setAdapter(getRedPacketListAdapter);
        }
        getRedPacketListAdapter.notifyDataSetChanged();
    }
    private RedPacketInfoBean mInfoBean;
    @SuppressLint("SetTextI18n")
    @Override
    public void onInfoSuccess(RedPacketInfoBean bean) {
        mInfoBean = bean;
        simpleIcon.setImageURI(bean.getPic());
        tvNickname.setText(bean.getNickname());
        // Area types 1, 2 and 3 map to fixed labels; any other value leaves the area text as the
        // layout set it.
        switch (bean.getArea_type()) {
            case 1:
                tvArea.setText("全市");
                break;
            case 2:
                tvArea.setText("一公里");
                break;
            case 3:
                tvArea.setText("全区");
                break;
        }
        // Builds one summary line from the claimed count, balance, total and service charge
        // percent. For example, q_num 3, balance 7, money 10 and charge 5 give 3 claimed, 7/10
        // yuan, 5% fee.
        tvInfo.setText("已领取"+bean.getQ_num()+"份,共"+bean.getBalance()+"/"+bean.getMoney()+"元(服务费"+bean.getCharge()+"%)");
    }


}
