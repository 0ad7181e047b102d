/*
 * Lists second-level friends, split into normal and VIP tabs. After the view is created, the
 * RecyclerView gets its layout and divider, and then the friend list is requested with the token
 * map. On the main thread each entry is sorted by its vip string into one of two lists and marked
 * with a boolean. The two TextViews act as tabs: tapping one recolors both and hands that tab's
 * list to the adapter. The highlight color links the two paths, because the first response reads
 * it to choose the adapter's starting list.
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

public class TwoLevelFragment extends Fragment {
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    Unbinder unbinder;
    /**
     * Filled by each response and handed to the adapter on tab taps. An entry whose vip is neither
     * "0" nor "1" goes into neither list.
     */
    private List<LevelFriendsBean> normalFriends = new ArrayList<>();
    private List<LevelFriendsBean> vipFriends = new ArrayList<>();

    private LevelFriendsAdapter adapter;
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
        // The layout manager and divider are set once per view, before any data arrives. The
        // adapter, by contrast, waits for the response.
        rvFriends.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFriends.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        mSubscription = HttpUtil.getInstance()
                .twoLevel(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<LevelFriendsBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<LevelFriendsBean>> listHttpResult) {
                        // Clearing both lists keeps a repeated response from duplicating friends.
                        normalFriends.clear();
                        vipFriends.clear();
                        for (LevelFriendsBean levelFriendsBean : listHttpResult.getData()) {
                            // getVip() must be non-null here, because equals is called on it. For
                            // example, "1" sets vip1 true and goes to vipFriends, while "2"
                            // matches neither branch and is dropped.
                            if (levelFriendsBean.getVip().equals("0")) {
                                levelFriendsBean.setVip1(false);
                                normalFriends.add(levelFriendsBean);
                            } else if (levelFriendsBean.getVip().equals("1")) {
                                levelFriendsBean.setVip1(true);
                                vipFriends.add(levelFriendsBean);
                            }
                        }
                        // The adapter starts with the list of the tab shown red. Tab taps swap its
                        // items later.
                        if (adapter == null) {
                            // Comparing the current text color with colorFFE52454 shows which tab
                            // was tapped before the data came. For example, a tap on VIP during
                            // loading makes the adapter start with vipFriends.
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
        // Cancelled before unbind, so no response reaches the cleared views.
        mSubscription.unsubscribe();
        // Cleared so that the next view's first response creates a new adapter for the new
        // RecyclerView instead of skipping that step.
        adapter = null;
        unbinder.unbind();
    }

    /**
     * Before the first response the adapter is null, so a tap only changes the colors. The adapter
     * later reads those colors to pick its starting list.
     */
    @OnClick({R.id.tv_normal, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_normal:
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
            default:
                break;
        }
    }
}
