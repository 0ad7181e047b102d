/*
 * Fetches the list of followed users with a token map taken when the view is created, and shows it
 * in a vertical RecyclerView. onViewCreated starts the request, and the reply is copied into
 * focusAndFansItem. The raw list then goes to initRvFocus, which builds the adapter only for the
 * first non-empty reply of a view. onDestroyView unsubscribes, drops the adapter so the next view
 * builds a fresh one, and then unbinds.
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
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FocusFragment extends Fragment {


    @BindView(R.id.rv_attention)
    RecyclerView rvAttention;

    Unbinder unbinder;
    private FocusAndFansAdapter focusAndFansAdapter;
    private Subscription mSubscription;
    private List<FocusAndFansItemBean> focusAndFansItem = new ArrayList<>();
    private HashMap<String, Object> tokenMap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read once per view; getAttentionList sends this same map.
        tokenMap = TokenMap.getTokenMap();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAttentionList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscription.unsubscribe();
        focusAndFansAdapter = null;
        unbinder.unbind();
    }


    private void getAttentionList() {
        // subscribeOn puts the network call on a new thread wherever it sits in the chain.
        // observeOn hands the reply to the main thread, so the RecyclerView can be touched in
        // onSuccess.
        mSubscription = HttpUtil.getInstance().getAttentionList(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<List<FocusAndFansItemBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<FocusAndFansItemBean>> listHttpResult) {
                        List<FocusAndFansItemBean> data = listHttpResult.getData();
                        // The stored list is emptied even when data is null, so a null reply
                        // leaves it empty.
                        focusAndFansItem.clear();
                        if (data != null) {
                            focusAndFansItem.addAll(data);
                        }
                        initRvFocus(data);
                    }
                });

    }


    private void initRvFocus(List<FocusAndFansItemBean> data) {
        // A null or empty reply leaves the RecyclerView as it was.
        if (data != null && data.size() > 0) {
            // Decoration and layout manager are added only with a view's first adapter, so repeated
            // responses do not stack dividers.
            if (focusAndFansAdapter == null) {
                focusAndFansAdapter = new FocusAndFansAdapter(getContext(), R.layout.item_fragment_focus_fans, data);
                rvAttention.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
                rvAttention.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));


                rvAttention.setAdapter(focusAndFansAdapter);
            }
            // Refreshes the adapter whether it was just built or reused from an earlier reply.
            focusAndFansAdapter.notifyDataSetChanged();
            // Replaces any earlier listener. Taps do nothing, and long presses return false, so
            // they are not consumed.
            focusAndFansAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

    }

}
