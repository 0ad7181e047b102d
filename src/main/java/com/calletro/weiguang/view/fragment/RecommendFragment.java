/*
 * Shows a paged list of recommended entries with pull-to-refresh and load-more. requestData sends
 * the token map plus the current page; onRefresh resets the page to 1 and onLoadMore moves to the
 * next page before calling it. Each reply updates the shared boutiqueBeanList, hands it to the
 * adapter, and sets the refresh and load-more state from the size of the page. Three click
 * listeners read entries by position from that same list: one copies the address, one opens the
 * link screen and one opens the dialer.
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
import com.calletro.weiguang.adapter.RecommendAdapter1;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BoutiqueBean;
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

public class RecommendFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.srl_recommend)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    /**
     * 1-based page number, sent as "page" with every request.
     */
    private int mPage = 1;
    private RecommendAdapter1 adapter;

    /**
     * Every loaded page is collected here. The listeners index into it by adapter position, so it
     * must hold the same items, in the same order, as the adapter.
     */
    private List<BoutiqueBean> boutiqueBeanList = new ArrayList<>();
    /**
     * Only the latest request is held here; onDestroyView cancels that one.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no list and first gets items from updateItem in a reply.
        adapter = new RecommendAdapter1(getContext(), null);
        rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvRecommend.setAdapter(adapter);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        requestData();
    }

    private void requestData() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("page", mPage);
        mSubscription = HttpUtil.getInstance().recommend(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<BoutiqueBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<BoutiqueBean>> listHttpResult) {
                        List<BoutiqueBean> data = listHttpResult.getData();
                        // Trace: on page 1 with 10 items, the data is appended and then the list
                        // is cleared and refilled, leaving exactly those 10 items. On page 2 with
                        // 10 more, only this append runs, giving 20.
                        boutiqueBeanList.addAll(data);
                        if (mPage == 1) {
                            boutiqueBeanList.clear();
                            boutiqueBeanList.addAll(data);
                            // The refresh indicator is closed only on the page-1 path, which is
                            // the one a pull-to-refresh takes.
                            smartRefreshLayout.finishRefresh(true);
                        }
                        // 本页不足一页时没有更多数据
                        if (data.size() < 10) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                        }
                        adapter.updateItem(boutiqueBeanList);
                        // The listeners are set again on every reply. Each one reads
                        // boutiqueBeanList when the click happens, so a position always refers to
                        // the current list.
                        adapter.setOnAddressClickListener(new RecommendAdapter1.OnAddressClickListener() {
                            @Override
                            public void onAddressClick(int postion) {
                                BoutiqueBean boutiqueBean = boutiqueBeanList.get(postion);
                                String address = boutiqueBean.getAddress();
                                if (!TextUtils.isEmpty(address)) {
                                    // A non-empty address is copied to the clipboard as a
                                    // plain-text clip labeled "Label"; an empty or null address
                                    // only shows a toast.
                                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("Label", address);
                                    clipboardManager.setPrimaryClip(clipData);
                                    ToastUtil.showToast("已复制到剪贴板->" + address);
                                } else {
                                    ToastUtil.showToast("没有地址~");
                                }
                            }
                        });
                        adapter.setOnLinkClickListener(new RecommendAdapter1.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(int postion) {
                                BoutiqueBean boutiqueBean = boutiqueBeanList.get(postion);
                                String link = boutiqueBean.getLink();
                                if (!TextUtils.isEmpty(link)) {
                                    // The link is passed to LinkActivity under the extra key LINK.
                                    Intent intent = new Intent(getContext(), LinkActivity.class);
                                    intent.putExtra("LINK", link);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showToast("没有链接~");
                                }
                            }
                        });
                        adapter.setOnTelClickListener(new RecommendAdapter1.OnTelClickListener() {
                            @Override
                            public void onTelClick(int postion) {
                                BoutiqueBean boutiqueBean = boutiqueBeanList.get(postion);
                                String phone = boutiqueBean.getPhone();
                                if (!TextUtils.isEmpty(phone)) {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // leaves the user to start the call.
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

    private void initRvRecommend(List<BoutiqueBean> boutiqueBeans) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the most recent request so its reply does not reach views that are about to be
        // unbound.
        mSubscription.unsubscribe();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, so the reply sees mPage above 1 and appends to
        // the list.
        mPage++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply replace the whole list and close the refresh indicator.
        mPage = 1;
        requestData();
    }
}
