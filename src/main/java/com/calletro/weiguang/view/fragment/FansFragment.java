/*
 * Lists the accounts that follow the user. onCreateView inflates and binds the view with
 * ButterKnife. onViewCreated wires FocusAndFansAdapter to fansList and sends one request. The
 * response replaces that list's contents and notifies the adapter. onDestroyView releases the
 * binding.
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
import com.calletro.weiguang.adapter.FocusAndFansAdapter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.FocusAndFansItemBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the user's fans; the request runs once per view creation.
 */
public class FansFragment extends Fragment {

    @BindView(R.id.rv_fans)
    RecyclerView rvFans;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    private FocusAndFansAdapter focusAndFansAdapter;
    /**
     * Shared by reference with the adapter, so it is refilled in place and never reassigned.
     */
    private List<FocusAndFansItemBean> fansList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        focusAndFansAdapter = new FocusAndFansAdapter(getContext(), R.layout.item_fragment_focus_fans, fansList);
        // requireNonNull throws if the fragment has no context, that is, if it is not attached.
        rvFans.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        rvFans.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFans.setAdapter(focusAndFansAdapter);
        // Called after setAdapter, so the response handler always has an adapter to notify.
        getFansList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; rvFans must not be used after this.
        unbinder.unbind();
    }

    private void getFansList() {
        // Sends the token map alone; unlike the collection lists, no "type" or other key is added.
        HttpUtil.getInstance().getFansList(TokenMap.getTokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<FocusAndFansItemBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<FocusAndFansItemBean>> listHttpResult) {
                        List<FocusAndFansItemBean> data = listHttpResult.getData();
                        // The list is cleared before the null check, so a response with no data
                        // shows an empty list rather than the old one.
                        fansList.clear();
                        if (data != null) {
                            fansList.addAll(data);
                        }
                        focusAndFansAdapter.notifyDataSetChanged();
                    }
                });
    }
}
