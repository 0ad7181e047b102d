/*
 * Drives a merchant sign-up screen: the user picks an avatar and a business licence image through
 * PictureSelector, chooses one of four shop categories and fills text fields, and the form is then
 * submitted through MerchantIntoImpl. Each cropped image is uploaded as soon as it is picked: the
 * avatar and licence go as base64 data URIs, and environment photos go as multipart files. The
 * returned URLs are kept in mIconUrl, mLicenseUrl and mEnvironmentPic until the submit reads them.
 * A Baidu LocationClient started in onCreate writes longitude and latitude, which the submit sends
 * as y and x. When OpenStoreApplySuccess is called, the order data becomes a WeChat PayReq sent
 * through the app-wide WeChat API. Uploads and location arrive asynchronously, so a submit sends
 * whatever those fields hold at that moment.
 */
package com.calletro.weiguang.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.UploadPhotoAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.OpenStorePayOrderBean;
import com.calletro.weiguang.bean.PicBean;
import com.calletro.weiguang.bean.SendRedPicketPicUrlBean;
import com.calletro.weiguang.bean.UploadPhotoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.MerchantIntoContract;
import com.calletro.weiguang.mvp.impl.MerchantIntoImpl;
import com.calletro.weiguang.util.BitmapUtil;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.widget.PhotoSelectDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view side of MerchantIntoContract, whose getters read the trimmed form fields, and
 * as the item click listener for the environment photo strip.
 */
public class MerchantEnterActivity extends BaseActivity implements MerchantIntoContract.MerchantIntoView,MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.icon)
    SimpleDraweeView icon;  //头像
    @BindView(R.id.et_shopname)
    EditText etShopname;    //商铺名称
    @BindView(R.id.et_address)
    EditText etAddress;     //商铺地址
    @BindView(R.id.et_nickname)
    EditText etNickname;  //昵称
    @BindView(R.id.et_phone)
    EditText etPhone;   //手机号码
    @BindView(R.id.rv_environment)
    RecyclerView rvEnvironment; //商铺环境
    @BindView(R.id.et_say)
    EditText etSay; //简单介绍
    @BindView(R.id.linear_upload)
    LinearLayout linearUpload;
    @BindView(R.id.con_license)
    ConstraintLayout conLicense;
    @BindView(R.id.simple_license)
    SimpleDraweeView simpleLicense;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.con_type)
    ConstraintLayout conType;


    private final String TAG = "MerchantEnterActivity";


    private MerchantIntoImpl merchantPresenter;

    /**
     * Created in onCreate and stopped in onDestroy, so it lives only as long as this screen.
     */
    private LocationClient mLocationClient = null;
    /**
     * The same listener instance is registered in onCreate and unregistered in onDestroy, so it
     * must not be replaced in between.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private UploadPhotoAdapter uploadPhotoAdapter;

    /**
     * These values equal the item indexes of "选择本地照片" and "拍照" in both chooser dialogs, so the
     * which argument from setItems can be switched on directly.
     */
    private final int CHOOSE_PICTURE = 0;
    private final int TAKE_PICTURE = 1;

    /**
     * Both coordinates stay 0.0 until the first location callback arrives, and the submit sends
     * them either way.
     */
    private double longitude;
    private double latitude;
    /**
     * Built once on the first showTypeDialog call and reused afterwards.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * -1 means no shop type has been chosen, and applyInto refuses to submit in that case;
     * otherwise it holds an index 0 to 3 into marketType.
     */
    private int mShopType = -1;

    /**
     * Starts null and is required by applyInto, while mLicenseUrl starts empty and is submitted as
     * it is when no licence has been uploaded.
     */
    private String mIconUrl;    //头像地址
    private String mLicenseUrl = ""; //营业执照地址
    /**
     * Request codes passed to PictureSelector.forResult and matched again in onActivityResult to
     * tell the avatar result from the licence result.
     */
    private final int UPLOAD_ICON = 1;
    private final int UPLOAD_LICENSE = 2;
    /**
     * Handed to the adapter at construction; it starts with one blank bean added in
     * initPhotoRecycle.
     */
    private List<UploadPhotoBean> photoList = new ArrayList<>();

    /**
     * Replaced by each environment upload, so it holds only the URL returned by the latest upload.
     */
    private String mEnvironmentPic = "";
    private MerchantIntoImpl mPresenter;

    /**
     * The order is significant because applyInto sends index + 1 as the shop type.
     */
    private final String[] marketType = {"美食/小吃","酒店/住宿","超市/百货","休闲/娱乐"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_enter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initPhotoRecycle, which uses rvEnvironment.
        ButterKnife.bind(this);

        mPresenter = new MerchantIntoImpl(this);
        merchantPresenter = new MerchantIntoImpl(this);

        initPhotoRecycle();


        // Uses the application context rather than the activity for the location client.
        mLocationClient = new LocationClient(MyApplication.mContext); //声明LocationClient类
        // Options are applied before the listener is registered and start is called, so the first
        // request already uses the single-fix, address-enabled settings.
        initLocation();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
    }

    private void initPhotoRecycle() {
        // One blank bean is added so the strip shows an item before any photo has been chosen.
        photoList.add(new UploadPhotoBean());
        uploadPhotoAdapter = new UploadPhotoAdapter(this, R.layout.item_upload_photo, photoList);
        rvEnvironment.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvEnvironment.setAdapter(uploadPhotoAdapter);
        uploadPhotoAdapter.setOnItemClickListener(this);
    }

    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);

        //需要地址信息
        option.setIsNeedAddress(true);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //需要位置描述和周边POI信息
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);

        option.setOpenGps(true);

        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);

        // Nothing set on option takes effect until it is passed in here.
        mLocationClient.setLocOption(option);
    }

    /**
     * The click listeners that route to this method are attached by
     * MerchantEnterActivity_ViewBinding for exactly these five ids.
     */
    @OnClick({R.id.icon, R.id.btn_enter, R.id.con_license,R.id.con_type,R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon:
                showSelectDialog();
                break;
            case R.id.btn_enter:    //申请入驻
                applyInto();
                break;
            case R.id.tv_cancel:    //取消
                finish();
                break;
            case R.id.con_license:  //营业执照
                uploadLicensePic();
                break;
            case R.id.con_type: //商铺类型
                showTypeDialog();
                break;

        }
    }

    //显示商铺类型的dialog
    private void showTypeDialog() {

        // Builder.show() makes a fresh dialog each time with checked item -1, so no radio is
        // preselected on reopening, while mShopType and tvType keep the last pick.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("请选择商铺类型");
            alertDialog.setSingleChoiceItems(marketType, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // For example, tapping "超市/百货" stores 2 here, and applyInto later sends type
                    // 3.
                    mShopType = which;
                    tvType.setText(marketType[which]);
                    // The Handler is created on the UI thread inside the click callback; the
                    // dismiss is delayed 500 ms so the checked radio is visible before the dialog
                    // closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    },500);
                }
            });
        }

        alertDialog.show();
    }

    //上传营业执照图片
    private void uploadLicensePic() {
        // A new builder is made on every call, unlike the cached shop type dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传营业执照");
        String[] items;
        items = new String[]{"选择本地照片", "拍照"};
        builder.setNegativeButton("取消",null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE:
                        // Opens the gallery for one image with a rectangular, free-style crop; the
                        // result comes back under UPLOAD_LICENSE.
                        PictureSelector.create(MerchantEnterActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .circleDimmedLayer(false)
                                .enableCrop(true)// 是否裁剪
                                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .isCamera(false)// 是否显示拍照按钮
                                .rotateEnabled(false)
                                .freeStyleCropEnabled(true)
                                .scaleEnabled(true)
                                .forResult(UPLOAD_LICENSE);
                        break;
                    case TAKE_PICTURE:
                        // The camera path uses the same crop settings and request code as the
                        // gallery path.
                        PictureSelector.create(MerchantEnterActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .circleDimmedLayer(false)
                                .enableCrop(true)// 是否裁剪
                                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .isCamera(false)// 是否显示拍照按钮
                                .rotateEnabled(false)
                                .freeStyleCropEnabled(true)
                                .scaleEnabled(true)
                                .forResult(UPLOAD_LICENSE);
                        break;
                }
            }
        });
        builder.show();
    }

    //商铺入驻申请
    private void applyInto() {
        String storeName = getStoreName();
        String storeAddress = getStoreAddress();
        String say = getSay();
        String phoneNumber = getPhoneNumber();
        String nickname = getNickname();

        // Checks run in this order: avatar, name, address, type, nickname, intro. The first
        // failure shows its toast and returns, so at most one message appears per tap. Phone,
        // licence and environment pictures are never checked here.
        if (TextUtils.isEmpty(mIconUrl)){
            ToastUtil.showToast("请上传头像");
            return;
        }

        if (TextUtils.isEmpty(storeName)) {
            ToastUtil.showToast("请填写商铺名称");
            return;
        }

        if (TextUtils.isEmpty(storeAddress)) {
            ToastUtil.showToast("请填写商铺地址");
            return;
        }

        if (mShopType == -1){
            ToastUtil.showToast("请选择商铺类型");
            return;
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast("请填写昵称");
            return;
        }


        if (TextUtils.isEmpty(say)) {
            ToastUtil.showToast("请填写商铺简介");
            return;
        }


        // The field map is built on top of the map from TokenMap.getTokenMap().
        HashMap<String, Object> param = TokenMap.getTokenMap();
        param.put("name", storeName);
        param.put("address", storeAddress);
        param.put("nickname", nickname);
        param.put("intro", say);
        param.put("dian_pic", mEnvironmentPic);
        param.put("business_license", mLicenseUrl);
        param.put("phone", phoneNumber);
        param.put("pic",mIconUrl);
        // pay_s and pay_type are fixed values, sent unchanged in every application.
        param.put("pay_s",1);
        // Latitude goes under x and longitude under y; both are 0.0 if no location has arrived
        // yet.
        param.put("x", latitude);
        param.put("y", longitude);
        // Converts the 0-based dialog index to 1..4, so "美食/小吃" at index 0 is sent as 1.
        param.put("type",mShopType + 1);
        param.put("pay_type",3);

        mPresenter.applyForInto(param);

    }

    /**
     * Avatar chooser with the same two items as the licence dialog, but with a circular crop
     * overlay.
     */
    private void showSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传头像");
        String[] items;
        items = new String[]{"选择本地照片", "拍照"};

        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE:
                        // circleDimmedLayer(true) together with no crop frame or grid gives a
                        // circular crop for the avatar.
                        PictureSelector.create(MerchantEnterActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .circleDimmedLayer(true)
                                .enableCrop(true)// 是否裁剪
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .isCamera(false)// 是否显示拍照按钮
                                .rotateEnabled(false)
                                .freeStyleCropEnabled(true)
                                .forResult(UPLOAD_ICON);
                        break;
                    case TAKE_PICTURE:
                        // The camera path also forces cropping, so onActivityResult receives a cut
                        // image for both sources.
                        PictureSelector.create(MerchantEnterActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .circleDimmedLayer(true)
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .freeStyleCropEnabled(true)
                                .enableCrop(true)// 是否裁剪
                                .rotateEnabled(false)
                                .forResult(UPLOAD_ICON);
                        break;
                }
            }
        });
        builder.show();
    }


    /**
     * These getters trim whitespace, so a field holding only spaces yields "" and fails the
     * isEmpty checks in applyInto.
     */
    @Override
    public String getStoreName() {
        return etShopname.getText().toString().trim();
    }

    @Override
    public String getStoreAddress() {
        return etAddress.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getSay() {
        return etSay.getText().toString().trim();
    }

    @Override
    public String getNickname() {
        return etNickname.getText().toString().trim();
    }


    /**
     * Copies every payment field from the server's app_response into a PayReq and hands it to the
     * WeChat API, which opens the payment.
     */
    @Override
    public void OpenStoreApplySuccess(OpenStorePayOrderBean bean) {
        // When wxapi is null, nothing happens: no payment starts and no message is shown.
        if (MyApplication.wxapi != null) {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = bean.getResponse().getApp_response().getPartnerid();
            req.prepayId = bean.getResponse().getApp_response().getPrepayid();
            req.packageValue = bean.getResponse().getApp_response().getPackageX();
            req.nonceStr = bean.getResponse().getApp_response().getNoncestr();
            // The numeric timestamp is concatenated with "" to fill PayReq's string field.
            req.timeStamp = bean.getResponse().getApp_response().getTimestamp() + "";
            req.sign = bean.getResponse().getApp_response().getSign();
            // The WeChat SDK returns extData with the payment response, so "MER" travels back with
            // the result of this request.
            req.extData = "MER";
            MyApplication.wxapi.sendReq(req);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Cancelled or failed picks do not return RESULT_OK and are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> photo;
        if (resultCode == RESULT_OK) { //是否选取图片
            switch (requestCode) {
                case UPLOAD_ICON:  //头像上传的返回
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selection is used, and it is uploaded only when isCut() is
                    // true; an uncropped pick is dropped without any message.
                    LocalMedia media = selectList.get(0);
                    if (media.isCut()){
                        String filePath = media.getCutPath();
                        uploadIcon(filePath);
                    }
                    break;
                case UPLOAD_LICENSE:    //上传营业执照的返回
                    List<LocalMedia> licenseList= PictureSelector.obtainMultipleResult(data);
                    LocalMedia media1 = licenseList.get(0);
                    if (media1.isCut()){
                        String licensePath = media1.getCutPath();
                        uploadLICENSE(licensePath);
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:  //上传环境图片的返回结果
                    // Every returned path is added to the adapter, then uploadEnvironmentPic
                    // re-sends the whole photo list, not only the new photos.
                    photo = PhotoSelectDialog.getPhoto(requestCode, resultCode, data);
                    if (photo != null) {
                        for (int i = 0; i < photo.size(); i++) {
                            uploadPhotoAdapter.addPhoto(photo.get(i));   //添加图片
                        }
                        uploadEnvironmentPic(); //上传图片
                    }
                    break;
            }
        }

    }

    //上传环境图片
    private void uploadEnvironmentPic() {

        // Removes every entry with an empty url. Stepping i back after a removal makes the element
        // that shifted into slot i get checked too: for [blank, a, blank, b], removing at 0 sets i
        // to -1, the loop's i++ lands on a at 0, and the next blank at index 1 is removed the same
        // way.
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i).getUrl())) {
                photoList.remove(i--);
            }
        }
        // Falls back to "DEFAULT_VALUE" when no token is stored.
        String token = (String) SPUtils.get(MerchantEnterActivity.this, "token", "DEFAULT_VALUE");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);

        // Each file becomes a part named FILES plus its index; for two photos the parts are FILES0
        // and FILES1, after the token part.
        for (int i = 0; i < photoList.size(); i++) {  //多张上传
            String imgPath = photoList.get(i).getUrl();
            File multiFile = new File(imgPath);
            // The file is read from disk when the request is sent, not while the body is built
            // here.
            RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), multiFile);
            builder.addFormDataPart("FILES" + i, multiFile.getName(), photoBody);
        }
        List<MultipartBody.Part> parts = builder.build().parts();


        // The upload runs on a new thread and onSuccess runs on the main thread, so the callbacks
        // may update views.
        HttpUtil.getInstance()
                .uploadMultiple(parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<SendRedPicketPicUrlBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<SendRedPicketPicUrlBean> sendRedPicketPicUrlBeanHttpResult) {
                        // The server returns a single pic string, which overwrites any earlier
                        // environment URL.
                        String picUrl = sendRedPicketPicUrlBeanHttpResult.getData().getPic();
                        mEnvironmentPic = picUrl;
                    }
                });


    }

    //上传营业执照图片
    private void uploadLICENSE(String filePath) {
        // The whole image is read into memory as base64 and always labelled image/jpeg, whatever
        // its real format.
        File file = new File(filePath);
        String s = BitmapUtil.fileToBase64(file);

        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("pic", "data:image/jpeg;base64,"+s);

        HttpUtil.getInstance()
                .uploadSimplePic(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<PicBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<PicBean> picBeanHttpResult) {
                        // The returned URL is stored even when it is empty, but the preview
                        // updates only when it is non-empty.
                        mLicenseUrl = picBeanHttpResult.getData().getPic();
                        if (!TextUtils.isEmpty(mLicenseUrl)) {
                            simpleLicense.setImageURI(mLicenseUrl);
                        }
                    }
                });

    }

    //上传商铺头像
    private void uploadIcon(String filePath) {

        // Same base64 flow as the licence upload, but through upLoadPic1; applyInto stays blocked
        // until this call sets a non-empty mIconUrl.
        File file = new File(filePath);
        String s = BitmapUtil.fileToBase64(file);

        HashMap<String,Object> param = TokenMap.getTokenMap();
        param.put("pic","data:image/jpeg;base64,"+ s);

        HttpUtil.getInstance()
                .upLoadPic1(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<PicBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<PicBean> picBeanHttpResult) {
                        mIconUrl = picBeanHttpResult.getData().getPic();
                        if (!TextUtils.isEmpty(mIconUrl)){
                            icon.setImageURI(mIconUrl);
                        }
                    }
                });
    }

    /**
     * An inner class, so each callback writes straight into the activity's coordinate fields.
     */
    public class  MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

            //获取经纬度
            longitude = location.getLongitude();
            // With a scan span of 0 one fix is requested; any later callback simply overwrites
            // both values.
            latitude = location.getLatitude();


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before stop, using the same instance registered in
        // onCreate.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }
}
