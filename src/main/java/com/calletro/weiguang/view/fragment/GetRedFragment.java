/*
 * Shows the red packets the user has opened: a total, the best amount and a clickable history
 * list. onViewCreated requests the history on the io scheduler, with delivery on the main thread.
 * The reply fills two text views and historyBeanList, which initRvGet turns into a list whose rows
 * open a detail screen. onDestroyView unsubscribes, drops the adapter so the next view rebuilds
 * it, and unbinds.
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
import com.calletro.weiguang.adapter.RedPacketHistoryAdapter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.OpenRedPacketHistoryBean;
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

public class GetRedFragment extends Fragment {


    private final String TAG = "GetRedFragment";


    @BindView(R.id.rv_get)
    RecyclerView rvGet;

    Unbinder unbinder;
    @BindView(R.id.tv_get_all_money)
    TextView tvGetAllMoney;
    @BindView(R.id.tv_best)
    TextView tvBest;

    private RedPacketHistoryAdapter adapter;
    private Subscription mSubscription;
    private List<OpenRedPacketHistoryBean.ListBean> historyBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_red, container, false);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubscription = HttpUtil.getInstance().openRedPacketHistory(TokenMap.getTokenMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<OpenRedPacketHistoryBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<OpenRedPacketHistoryBean> openRedPacketHistoryBeanHttpResult) {
                        // Emptied before each reply is read, so entries never pile up across
                        // replies.
                        historyBeanList.clear();
                        OpenRedPacketHistoryBean data = openRedPacketHistoryBeanHttpResult.getData();
                        if (data != null) {
                            tvGetAllMoney.setText(data.getAllMoney());
                            tvBest.setText(data.getMaxMoney());
                        }
                        // A null data object yields a null list, so the null case and the empty
                        // case both skip the list step.
                        List<OpenRedPacketHistoryBean.ListBean> list = data != null ? data.getList() : null;
                        // With no items, the RecyclerView is neither built nor refreshed.
                        if (list != null && list.size() > 0) {
                            historyBeanList.addAll(list);
                            // Passes the field list itself, so the parameter inside initRvGet and
                            // the field refer to the same object.
                            initRvGet(historyBeanList);
                        }
                    }
                });
    }


    private void initRvGet(List<OpenRedPacketHistoryBean.ListBean> historyBeanList) {
        // The layout manager and divider are attached once per view, together with its first adapter.
        if (adapter == null) {
            adapter = new RedPacketHistoryAdapter(getContext(), R.layout.item_my_get_red_packet, historyBeanList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvGet.setLayoutManager(layoutManager);
            rvGet.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
            rvGet.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // Set on every call, replacing the previous listener.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter was built with.
                String hid = historyBeanList.get(position).getHid();
                double money = historyBeanList.get(position).getMoney();
                Intent intent = new Intent(getContext(), RedPacketInfo2Activity.class);
                // The amount is sent as text built by string concatenation; for example, 1.5
                // becomes "1.5" and 2 becomes "2.0".
                intent.putExtra("GET_MONEY", money + "");
                intent.putExtra("RED_PACKET_ID", hid);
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
        // Stops a pending history request, so its callback does not touch the views that unbind is
        // about to clear.
        mSubscription.unsubscribe();
        // Reset so that the next view's first reply attaches a layout manager, a divider and an
        // adapter to its new RecyclerView.
        adapter = null;
        unbinder.unbind();
    }
}
