/*
 * Shows a paged welfare list with pull-to-refresh and load-more. The adapter starts empty, and
 * requestData fetches the page held in mPage. Refresh resets mPage to 1, and load-more increments
 * it, before each calls requestData again. Each response updates welfareBeans, closes the refresh
 * or load-more indicator, pushes the list to the adapter and rebinds three item callbacks. These
 * callbacks copy an address to the clipboard, open a link in LinkActivity, or open the dialer with
 * a phone number. welfareBeans is the shared state: paging writes it, and the callbacks read it by
 * position.
 */
package com.calletro.weiguang.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.WelfareAdapter1;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.WelfareBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.activity.LinkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelfareFragment extends Fragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv_welfare)
    RecyclerView rvWelfare;
    @BindView(R.id.srl_welfare)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    private WelfareAdapter1 adapter;
    private Subscription mSubscription;
    /**
     * A 1-based page index, sent as "page". onRefresh resets it to 1, and onLoadMore raises it by
     * one before each request.
     */
    private int mPage = 1;
    /**
     * Holds every loaded page in order. A page-1 response replaces its contents.
     */
    private List<WelfareBean> welfareBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created with null items so the list can be attached before data arrives. The first
        // response fills it through updateItem.
        adapter = new WelfareAdapter1(getContext(), null);
        rvWelfare.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvWelfare.setAdapter(adapter);
        // The fragment handles both gestures itself, and each one leads back into requestData.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The first load runs with mPage at 1, so it also closes the refresh header.
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest request so its callback cannot reach the views that unbind is about
        // to clear.
        mSubscription.unsubscribe();
        unbinder.unbind();
    }

    private void requestData() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // The page number is added to the map that getTokenMap returns before the request is sent.
        tokenMap.put("page", mPage);
        mSubscription = HttpUtil.getInstance()
                .welfare(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<WelfareBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<WelfareBean>> listHttpResult) {
                        List<WelfareBean> data = listHttpResult.getData();
                        // Later pages are appended here. For example, with mPage at 2 and 10 new
                        // items, the list grows from 10 to 20.
                        welfareBeans.addAll(data);
                        // For page 1 the append above is undone: the list is emptied and refilled
                        // with only this response, so a refresh drops earlier pages.
                        if (mPage == 1) {
                            welfareBeans.clear();
                            welfareBeans.addAll(data);
                            smartRefreshLayout.finishRefresh(true);
                        }
                        // a page shorter than 10 items is the last one
                        if (data.size() < 10) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                        }
                        // The listeners are reattached after every response. They look up
                        // welfareBeans by position, so this list must match what the
                        // adapter shows.
                        adapter.updateItem(welfareBeans);
                        adapter.setOnAddressClickListener(new WelfareAdapter1.OnAddressClickListener() {
                            @Override
                            public void onAddressClick(int position) {
                                WelfareBean welfareBean = welfareBeans.get(position);
                                String address = welfareBean.getAddress();
                                if (!TextUtils.isEmpty(address)) {
                                    // The fragment must be attached here, because the clipboard
                                    // service is taken from getActivity().
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("Label", address);
                                    clipboardManager.setPrimaryClip(clipData);
                                    ToastUtil.showToast("已复制到剪贴板->" + address);
                                } else {
                                    ToastUtil.showToast("没有地址~");
                                }
                            }

                        });
                        adapter.setOnLinkClickListener(new WelfareAdapter1.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(int position) {
                                WelfareBean welfareBean = welfareBeans.get(position);
                                String link = welfareBean.getLink();
                                if (!TextUtils.isEmpty(link)) {
                                    Intent intent = new Intent(getContext(), LinkActivity.class);
                                    // The link is passed to LinkActivity under the "LINK" key.
                                    intent.putExtra("LINK", link);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast("没有链接~");
                                }
                            }
                        });

                        adapter.setOnTelClickListener(new WelfareAdapter1.OnTelClickListener() {
                            @Override
                            public void onTelClick(int position) {
                                WelfareBean welfareBean = welfareBeans.get(position);
                                String phone = welfareBean.getPhone();
                                if (!TextUtils.isEmpty(phone)) {
                                    // ACTION_DIAL only fills the dialer with the number, and the
                                    // user still places the call, so no call permission is needed.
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so that requestData sends the next page.
        mPage++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list and call finishRefresh.
        mPage = 1;
        requestData();
    }
}
