/*
 * Lists the user's first-level friends under two tabs, normal and VIP. onViewCreated sends one
 * request with the token map on the io scheduler and handles the reply on the main thread. The
 * reply sorts each entry by its vip value, "0" or "1", into one of two lists and flags it with
 * setVip1. The adapter is built once per view, on the first reply. Tapping a tab recolors the two
 * labels and hands the adapter the matching list, and onDestroyView cancels the request and drops
 * the adapter.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.LevelFriendsAdapter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.LevelFriendsBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneLevelFragment extends Fragment {


    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    Unbinder unbinder;
    /**
     * Refilled from each response. The adapter starts out holding a reference to the list of the
     * tab shown red.
     */
    private List<LevelFriendsBean> normalFriends = new ArrayList<>();
    private List<LevelFriendsBean> vipFriends = new ArrayList<>();
    /**
     * Null until the first reply and again after onDestroyView; a tab tap in that window only
     * recolors the labels.
     */
    private LevelFriendsAdapter adapter;
    /**
     * Kept so onDestroyView can cancel the request if it is still running.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_friends, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A vertical list with a divider between rows.
        rvFriends.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFriends.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        mSubscription = HttpUtil.getInstance().oneLevel(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<LevelFriendsBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<LevelFriendsBean>> listHttpResult) {
                        List<LevelFriendsBean> data = listHttpResult.getData();
                        // Clearing before the refill stops repeats. Because the adapter holds one
                        // of these list objects, it sees the new contents without being replaced.
                        normalFriends.clear();
                        vipFriends.clear();
                        for (LevelFriendsBean levelFriendsBean : data) {
                            // For example, entries with vip "0", "1" and "2" give one normal
                            // friend and one VIP friend; the "2" entry lands in neither list and
                            // is not shown.
                            if (levelFriendsBean.getVip().equals("0")) {//普通会员
                                levelFriendsBean.setVip1(false);
                                normalFriends.add(levelFriendsBean);
                            } else if (levelFriendsBean.getVip().equals("1")) {//VIP
                                levelFriendsBean.setVip1(true);
                                vipFriends.add(levelFriendsBean);
                            }
                        }
                        // The adapter is created on a view's first response and starts on the tab
                        // shown red. Later tab taps swap lists through updateItems.
                        if (adapter == null) {
                            boolean vip = tvVip.getCurrentTextColor() == getResources().getColor(R.color.colorFFE52454);
                            adapter = new LevelFriendsAdapter(getContext(), vip ? vipFriends : normalFriends);
                            rvFriends.setAdapter(adapter);
                        }
                    }
                });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a reply still in flight, so onSuccess does not reach views that are about to be
        // unbound.
        mSubscription.unsubscribe();
        // Clearing the adapter makes the next view's first reply build a new adapter and attach it
        // to the new RecyclerView.
        adapter = null;
        unbinder.unbind();
    }


    @OnClick({R.id.tv_normal, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_normal:
                // The tapped label gets colorFFE52454 and the other gets color333333; the adapter
                // setup reads that same color to choose its starting tab.
                tvNormal.setTextColor(getResources().getColor(R.color.colorFFE52454));
                tvVip.setTextColor(getResources().getColor(R.color.color333333));
                if (adapter != null) {
                    adapter.updateItems(normalFriends);
                }
                break;
            case R.id.tv_vip:
                tvNormal.setTextColor(getResources().getColor(R.color.color333333));
                tvVip.setTextColor(getResources().getColor(R.color.colorFFE52454));
                if (adapter != null) {
                    adapter.updateItems(vipFriends);
                }
                break;
        }
    }
}
