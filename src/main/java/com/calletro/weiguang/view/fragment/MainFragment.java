/*
 * Shows the red packets near the user's current position and opens one on tap. onViewCreated wires
 * the list, registers on EventBus and starts a single-shot Baidu location request. The fix stores
 * latitude and longitude and calls getRedPacket, and MainFragmentImpl returns the result through
 * onSuccess or onFailure. A tap calls mPresenter.openRedPacket, and on success
 * onOpenRedPacketSuccess starts RedPacketInfo2Activity with the amount and the id saved in
 * mRedPacketId. The list also reloads on a "refreshRedPacket" event and whenever the fragment is
 * shown again. onDestroyView stops location, unregisters from EventBus and unbinds, in that order.
 */
package com.calletro.weiguang.view.fragment;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.HomeRedPacketBean;
import com.calletro.weiguang.bean.MessageEvent;
import com.calletro.weiguang.mvp.contract.MainFragmentContract;
import com.calletro.weiguang.mvp.impl.MainFragmentImpl;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.activity.RedPacketInfo2Activity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Home tab: the red packets visible at the user's place. A tap opens one; the list reloads when a
 * packet is sent ("refreshRedPacket") and when the tab is shown again.
 */
public class MainFragment extends Fragment implements MainFragmentContract.MainView {

    @BindView(R.id.rv_red_packet)
    RecyclerView rvRedPacket;

    Unbinder unbinder;
    private MainFragmentContract.MainPresenter mPresenter;
    private RedPacketAdapter adapter;
    private List<HomeRedPacketBean> redPacketList = new ArrayList<>();
    private LocationClient mLocationClient;
    /**
     * Both stay 0.0 until the first fix, so a reload before then sends x = 0.0 and y = 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * The packet being opened, passed on to RedPacketInfo2Activity.
     */
    private String mRedPacketId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the item listener and the location listener are set, since both call into
        // it.
        mPresenter = new MainFragmentImpl(this);
        adapter = new RedPacketAdapter(getContext(), R.layout.item_home_red_packet, redPacketList);
        rvRedPacket.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        rvRedPacket.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvRedPacket.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id is kept in a field because onOpenRedPacketSuccess receives only the
                // amount and still needs the id for its Intent.
                mRedPacketId = redPacketList.get(position).getId();
                HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
                tokenMap.put("id", mRedPacketId);
                mPresenter.openRedPacket(tokenMap);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);

        mLocationClient = new LocationClient(MyApplication.mContext);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        //0代表单次定位
        option.setScanSpan(0);
        mLocationClient.setLocOption(option);
        // Each fix records the position and at once reloads the list for it.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                getRedPacket();
            }
        });
        mLocationClient.start();
    }

    /**
     * Asks for the packets visible at the last fix: x is the latitude, y the longitude.
     */
    private void getRedPacket() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("x", latitude);
        tokenMap.put("y", longitude);
        mPresenter.getRedPacket(tokenMap);
    }

    @Override
    public void onSuccess(List<HomeRedPacketBean> data) {
        // Refilled in place because the adapter holds this list; a null payload empties it.
        redPacketList.clear();
        if (data != null) {
            redPacketList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String message) {
        // A failed list request shows the presenter's message as a toast and leaves the current
        // list as it is.
        ToastUtil.showToast(message);
    }

    @Override
    public void onOpenRedPacketSuccess(String money) {
        // Reached only after the open request succeeds; mRedPacketId is the packet tapped last.
        Intent intent = new Intent(getContext(), RedPacketInfo2Activity.class);
        intent.putExtra("money", money);
        intent.putExtra("RED_PACKET_ID", mRedPacketId);
        startActivity(intent);
    }

    @Override
    public void onOpenRedPacketFailure() {
    }

    /**
     * Delivered on the main thread. Any message other than "refreshRedPacket" is ignored, and
     * getMessage() must not return null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent event) {
        if (event.getMessage().equals("refreshRedPacket")) {
            getRedPacket();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads with the last stored position and does not ask for a
        // new fix.
        if (!hidden) {
            getRedPacket();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client is stopped before the views are unbound, along with EventBus
        // unregistering.
        mLocationClient.stop();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private class RedPacketAdapter extends CommonAdapter<HomeRedPacketBean> {
        public RedPacketAdapter(Context context, int layoutId, List<HomeRedPacketBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HomeRedPacketBean homeRedPacketBean, int position) {
            // Binds the avatar, nickname and intro for each row from the list the fragment
            // refills.
            SimpleDraweeView icon = holder.getView(R.id.fresco_icon);
            icon.setImageURI(homeRedPacketBean.getPic());
            holder.setText(R.id.tv_nickname, homeRedPacketBean.getNickname());
            holder.setText(R.id.tv_content, homeRedPacketBean.getIntro());
        }
    }
}
