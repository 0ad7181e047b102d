/*
 * Shows the detail page for one place, whose id comes from the LIFE_ID intent extra, and fills it
 * from three independent network requests started in onCreate: the place details (picture, name,
 * intro, address, phone and environment photos), the recent visitor list, and the grouped circle
 * posts. Each request runs on an IO thread and delivers its result on the main thread. There it
 * fills a list field and creates or refreshes the matching RecyclerView adapter, which keeps that
 * same list instance. The address and phone kept from the details response are used later by the
 * click handler.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.BusinessPublishAdapter;
import com.calletro.weiguang.adapter.LifeDetailsEnvironmentAdapter;
import com.calletro.weiguang.adapter.LifeVisitorAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BusinessCircleBean;
import com.calletro.weiguang.bean.LifeDetailsBean;
import com.calletro.weiguang.bean.LifeVistorBean;
import com.calletro.weiguang.bean.SortCircleDataBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.FrescoUtil;
import com.calletro.weiguang.util.ToastUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LifeDetailsActivity extends BaseActivity {

    @BindView(R.id.drawee_bg)
    SimpleDraweeView draweeBg;
    @BindView(R.id.simple_icon)
    SimpleDraweeView simpleIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_environment)
    RecyclerView rvEnvironment;
    @BindView(R.id.tv_visitor)
    TextView tvVisitor;
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    @BindView(R.id.rv_circle)
    RecyclerView rvCircle;

    /**
     * Environment photo URLs. The adapter is built on this exact list instance, so it is cleared
     * and refilled in place rather than replaced. Because it is declared as an ArrayList, it can
     * also be handed to the photo viewer as an ArrayList extra.
     */
    private List<String> mEvironmentUrl = new ArrayList<>();

    private LifeDetailsEnvironmentAdapter environmentAdapter;

    /**
     * Visitor list shared with the visitor adapter in the same way: it is cleared and refilled in
     * place, never reassigned.
     */
    private List<LifeVistorBean> lifeVistorBeanList = new ArrayList<>();
    private LifeVisitorAdapter visitorAdapter;
    private BusinessPublishAdapter publishAdapter;
    /**
     * Flattened rows for the circle adapter. Each circle response appends to it, and nothing in
     * this class clears it.
     */
    private List<SortCircleDataBean> sortCircleDataBeans = new ArrayList<>();//当日环圈集合
    /**
     * Both stay null until a non-null details response arrives. The click handler checks them with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String address;
    private String phone;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set and the views bound before any request is made, because the
        // callbacks below write to the bound views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        //将状态栏设置透明
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //获取传递id
        String id = getIntent().getStringExtra("LIFE_ID");
        //获取生活详情
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // The id is sent as it was read, and it is null if the LIFE_ID extra is missing.
        tokenMap.put("id", id);
        // subscribeOn moves the request to an IO thread, and observeOn brings onSuccess back to
        // the main thread, where touching views is allowed. The three requests are not ordered
        // against each other.
        HttpUtil.getInstance().lifeDetails(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<LifeDetailsBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<LifeDetailsBean> lifeDetailsBeanHttpResult) {
                        // Clearing first means a repeated callback replaces the photos instead of
                        // appending duplicates.
                        mEvironmentUrl.clear();

                        LifeDetailsBean data = lifeDetailsBeanHttpResult.getData();

                        // With null data, no view changes, and phone and address keep their
                        // previous values.
                        if (data != null) {
                            phone = data.getPhone();
                            //加载图片
                            String pic = data.getPic();
                            simpleIcon.setImageURI(pic);
                            FrescoUtil.showUrlBlur(draweeBg, pic, 5, 8);
                            //标题
                            String name = data.getName();
                            tvName.setText(name);
                            //简介
                            String intro = data.getIntro();
                            tvIntro.setText(intro);
                            //地址
                            address = data.getAddress();
                            tvAddress.setText(address);
                            //环境
                            List<String> dian_pic = data.getDian_pic();
                            // The environment adapter is only created when at least one photo
                            // arrives. With none, the RecyclerView never gets an adapter.
                            if (dian_pic != null && dian_pic.size() > 0) {
                                mEvironmentUrl.addAll(dian_pic);
                                initRvEvironment(mEvironmentUrl);
                            }
                        }
                    }
                });

        //访客
        initVisitor(id);
        //环圈
        initDayCircle(id);

    }

    //环圈列表
    private void initDayCircle(String id) {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("cid", id);
        HttpUtil.getInstance().businessCircle(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<BusinessCircleBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<BusinessCircleBean>> listHttpResult) {
                        List<BusinessCircleBean> data = listHttpResult.getData();

                        // Flattens the groups into one row list. Only the first row of each group
                        // carries the group's t_str, and later rows get "". For example, group "A"
                        // with 3 items and group "B" with 2 give 5 rows titled "A", "", "", "B",
                        // "". Groups with a null or empty list add no rows, nor does a null data list.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            List<BusinessCircleBean.ListBean> list = data.get(i).getList();
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (j == 0) {
                                        sortCircleDataBeans.add(new SortCircleDataBean(data.get(i).getT_str(), list.get(j).getPic(), list.get(j).getContent()));
                                    } else {
                                        sortCircleDataBeans.add(new SortCircleDataBean("", list.get(j).getPic(), list.get(j).getContent()));
                                    }

                                }
                            }
                        }
                        // Runs even when no rows were added, so the adapter is created with an
                        // empty list in that case.
                        initRvCircle(sortCircleDataBeans);
                    }
                });
    }

    //环圈
    private void initRvCircle(List<SortCircleDataBean> sortCircleDataBeans) {
        // The adapter and layout manager are created only on the first call. Later calls only
        // notify, which works because the adapter holds the same list object that was changed.
        if (publishAdapter == null) {
            publishAdapter = new BusinessPublishAdapter(this, R.layout.item_business_circle, sortCircleDataBeans);
            rvCircle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvCircle.setAdapter(publishAdapter);
        }
        publishAdapter.notifyDataSetChanged();
    }

    //访客
    private void initVisitor(String id) {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("cid", id);
        HttpUtil.getInstance().visitorLife(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<LifeVistorBean>>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void onSuccess(HttpResult<List<LifeVistorBean>> listHttpResult) {
                        // The list is emptied before the null check, so a null response leaves it
                        // empty while the count label keeps its old text.
                        lifeVistorBeanList.clear();
                        List<LifeVistorBean> data = listHttpResult.getData();
                        if (data != null) {
                            lifeVistorBeanList.addAll(data);
                            // The label shows the full list size. For example, 3 visitors gives
                            // "最近访客3人".
                            tvVisitor.setText("最近访客" + lifeVistorBeanList.size() + "人");
                            initRvVisitor(lifeVistorBeanList);
                        }
                    }
                });
    }

    //访客rv
    private void initRvVisitor(List<LifeVistorBean> lifeVistorBeanList) {
        if (visitorAdapter == null) {
            visitorAdapter = new LifeVisitorAdapter(this, R.layout.item_get_red_packet_user_icon, lifeVistorBeanList);
            // Visitor icons scroll horizontally in a single row.
            rvIcon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvIcon.setAdapter(visitorAdapter);
        }
        visitorAdapter.notifyDataSetChanged();
    }


    //环境展示rv
    private void initRvEvironment(List<String> mEvironmentUrl) {
        if (environmentAdapter == null) {
            environmentAdapter = new LifeDetailsEnvironmentAdapter(this, R.layout.item_life_details_environment_photo, mEvironmentUrl);
            rvEnvironment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvEnvironment.setAdapter(environmentAdapter);
        }
        // The click listener below is set again on every call, and each new listener replaces the
        // previous one.
        environmentAdapter.notifyDataSetChanged();

        environmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(LifeDetailsActivity.this, ShowPhotoActivity.class);
                // This cast works because the argument is the mEvironmentUrl field, which is an
                // ArrayList.
                intent.putStringArrayListExtra("photo_list", (ArrayList<String>) mEvironmentUrl);
                // The viewer gets empty strings for its packet and user fields and GONE set to
                // true.
                intent.putExtra("red_packet_intro", "");
                intent.putExtra("icon_url", "");
                intent.putExtra("nickname", "");
                intent.putExtra("red_packet_send_time", "");
                intent.putExtra("GONE", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.linear_back, R.id.iv_qr_code, R.id.iv_phone, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                // Tapping the address before the details have loaded finds it null, so the "没有地址~"
                // toast is shown instead.
                if (!TextUtils.isEmpty(address)) {
                    //得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", address);
                    cmb.setPrimaryClip(clip);
                    ToastUtil.showToast("已复制到剪贴板->" + address);
                } else {
                    ToastUtil.showToast("没有地址~");
                }
                break;
            case R.id.iv_qr_code:

                break;
            case R.id.linear_back:
                finish();
                break;
            case R.id.iv_phone:
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("没有号码~");
                }

                break;
            default:
                break;
        }
    }
}
