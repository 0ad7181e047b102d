/*
 * Shows the user's sent red packets. Once the view exists it requests the list with the token map
 * and fills the total-money and open-count labels. The entries are copied into mList and shown in
 * a vertical RecyclerView, and the click listener reads the same list by position, so a tapped row
 * opens RedPacketInfo2Activity for that entry. onDestroyView ends the request and drops the
 * adapter, so a recreated view builds a fresh one.
 */
package com.calletro.weiguang.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.SendRedPacketListAdapter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.SendRedPacketBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.view.activity.RedPacketInfo2Activity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendRedFragment extends Fragment {
    private final String TAG = "SendRedFragment";
    @BindView(R.id.tv_send_all_money)
    TextView tvSendAllMoney;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_send)
    RecyclerView rvSend;
    private SendRedPacketListAdapter adapter;
    /**
     * Held so onDestroyView can cancel the request, which keeps a late response from writing to
     * views that unbind has already cleared.
     */
    private Subscription mSubscription;
    Unbinder unbinder;
    /**
     * Cleared and refilled in place rather than reassigned, so the reference given to the adapter
     * and the one the click listener reads stay the same object.
     */
    private List<SendRedPacketBean.ListBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View sendRedView = inflater.inflate(R.layout.fragment_send_red, container, false);
        unbinder = ButterKnife.bind(this, sendRedView);
        return sendRedView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubscription = HttpUtil.getInstance().getMyRedPacketList(TokenMap.getTokenMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<SendRedPacketBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<SendRedPacketBean> sendRedPacketBeanHttpResult) {
                        // Clearing first means a repeated response replaces the rows instead of
                        // appending duplicates. It also empties the list when the new data is null
                        // or has no entries.
                        mList.clear();
                        SendRedPacketBean sendRedPacketBean = sendRedPacketBeanHttpResult.getData();
                        // With null data the labels keep their previous text and no list is built.
                        if (sendRedPacketBean != null) {
                            tvSendAllMoney.setText(String.valueOf(sendRedPacketBean.getAllMoney()));
                            tvCount.setText(String.valueOf(sendRedPacketBean.getAllOpenUser()));
                            // An empty or missing list skips initSendRv, so on a first load with
                            // no packets the RecyclerView stays without an adapter.
                            if (sendRedPacketBean.getList() != null && sendRedPacketBean.getList().size() > 0) {
                                mList.addAll(sendRedPacketBean.getList());
                                initSendRv(mList);
                            }
                        }
                    }
                });
    }

    /**
     * The parameter and the field refer to the same list, so the adapter shows exactly what mList
     * holds. Only the first call for a view creates the adapter and adds the divider, so later calls
     * do not stack dividers.
     */
    private void initSendRv(List<SendRedPacketBean.ListBean> mList) {
        if (adapter == null) {
            adapter = new SendRedPacketListAdapter(getContext(), R.layout.item_my_send_red_packet, mList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvSend.setLayoutManager(layoutManager);
            rvSend.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
            rvSend.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // The listener is set again on every call and reads the parameter, which is the field
        // mList, so a tap on the third row gives position 2 and reads mList.get(2).
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String hid = mList.get(position).getId();
                String money = mList.get(position).getMoney();
                Intent intent = new Intent(getContext(), RedPacketInfo2Activity.class);
                // These extra keys must match the ones the receiving activity reads.
                intent.putExtra("RED_PACKET_ID", hid);
                intent.putExtra("GET_MONEY", money);
                intent.putExtra("FLAG", false);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind stops onSuccess from touching the labels after ButterKnife
        // clears them.
        mSubscription.unsubscribe();
        // Nulling the adapter makes the next initSendRv, on a recreated view, attach a new adapter
        // and divider to the new RecyclerView.
        adapter = null;
        unbinder.unbind();
    }
}
