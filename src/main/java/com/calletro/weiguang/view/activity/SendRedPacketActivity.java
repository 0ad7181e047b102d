/*
 * Lets a user compose and pay for a red-packet post: amount, count, text, photos, a target
 * location and an optional link block. Picked photos come back through onActivityResult and are
 * uploaded by uploadIntroPic through the presenter. The returned address lands in picUrl via
 * uploadPicUrl. The location screen, started with request code 1319, fills the area fields the
 * same way. Tapping send checks the inputs, builds one parameter map and shows a payment dialog
 * whose buttons send that map either to a WeChat prepay request or to the presenter's balance
 * payment; onSendSuccess then broadcasts a refresh event and closes the screen.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.UploadPhotoAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.MessageEvent;
import com.calletro.weiguang.bean.OpenStorePayOrderBean;
import com.calletro.weiguang.bean.SelectLocationParameterBean;
import com.calletro.weiguang.bean.UploadPhotoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.SendRedPacketContract;
import com.calletro.weiguang.mvp.impl.SendRedPacketImpl;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.widget.ChoosePaymentDialog;
import com.calletro.weiguang.view.widget.PhotoSelectDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view: the getters below answer SendRedPacketContract, and item clicks
 * on the photo strip are routed here but ignored.
 */
public class SendRedPacketActivity extends BaseActivity implements SendRedPacketContract.SendRedPacketView,
        MultiItemTypeAdapter.OnItemClickListener {
    private final String TAG = "SendRedPacketActivity";
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_all_money)
    EditText etAllMoney;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.con_scope)
    ConstraintLayout conScope;
    @BindView(R.id.con_object)
    ConstraintLayout conObject;
    @BindView(R.id.con_publish_title)
    ConstraintLayout conPublishTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_object)
    TextView tvObject;
    @BindView(R.id.et_link_title)
    EditText etLinkTitle;
    @BindView(R.id.et_link)
    EditText etLink;
    @BindView(R.id.iv_triangle)
    ImageView ivTriangle;
    @BindView(R.id.linear_select)
    LinearLayout linearSelect;

    private SendRedPacketImpl mPresenter;
    /**
     * True while the link rows are shown; when true, sending requires a link title and a link and
     * adds is_info, title and link to the request.
     */
    private boolean isPrecise = false;
    /**
     * Backs the horizontal photo strip; it starts with one bean that has no URL, and
     * uploadIntroPic drops such beans before uploading each remaining path.
     */
    private List<UploadPhotoBean> photoList = new ArrayList<>();
    private UploadPhotoAdapter uploadPhotoAdapter;
    private List<UploadPhotoBean> mBean = new ArrayList<>();
    /**
     * Address of the uploaded photos, set only by uploadPicUrl; sending is refused while it is
     * empty, so a post cannot go out before an upload has reported back.
     */
    private String picUrl;
    private int precise = 0;
    /**
     * Built on the first showSendObject call and reused afterwards.
     */
    private OptionsPickerView<String> objectItemOptions;
    private List<String> objects = new ArrayList<>();
    private ChoosePaymentDialog choosePaymentDialog;

    /**
     * Area fields copied from the location screen's result and sent unchanged with the post; they
     * keep their defaults (0, null, 0.0) until a location result arrives.
     */
    private int mAreaType;
    private String province;
    private String city;
    private String country;
    private double x;
    private double y;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorFFF3F3F3));
        mPresenter = new SendRedPacketImpl(this);
        initPhotoRecycle();
    }

    private void initPhotoRecycle() {
        //初始化
        photoList.add(new UploadPhotoBean());
        // The one URL-less bean added just above gives the strip an item to show before any photo
        // is picked.
        uploadPhotoAdapter = new UploadPhotoAdapter(this, R.layout.item_upload_photo, photoList);
        rvPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPicture.setAdapter(uploadPhotoAdapter);
        uploadPhotoAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red_packet;
    }

    @OnClick({R.id.tv_cancel, R.id.linear_select, R.id.con_scope, R.id.tv_object, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_object:
                showSendObject();
                break;
            case R.id.con_scope:
                Intent intent = new Intent(SendRedPacketActivity.this, SelectLocationActivity.class);
                // Request code 1319 must match the check in onActivityResult, which reads the
                // chosen area from the result.
                startActivityForResult(intent, 1319);
                break;
            case R.id.btn_send:
                String allMoney = getAllMoney();
                String counts = getCounts();
                String content = getContent();
                String location = getLocation();
                // Checks run in this order and only the first missing value is reported; the
                // getters trim, so whitespace-only input counts as missing. picUrl is checked
                // rather than the photo list, so a picked but not yet uploaded photo still blocks
                // sending.
                if (TextUtils.isEmpty(allMoney)) {
                    ToastUtil.showToast("请输入发布金额");
                } else if (TextUtils.isEmpty(counts)) {
                    ToastUtil.showToast("请输入发布个数");
                } else if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("说些什么吧");
                } else if (TextUtils.isEmpty(picUrl)) {
                    ToastUtil.showToast("记得上传图片");
                } else if (TextUtils.isEmpty(location)) {
                    ToastUtil.showToast("请选择发送位置");
                } else {
                    // The map is final because the dialog's button listener captures it; the
                    // payment type is added only when a pay button is tapped.
                    final HashMap<String, Object> param = TokenMap.getTokenMap();
                    param.put("money", getAllMoney());
                    param.put("num", getCounts());
                    param.put("intro", getContent());
                    param.put("intro_pic", picUrl);
                    param.put("area_type", mAreaType);
                    param.put("province", province);
                    param.put("city", city);
                    param.put("country", country);

                    // A return here leaves onViewClicked before any dialog is made, so a missing
                    // link title or link stops the whole send.
                    if (isPrecise) {
                        String linkTitle = getLinkTitle();
                        String link = getLink();
                        if (TextUtils.isEmpty(linkTitle)) {
                            ToastUtil.showToast("请输入链接标题");
                            return;
                        }
                        if (TextUtils.isEmpty(link)) {
                            ToastUtil.showToast("请输入链接");
                            return;
                        }
                        // is_info is set only in link mode; otherwise the key is absent from the
                        // request.
                        param.put("is_info", 1);
                        param.put("title", linkTitle);
                        param.put("link", link);
                    }
                    param.put("y", x);
                    param.put("x", y);
                    Log.d(TAG, "onViewClicked: y" + x + "x" + y + "area" + location);
                    // Each tap makes a new dialog, so it shows this tap's allMoney.
                    choosePaymentDialog = new ChoosePaymentDialog(this, R.style.RedPacketDialog, allMoney);
                    choosePaymentDialog.show();
                    // Dims the activity window behind the dialog; only the close listener below
                    // brings it back to full opacity.
                    setScreenBgDarken();
                    choosePaymentDialog.setPayBtnClickListener(new ChoosePaymentDialog.OnPayBtnClickListener() {
                        @Override
                        public void onBtnClick(boolean isWechat) {
                            // Both branches put hb_pay_t into the same captured map, so tapping
                            // the other button later overwrites the value instead of adding a key.
                            if (isWechat) {
                                //微信支付
                                param.put("hb_pay_t", "1");
                                weChatPayForRed(param);
                            } else {
                                //余额支付
                                param.put("hb_pay_t", "2");
                                mPresenter.sendRedPacket(param);
                            }
                        }
                    });
                    choosePaymentDialog.setCloseClickListener(new ChoosePaymentDialog.OnCloseClickListener() {
                        @Override
                        public void onClose() {
                            // Undoes setScreenBgDarken by setting alpha and dimAmount back to 1.
                            WindowManager.LayoutParams lp = SendRedPacketActivity.this.getWindow().getAttributes();
                            lp.alpha = 1f;
                            lp.dimAmount = 1f;
                            SendRedPacketActivity.this.getWindow().setAttributes(lp);
                        }
                    });
                }
                break;
            case R.id.linear_select:
                // Both branches flip etLink, conObject and conPublishTitle between GONE and
                // VISIBLE; precise records the new state as 1 or 0, and isPrecise is flipped last
                // so the send check matches what the rows now show.
                if (!isPrecise) {
                    precise = 1;
                    etLink.setVisibility(etLink.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    conObject.setVisibility(conObject.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    conPublishTitle.setVisibility(conPublishTitle.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                } else {
                    precise = 0;
                    etLink.setVisibility(etLink.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    conObject.setVisibility(conObject.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    conPublishTitle.setVisibility(conPublishTitle.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                isPrecise = !isPrecise;
                break;
            default:
                break;
        }
    }

    private void weChatPayForRed(final HashMap<String, Object> param) {
        // Requests a WeChat prepay order with the same parameter map on an IO thread and handles
        // the reply on the main thread.
        HttpUtil.getInstance().weChatPay(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<OpenStorePayOrderBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<OpenStorePayOrderBean> weChatPayBeanHttpResult) {
                        // Copies the signing fields of app_response into a PayReq and passes it to
                        // the WeChat API, with extData carrying "RED"; if MyApplication.wxapi is
                        // null the reply is dropped and nothing is shown.
                        OpenStorePayOrderBean data = weChatPayBeanHttpResult.getData();
                        IWXAPI wxapi = MyApplication.wxapi;
                        if (wxapi != null) {
                            PayReq payReq = new PayReq();
                            payReq.appId = "YOUR_WECHAT_APP_ID";
                            payReq.extData = "RED";
                            payReq.partnerId = data.getResponse().getApp_response().getPartnerid();
                            payReq.prepayId = data.getResponse().getApp_response().getPrepayid();
                            payReq.packageValue = data.getResponse().getApp_response().getPackageX();
                            payReq.nonceStr = data.getResponse().getApp_response().getNoncestr();
                            // Concatenating with an empty string gives the String form that
                            // PayReq.timeStamp holds.
                            payReq.timeStamp = data.getResponse().getApp_response().getTimestamp() + "";
                            payReq.sign = data.getResponse().getApp_response().getSign();
                            wxapi.sendReq(payReq);
                        }
                    }
                });
    }

    /**
     * 设置屏幕背景
     */
    private void setScreenBgDarken() {
        // An alpha of 0.5 makes the whole activity window half transparent while the dialog is up.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * 展示发布对象选择器-- 不限，只发给女生，只发给男生，宝宝专享(全国)
     */
    private void showSendObject() {
        // The list is cleared and refilled in place, so the list the picker got at creation stays
        // the one the select listener indexes; with four fixed entries, options1 runs from 0 to 3.
        objects.clear();
        objects.add("不限");
        objects.add("只发给女生");
        objects.add("只发给男生");
        objects.add("宝宝专享(全国)");
        if (objectItemOptions == null) {
            objectItemOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the picked row; for example, row 2 puts "只发给男生" into tvObject,
                    // which getObject later reads.
                    tvObject.setText(objects.get(options1));
                }
            }).build();
            objectItemOptions.setPicker(objects);
        }
        objectItemOptions.show();
    }

    /**
     * These contract getters return trimmed text and never null, since an EditText's text always
     * converts to a string.
     */
    @Override
    public String getContent() {
        return etContent.getText().toString().trim();
    }

    @Override
    public String getAllMoney() {
        return etAllMoney.getText().toString().trim();
    }

    @Override
    public String getCounts() {
        return etCount.getText().toString().trim();
    }

    @Override
    public String getLocation() {
        return tvLocation.getText().toString().trim();
    }

    @Override
    public String getObject() {
        return tvObject.getText().toString().trim();
    }

    @Override
    public String getLinkTitle() {
        return etLinkTitle.getText().toString().trim();
    }

    @Override
    public String getLink() {
        return etLink.getText().toString().trim();
    }

    @Override
    public void onSendSuccess(String msg) {
        ToastUtil.showToast("发布成功");
        // Posts a MessageEvent carrying "refreshRedPacket" on the default EventBus for subscribers
        // of that event, then closes the screen.
        EventBus.getDefault().post(new MessageEvent("refreshRedPacket"));
        finish();
    }

    @Override
    public void onSendFailure(String msg) {
    }

    @Override
    public void uploadPicUrl(String picUrl) {
        // The only place picUrl is set; the send check depends on it.
        this.picUrl = picUrl;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results and the location result are checked independently on every return; a
        // non-null list from PhotoSelectDialog adds each path to the strip and starts an upload
        // right away.
        List<String> photo = PhotoSelectDialog.getPhoto(requestCode, resultCode, data);
        if (photo != null) {
            for (int i = 0; i < photo.size(); i++) {
                uploadPhotoAdapter.addPhoto(photo.get(i));
            }
            uploadIntroPic();
        }
        if (requestCode == 1319 && resultCode == RESULT_OK) {
            if (data != null) {
                //获取选定的经纬度和位置
                SelectLocationParameterBean locationBean = (SelectLocationParameterBean) data.getSerializableExtra("location_data");
                String location = locationBean.getLcoation();
                tvLocation.setText(location);
                city = locationBean.getCity();
                country = locationBean.getCountry();
                province = locationBean.getProvince();
                mAreaType = locationBean.getType();
                x = locationBean.getX();
                y = locationBean.getY();
            }
        }
    }

    private void uploadIntroPic() {
        // Removes beans with no URL; stepping i back after a removal stops the next element from
        // being skipped. For example, with [empty, a, b], index 0 is removed and index 0 is
        // checked again, now holding a.
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i).getUrl())) {
                photoList.remove(i);
                i--;
            }
        }
        // The token is read through SPUtils, with "DEFAULT_VALUE" passed as the fallback, and is
        // sent as its own form field.
        String token = (String) SPUtils.get(this, "token", "DEFAULT_VALUE");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        //上传多张图片，字段名依次为 FILES0 FILES1 ... FILESN
        for (int i = 0; i < photoList.size(); i++) {
            File file = new File(photoList.get(i).getUrl());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("FILES" + i, file.getName(), requestBody);
        }
        // Only the built parts are passed on; with three photos they are token, FILES0, FILES1 and
        // FILES2, in that order.
        List<MultipartBody.Part> parts = builder.build().parts();
        mPresenter.uploadMultiple(parts);
    }

}
