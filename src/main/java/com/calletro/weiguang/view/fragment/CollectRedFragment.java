/*
 * Shows the red packets in the user's collection as a vertical RecyclerView with dividers.
 * onCreateView inflates and binds the view with ButterKnife. onViewCreated wires the adapter to
 * redPacketList and then sends one request. The response replaces that list's contents and
 * notifies the adapter. onDestroyView releases the binding.
 */
package com.calletro.weiguang.view.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.CollectRedAdapter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.CollectionRedBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the red packets the user collected; the request runs once per view creation.
 */
public class CollectRedFragment extends Fragment {

    @BindView(R.id.rv_red_packet)
    RecyclerView rvRedPacket;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    private CollectRedAdapter adapter;
    /**
     * Shared by reference with the adapter and kept across view recreation, so each response must
     * refill it in place rather than replace it.
     */
    private List<CollectionRedBean> redPacketList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_red, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CollectRedAdapter(getContext(), R.layout.item_collect_red, redPacketList);
        // requireNonNull throws if the fragment has no context, that is, if it is not attached.
        rvRedPacket.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        rvRedPacket.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvRedPacket.setAdapter(adapter);
        // Called after setAdapter, so the response handler always has an adapter to notify.
        getRedCollectionList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; rvRedPacket must not be used after this.
        unbinder.unbind();
    }

    private void getRedCollectionList() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // 1: red packets, the type RedPacketInfo2Activity collects them with.
        tokenMap.put("type", 1);
        // Uses getRedCollectionList, and its items come back as CollectionRedBean, not as the bean
        // the merchant list uses.
        HttpUtil.getInstance().getRedCollectionList(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<CollectionRedBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<CollectionRedBean>> listHttpResult) {
                        List<CollectionRedBean> data = listHttpResult.getData();
                        // The list is cleared before the null check, so a response with no data
                        // shows an empty list rather than the old one.
                        redPacketList.clear();
                        if (data != null) {
                            redPacketList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
