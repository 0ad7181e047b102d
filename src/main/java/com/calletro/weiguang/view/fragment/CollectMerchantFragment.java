/*
 * Shows the merchants in the user's collection as a vertical RecyclerView with dividers.
 * onCreateView inflates and binds the view with ButterKnife. onViewCreated wires the adapter to
 * merchantList and then sends one request. The response replaces the contents of merchantList, the
 * list the adapter reads. onDestroyView releases the binding.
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
import com.calletro.weiguang.adapter.CollectMerchantAdapter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BusinessItemBean;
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
 * Lists the merchants the user collected; the request runs once per view creation.
 */
public class CollectMerchantFragment extends Fragment {

    @BindView(R.id.rv_merchant)
    RecyclerView rvMerchant;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    private CollectMerchantAdapter adapter;
    /**
     * Shared by reference with the adapter. It belongs to the fragment instance, so a recreated
     * view gets a new adapter over the same list, which each response refills in place.
     */
    private List<BusinessItemBean> merchantList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_merchant, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CollectMerchantAdapter(getContext(), R.layout.item_collect_merchant, merchantList);
        // requireNonNull throws if the fragment has no context, that is, if it is not attached.
        rvMerchant.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        rvMerchant.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvMerchant.setAdapter(adapter);
        // Called after setAdapter, so the response handler always has an adapter to notify.
        getCollectionList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; rvMerchant must not be used after this.
        unbinder.unbind();
    }

    private void getCollectionList() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // Red packets and merchants share one list path: 1 is a red packet (as RedPacketInfo2Activity
        // collects it), 2 a merchant.
        tokenMap.put("type", 2);
        // Sends "type" 2 through getCollectionList, a different call from the getRedCollectionList
        // that the red packet list uses.
        HttpUtil.getInstance().getCollectionList(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<BusinessItemBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<BusinessItemBean>> listHttpResult) {
                        List<BusinessItemBean> data = listHttpResult.getData();
                        // The list is cleared before the null check, so a response with no data
                        // shows an empty list rather than the old one.
                        merchantList.clear();
                        if (data != null) {
                            merchantList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
