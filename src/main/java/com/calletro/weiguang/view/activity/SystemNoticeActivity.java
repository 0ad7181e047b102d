/*
 * Lists system notifications fetched from the server and opens a notice's link in LinkActivity
 * when it is tapped. onCreate sends a token-carrying request with category 4. It receives the
 * result on the main thread, refills the noticeBeanList field and calls initRvNotice. The adapter
 * is built on that same list object, so later refills show up after notifyDataSetChanged.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.OfficialNoticeAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.OfficialNoticeBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ToastUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 系统通知
 */

public class SystemNoticeActivity extends BaseActivity {

    /**
     * 通知栏列表
     */
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;

    private OfficialNoticeAdapter adapter;
    //通知栏数据源
    private List<OfficialNoticeBean> noticeBeanList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        final HashMap<String, Object> map = TokenMap.getTokenMap();
        map.put("category", 4);     //4 系统通知
        // The request runs on the IO scheduler and the callback runs on the main thread, where the
        // list and views can be touched.
        HttpUtil.getInstance().officialNotice(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<OfficialNoticeBean>>>() {

                    @Override
                    protected void onSuccess(HttpResult<List<OfficialNoticeBean>> listHttpResult) {
                        // Cleared before the null check, so a response with no data leaves the
                        // list empty and skips the call to initRvNotice.
                        noticeBeanList.clear();
                        List<OfficialNoticeBean> data = listHttpResult.getData();
                        if (data != null) {
                            noticeBeanList.addAll(data);
                            initRvNotice(noticeBeanList);
                        }
                    }
                });
    }

    /**
     * 通知栏
     */
    private void initRvNotice(List<OfficialNoticeBean> noticeBeanList) {
        // The adapter and layout manager are set up only on the first call; later calls just
        // refresh the existing adapter.
        if (adapter == null) {
            adapter = new OfficialNoticeAdapter(this, R.layout.item_system_notice, noticeBeanList);
            rvNotice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvNotice.setAdapter(adapter);

        }
        adapter.notifyDataSetChanged();
        // Set again on every call; each new listener replaces the previous one.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes noticeBeanList, which matches the adapter because both use the
                // same list.
                OfficialNoticeBean officialNoticeBean = noticeBeanList.get(position);
                if (officialNoticeBean != null) {
                    // A notice without a link only shows a toast; otherwise its title and link are
                    // passed as "TITLE" and "LINK".
                    if (TextUtils.isEmpty(officialNoticeBean.getLink())) {
                        ToastUtil.showToast("当前没有可以跳转的链接");
                    } else {
                        String link = officialNoticeBean.getLink();
                        String title = officialNoticeBean.getTitle();
                        Intent intent = new Intent(SystemNoticeActivity.this, LinkActivity.class);
                        intent.putExtra("TITLE", title);
                        intent.putExtra("LINK", link);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * 返回上一层
     */
    @OnClick(R.id.con_back)
    public void onViewClicked() {
        finish();
    }
}
