/*
 * Shows a paged, pull-to-refresh list of business-circle posts and one action button whose label
 * reflects the user's publishing status. requestData fetches the page held in mPage and merges it
 * into businessCircleItemBeans, which both the adapter and every row click handler read by
 * position. initInfo runs on each resume and after a successful publish, and sets the button text
 * from the user profile. onViewClicked later switches on that same text, so the label doubles as
 * state. Refresh resets mPage to 1 and load-more increments it before each fetch.
 */
package com.calletro.weiguang.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.BusinessCircleAdapter1;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BusinessCircleItemBean;
import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself in onCreate as both the load-more and the refresh listener of the
 * SmartRefreshLayout.
 */
public class BusinessCircleActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.con_back)
    ConstraintLayout conBack;
    @BindView(R.id.rv_business)
    RecyclerView rvBusiness;
    @BindView(R.id.srl_business)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tab_city)
    TabLayout mTabCity;

    private BusinessCircleAdapter1 adapter;
    private Map<String, Object> tokenMap;
    /**
     * One-based page number sent as "page"; reset to 1 by refresh and after a publish, and
     * incremented by load-more.
     */
    private int mPage = 1;
    /**
     * Backing list shared by the adapter and the click listeners; positions given to the listeners
     * index into it, so it must match what the adapter shows.
     */
    private List<BusinessCircleItemBean> businessCircleItemBeans = new ArrayList<>();
    /**
     * Merchant application status from the profile; "1" produces the "审核中" label when publishing
     * is not allowed.
     */
    private String mer_apply;
    /**
     * Copy of the profile flag where 1 means a post was already published today; checked before
     * the publish screen is opened.
     */
    private int isSendBus;

    /**
     * Labels for the four tabs, added in this order by initTab.
     */
    private final String[] mTitles = {
        "生活/服务", "电商/项目",
        "招聘/求职", "产品/活动"
    };
    /**
     * Built lazily on the first "开通" click and reused for later clicks.
     */
    private AlertDialog.Builder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must happen before the listeners and adapter below touch the injected views.
        ButterKnife.bind(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        tokenMap = TokenMap.getTokenMap();
        // The adapter starts without items; rows arrive through updateItem after the first
        // request.
        adapter = new BusinessCircleAdapter1(this, null);
        rvBusiness.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBusiness.setAdapter(adapter);
        // First page load; mPage is still 1, so the result replaces the list and finishes the
        // refresh indicator.
        requestData();
        initTab();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabCity.addTab(mTabCity.newTab().setText(mTitles[i]));
        }
    }

    //初始化数据
    private void initInfo() {
        // Fetches the profile on a new thread and handles the result on the main thread, because
        // the result writes tvAdd.
        HttpUtil.getInstance().getUserInfo(TokenMap.getTokenMap())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new MySubscriber<HttpResult<UserInfoBean>>() {
                @Override
                protected void onSuccess(HttpResult<UserInfoBean> userInfoBeanHttpResult) {
                    UserInfoBean data = userInfoBeanHttpResult.getData();
                    data.getIdentity();
                    data.getIs_bus();
                    int h_send_bus = data.getH_send_bus();//是否可以发布，1是
                    isSendBus = data.getIsSendBus();//1表示今天已发布过
                    //商家申请状态，"1"为审核中
                    mer_apply = data.getMer_apply();
                    // Publish permission wins over application status: h_send_bus 1 with mer_apply
                    // "1" still shows "发布"; h_send_bus 0 with any other mer_apply shows "开通".
                    if (h_send_bus == 1) {
                        tvAdd.setText("发布");
                    } else {
                        if (mer_apply.equals("1")) {
                            tvAdd.setText("审核中");//审核中
                        } else {
                            tvAdd.setText("开通");
                        }
                    }
                }

                @Override
                protected void onFail(String msg) {
                    // A failure leaves the label and isSendBus at their previous values.
                    super.onFail(msg);
                }
            });
    }

    private void requestData() {
        // A fresh token map is built for each request and given the current page; after two
        // load-mores the request carries page 3.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("page", mPage);
        HttpUtil.getInstance().businessList(tokenMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new MySubscriber<HttpResult<List<BusinessCircleItemBean>>>() {
                @Override
                protected void onSuccess(HttpResult<List<BusinessCircleItemBean>> listHttpResult) {
                    List<BusinessCircleItemBean> data = listHttpResult.getData();
                    // For pages past the first, the new items are appended here. For page 1 the
                    // block below clears the list and keeps only the fresh page, so a refresh
                    // replaces rows instead of duplicating them.
                    businessCircleItemBeans.addAll(data);
                    if (mPage == 1) {
                        businessCircleItemBeans.clear();
                        businessCircleItemBeans.addAll(data);
                        //有数据刷新一下
                        smartRefreshLayout.finishRefresh(true);
                    }
                    // A page with fewer than 10 items is treated as the last one. For example, 7
                    // items marks no more data and stops further load-more, while exactly 10
                    // finishes normally and allows another page.
                    if (data.size() < 10) {
                        //没有更多数据了
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore(true);
                    }
                    // Passes the whole accumulated list, not only the new page.
                    adapter.updateItem(businessCircleItemBeans);

                    // The listeners are installed again after every successful page. Each one
                    // resolves the tapped position against businessCircleItemBeans at click time,
                    // so it sees the latest rows.
                    adapter.setOnAddressClickListener(new BusinessCircleAdapter1.OnAddressClickListener() {
                        @Override
                        public void onAddressClick(int position) {
                            BusinessCircleItemBean itemBean = businessCircleItemBeans.get(position);
                            String address = itemBean.getAddress();
                            // An empty or null address shows a toast instead of writing to the
                            // clipboard.
                            if (!TextUtils.isEmpty(address)) {
                                //获取剪贴板管理器：
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 创建普通字符型ClipData
                                ClipData mClipData = ClipData.newPlainText("Label", address);
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                ToastUtil.showToast("已复制到剪贴板->" + address);
                            } else {
                                ToastUtil.showToast("没有地址~");
                            }
                        }
                    });
                    adapter.setOnItemClickListener(new BusinessCircleAdapter1.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The post id goes to the details screen under "BUSINESS_ID", the key
                            // BusinessDetailsActivity reads.
                            BusinessCircleItemBean itemBean = businessCircleItemBeans.get(position);
                            String id = itemBean.getId();
                            Intent intent = new Intent(BusinessCircleActivity.this, BusinessDetailsActivity.class);
                            intent.putExtra("BUSINESS_ID", id);
                            startActivity(intent);
                        }
                    });
                    adapter.setOnLinkClickListener(new BusinessCircleAdapter1.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(int position) {
                            BusinessCircleItemBean itemBean = businessCircleItemBeans.get(position);
                            String link = itemBean.getLink();
                            // A non-empty link is handed to LinkActivity under "LINK"; an empty
                            // one only shows a toast.
                            if (!TextUtils.isEmpty(link)) {
                                Intent intent = new Intent(BusinessCircleActivity.this, LinkActivity.class);
                                intent.putExtra("LINK", link);
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast("没有链接~");
                            }
                        }
                    });
                    adapter.setOnTelClickListener(new BusinessCircleAdapter1.OnTelClickListener() {
                        @Override
                        public void onTelClick(int position) {
                            BusinessCircleItemBean itemBean = businessCircleItemBeans.get(position);
                            String phone = itemBean.getPhone();
                            if (!TextUtils.isEmpty(phone)) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call.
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

    @OnClick({R.id.con_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            // 按钮文字决定操作：开通、审核中、发布
            case R.id.tv_add:
                // The action is chosen from the visible label that initInfo sets. A label that
                // matches none of the three cases makes the click do nothing.
                switch (tvAdd.getText().toString().trim()) {
                    case "开通":
                        if (builder == null) {
                            builder = new AlertDialog.Builder(this)
                                .setTitle("提示：")
                                .setMessage("VIP和商家用户才能加入商业圈,现在购买?")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(BusinessCircleActivity.this, OpenVipActivity.class));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        }
                        builder.show();
                        break;
                    case "审核中":
                        ToastUtil.showToast("正在审核中,请稍后");
                        break;
                    case "发布":
                        //一天只能发布一次
                        if (isSendBus == 1) {
                            ToastUtil.showToast("您一天只能发一次商业圈");
                        } else {
                            Intent intent = new Intent(this, BusinessPublishActivity.class);
                            // Request code 1319 is matched in onActivityResult to reload after a
                            // publish.
                            startActivityForResult(intent, 1319);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, so the label and the
        // daily-publish flag follow the server state.
        initInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publish screen resets to page 1 and reloads both the
        // list and the profile, so the new post appears and the daily limit takes effect.
        if (requestCode == 1319 && resultCode == RESULT_OK) {
            mPage = 1;
            requestData();
            initInfo();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is incremented before the request so that the next page number is sent.
        mPage++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes requestData replace the list and finish the refresh indicator.
        mPage = 1;
        requestData();
    }
}
