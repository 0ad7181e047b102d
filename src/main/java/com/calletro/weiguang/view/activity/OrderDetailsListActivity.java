/*
 * Lists transaction records page by page, with pull-to-refresh and load-more. requestData sends
 * the current mPage; onRefresh resets it to 1 and onLoadMore increments it before calling
 * requestData. The reply replaces the list for page 1 and appends to it for later pages. It then
 * settles the SmartRefreshLayout state and passes the whole list to OrderDetailsAdapter1.
 */
package com.calletro.weiguang.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.OrderDetailsAdapter1;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.OrderDetailsBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.srl_order)
    SmartRefreshLayout smartRefreshLayout;
    private OrderDetailsAdapter1 orderDetailsAdapter;
    /**
     * Page to request next. Pages start at 1, and page 1 is the only page that replaces the list
     * instead of appending.
     */
    private int mPage = 1;
    /**
     * Rows gathered across all loaded pages. The adapter receives this whole list on each reply.
     */
    private List<OrderDetailsBean> orderDetailsBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts with no data; rows appear once the first reply calls updateItem.
        orderDetailsAdapter = new OrderDetailsAdapter1(this, null);
        rvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvOrder.setAdapter(orderDetailsAdapter);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // The page number is added to the token parameters for each request.
        tokenMap.put("page", mPage);
        HttpUtil.getInstance().transaction(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<List<OrderDetailsBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<OrderDetailsBean>> listHttpResult) {
                        final List<OrderDetailsBean> data = listHttpResult.getData();
                        // For page 1, the list is cleared and refilled below, so its rows appear
                        // only once. For later pages, this line does the append: e.g. 10 rows held
                        // plus page 2 returning 10 gives 20.
                        orderDetailsBeans.addAll(data);
                        if (mPage == 1) {
                            orderDetailsBeans.clear();
                            orderDetailsBeans.addAll(data);
                            // Ends the pull-to-refresh animation. Later pages do not touch the
                            // refresh state.
                            smartRefreshLayout.finishRefresh(true);
                        }
                        // A page of fewer than 10 items closes load-more with no more data;
                        // otherwise it stays open.
                        if (data.size() < 10) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                        }
                        orderDetailsAdapter.updateItem(orderDetailsBeans);
                    }
                });

    }

    @OnClick(R.id.con_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mPage advances before the request, so the first load-more asks for page 2.
        mPage++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset to 1 so the reply replaces the list instead of appending to the old rows.
        mPage = 1;
        requestData();
    }
}
