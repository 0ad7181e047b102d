/*
 * Gets a location fix from the Baidu location client and lets the user turn it into a red packet's
 * area: the whole city, one kilometre around the address, or the district. initView creates,
 * configures and starts the client. Its listener stores the fix in mLocation and shows the
 * address. A tap on one of the three options builds a SelectLocationParameterBean from that fix
 * and returns it as the result. Until a fix arrives, the options only show a toast. onDestroy
 * unregisters the listener and stops the client.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.bean.SelectLocationParameterBean;
import com.calletro.weiguang.util.ToastUtil;

/**
 * 选择红包的发送位置和范围：1 全市，2 一公里，3 全区
 */
public class SelectLocationActivity extends BaseActivity {

    @BindView(R.id.tv_location)
    TextView tvLocation;

    private LocationClient mLocationClient = null;
    /**
     * Kept in a field so that the same instance can be unregistered in onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * 定位结果，回来之前不能选择
     */
    private BDLocation mLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    protected void initView() {
        mLocationClient = new LocationClient(MyApplication.mContext);
        // Options are set before start, so the first fix already uses them.
        initLocation();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS on, and bd09ll as the coordinate type of the returned
        // longitude and latitude.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        //单次定位
        option.setScanSpan(0);
        //需要地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * 定位回调
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A later fix replaces the earlier one; selectLocation always reads the latest.
            mLocation = bdLocation;
            tvLocation.setText(bdLocation.getAddrStr());
        }
    }

    @OnClick({R.id.con_back, R.id.tv_city, R.id.tv_km, R.id.tv_district})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.tv_city:
                selectLocation(1);
                break;
            case R.id.tv_km:
                selectLocation(2);
                break;
            case R.id.tv_district:
                selectLocation(3);
                break;
            default:
                break;
        }
    }

    /**
     * 返回选定的位置和范围
     *
     * @param type 1 全市，2 一公里，3 全区
     */
    private void selectLocation(int type) {
        // Guards all three options: with no fix yet there is no result and the screen stays open.
        if (mLocation == null) {
            ToastUtil.showToast("正在定位,请稍后");
            return;
        }
        String location;
        // Any type other than 1 or 2 falls to the district case, and the click handler passes only
        // 1, 2 and 3. For example, type 3 gives the city, then the district, then "(全区)".
        switch (type) {
            case 1:
                location = mLocation.getCity() + "(全市)";
                break;
            case 2:
                location = mLocation.getAddrStr() + "(一公里)";
                break;
            default:
                location = mLocation.getCity() + mLocation.getDistrict() + "(全区)";
                break;
        }
        SelectLocationParameterBean bean = new SelectLocationParameterBean();
        bean.setLcoation(location);
        // Province, city and district are copied for every type, so the caller gets them even for
        // the one-kilometre choice.
        bean.setProvince(mLocation.getProvince());
        bean.setCity(mLocation.getCity());
        // The district is stored through setCountry.
        bean.setCountry(mLocation.getDistrict());
        bean.setType(type);
        //x 为经度，y 为纬度（发红包时对调成 x=纬度，y=经度）
        bean.setX(mLocation.getLongitude());
        bean.setY(mLocation.getLatitude());
        Intent intent = new Intent();
        intent.putExtra("location_data", bean);
        // The bean goes back under "location_data", and the screen closes at once.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inner listener holds this activity, so it is detached here and the client is
        // stopped.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }
}
