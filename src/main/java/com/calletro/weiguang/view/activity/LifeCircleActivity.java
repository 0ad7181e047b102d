/*
 * Lists life-circle entries for one of four categories, loaded page by page from the server using
 * the device location. onCreate wires the refresh layout, adapter and four category tabs, then
 * starts a one-shot location request whose callback stores the coordinates and triggers the first
 * fetch. Tab clicks, pull-to-refresh and load-more each change mPage or mPosition and call
 * getLifeCircleData. That method writes type, coordinates and page into tokenMap, then on success
 * merges the page into lifeCircleItemBeanList and sets click listeners for details, address copy
 * and dialing. onDestroy unregisters the listener and stops the location client.
 */
package com.calletro.weiguang.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.LifeCircleAdapter1;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.LifeCircleItemBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LifeCircleActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {


	@BindView(R.id.rv_life)
	RecyclerView rvLife;
	/**
	 * Request parameters; getLifeCircleData overwrites the type, x, y and page keys before each
	 * call.
	 */
	private HashMap<String, Object> tokenMap;
	/**
	 * Backing list for the adapter; the item listeners index into it by click position, so it must
	 * match what the adapter shows.
	 */
	private List<LifeCircleItemBean> lifeCircleItemBeanList = new ArrayList<>();
	/**
	 * Page number starting at 1: reset on tab change and refresh, incremented on load-more.
	 */
	private int mPage = 1;
	private LinearLayout[] linearLayouts;
	/**
	 * Category sent as "type": tab index plus one, so 1 to 4; it starts at 1 to match the clothes
	 * tab selected in onCreate.
	 */
	private int mPosition = 1;
	private double latitude;
	private double longitude;
	private LifeCircleAdapter1 adapter;
	private LocationClient mLocationClient = null;

	@BindView(R.id.srl_life)
	SmartRefreshLayout smartRefreshLayout;
	@BindView(R.id.linear_clothes)
	LinearLayout linearClothes;
	@BindView(R.id.linear_food)
	LinearLayout linearFood;
	@BindView(R.id.linear_live)
	LinearLayout linearLive;
	@BindView(R.id.linear_trip)
	LinearLayout linearTrip;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_life_circle;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		linearClothes.setSelected(true);
		smartRefreshLayout.setOnRefreshListener(this);
		smartRefreshLayout.setOnLoadMoreListener(this);
		// Starts without data; updateItem fills it after the first response.
		adapter = new LifeCircleAdapter1(this, null);
		rvLife.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvLife.setAdapter(adapter);
		tokenMap = TokenMap.getTokenMap();
		// Array order must match the indexes that onViewClicked passes to changeSelectState.
		linearLayouts = new LinearLayout[4];
		linearLayouts[0] = linearClothes;
		linearLayouts[1] = linearFood;
		linearLayouts[2] = linearLive;
		linearLayouts[3] = linearTrip;
		mLocationClient = new LocationClient(MyApplication.mContext);
		//声明LocationClient类
		initLocation();
		// The listener is registered before start() so the first location result reaches it.
		mLocationClient.registerLocationListener(myListener);
		//注册监听函数
		mLocationClient.start();
	}

	/**
	 * Field initializers run at construction, before onCreate, so myListener is already set when
	 * it is registered.
	 */
	public BDLocationListener myListener = new MyLocationListener();


	private void initLocation() {

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//设置定位模式：高精度

		option.setCoorType("bd09ll");
		//设置返回经纬度坐标类型：百度经纬度坐标
		int span = 0;
		option.setScanSpan(span);
		//设置发起定位请求的间隔，0代表单次定位

		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		//使用gps

		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);

		option.setIgnoreKillProcess(false);
		option.setOpenGps(true);

		option.SetIgnoreCacheException(false);

		option.setEnableSimulateGps(false);
		//不过滤gps仿真结果
		mLocationClient.setLocOption(option);
	}


	/**
	 * 实现定位回调
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Before the first callback both coordinates are 0.0; each callback refetches with the
			// current mPage and mPosition.
			longitude = bdLocation.getLongitude();
			latitude = bdLocation.getLatitude();
			getLifeCircleData();

		}
	}

	@OnClick({R.id.con_back, R.id.linear_clothes, R.id.linear_food, R.id.linear_live, R.id.linear_trip})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.con_back:
				finish();
				break;
			case R.id.linear_clothes:
				linearClothes.setSelected(true);
				changeSelectState(0);
				break;
			case R.id.linear_food:
				linearFood.setSelected(true);
				changeSelectState(1);
				break;
			case R.id.linear_live:
				linearLive.setSelected(true);
				changeSelectState(2);
				break;
			case R.id.linear_trip:
				linearTrip.setSelected(true);
				changeSelectState(3);
				break;
		}
	}

	/**
	 * Example: position 2 resets mPage to 1, deselects tabs 0, 1 and 3, sets mPosition to 3 and
	 * fetches once.
	 */
	private void changeSelectState(int position) {
		mPage = 1;
		for (int i = 0; i < linearLayouts.length; i++) {
			if (position == i) {
				mPosition = i + 1;
				getLifeCircleData();
			} else {
				linearLayouts[i].setSelected(false);
			}
		}
	}

	private void getLifeCircleData() {
		// The x key carries latitude and the y key carries longitude.
		tokenMap.put("type", mPosition);
		tokenMap.put("x", latitude);
		tokenMap.put("y", longitude);
		tokenMap.put("page", mPage);
		HttpUtil.getInstance().lifeCircle(tokenMap)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new MySubscriber<HttpResult<List<LifeCircleItemBean>>>() {
				@Override
				protected void onSuccess(HttpResult<List<LifeCircleItemBean>> listHttpResult) {
					List<LifeCircleItemBean> data = listHttpResult.getData();
					// On pages after the first, the new items are appended; for example, page 2
					// with 10 items on a 10-item list gives 20.
					lifeCircleItemBeanList.addAll(data);
					// On page 1 the list is cleared and refilled, which undoes the append above
					// and leaves exactly this page.
					if (mPage == 1) {
						lifeCircleItemBeanList.clear();
						lifeCircleItemBeanList.addAll(data);
						smartRefreshLayout.finishRefresh(true);
					}
					// Fewer than 10 items is treated as the last page and turns off load-more; for
					// example, 7 items ends paging, while exactly 10 keeps it on.
					if (data.size() < 10) {
						smartRefreshLayout.finishLoadMoreWithNoMoreData();
					} else {
						smartRefreshLayout.finishLoadMore(true);
					}
					// The listeners are set again after each success and read
					// lifeCircleItemBeanList at click time, so they see the latest merged list.
					adapter.updateItem(lifeCircleItemBeanList);
					adapter.setOnItemClickListener(new LifeCircleAdapter1.OnItemClickListener() {
						@Override
						public void onItemClick(int position) {
							String id = lifeCircleItemBeanList.get(position).getId();
							Intent intent = new Intent(LifeCircleActivity.this, LifeDetailsActivity.class);
							intent.putExtra("LIFE_ID", id);
							startActivity(intent);
						}
					});
					adapter.setOnAddressClickListener(new LifeCircleAdapter1.OnAddressClickListener() {
						@Override
						public void onAddressClick(int position) {
							LifeCircleItemBean itemBean = lifeCircleItemBeanList.get(position);
							String address = itemBean.getAddress();
							// A null or empty address shows a toast instead of copying.
							if (!TextUtils.isEmpty(address)) {
								ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								ClipData data = ClipData.newPlainText("Label", address);
								manager.setPrimaryClip(data);
								ToastUtil.showToast("已复制到剪贴板->" + address);
							} else {
								ToastUtil.showToast("没有地址~");
							}
						}
					});
					adapter.setOnTelClickListener(new LifeCircleAdapter1.OnTelClickListener() {
						@Override
						public void onTelClick(int position) {
							LifeCircleItemBean itemBean = lifeCircleItemBeanList.get(position);
							String phone = itemBean.getPhone();
							if (!TextUtils.isEmpty(phone)) {
								// ACTION_DIAL only opens the dialer with the number filled in and
								// does not place the call.
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
								startActivity(intent);
							} else {
								ToastUtil.showToast("没有号码~");
							}
						}
					});
				}
			});
	}


	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		// The page is incremented before fetching so the response is appended as the next page.
		mPage++;
		getLifeCircleData();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		// Going back to page 1 makes the response replace the list, keeping the current category
		// and coordinates.
		mPage = 1;
		getLifeCircleData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the listener and client started in onCreate so no location callback arrives
		// after the screen is destroyed.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
	}
}
