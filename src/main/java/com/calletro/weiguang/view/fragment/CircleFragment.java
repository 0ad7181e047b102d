/*
 * Builds a circle screen with a two-page tabbed pager, two rows of user avatars loaded from the
 * server, and tap areas that open other screens. onViewCreated wires the tabs, pager and child
 * pages, then starts three requests that run on the io scheduler and deliver their replies on the
 * main thread. One reply stores game and shop links that onViewClicked later hands to a web
 * screen, and the other two set avatar images. The avatar requests are held in mSubscriptions and
 * cleared in onDestroyView before the views are unbound. The top avatar row is fetched again
 * whenever the fragment is shown after being hidden.
 */
package com.calletro.weiguang.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BusinessCircleItemBean;
import com.calletro.weiguang.bean.CommonParamsBean;
import com.calletro.weiguang.bean.NewsUserIconBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.view.activity.BusinessCircleActivity;
import com.calletro.weiguang.view.activity.LifeCircleActivity;
import com.calletro.weiguang.view.activity.WebView3Activity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CircleFragment extends Fragment {

    /**
     * Page titles by position: getPageTitle reads mTitles[position], so this array must be at
     * least as long as fragmentList and in the same order, with index 0 titling RecommendFragment
     * and index 1 titling WelfareFragment.
     */
    private final String[] mTitles = {"一个头条", "一个趣事"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.icon_1)
    SimpleDraweeView icon1;
    @BindView(R.id.icon_2)
    SimpleDraweeView icon2;
    @BindView(R.id.icon_3)
    SimpleDraweeView icon3;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.icon_4)
    SimpleDraweeView icon4;
    @BindView(R.id.icon_5)
    SimpleDraweeView icon5;
    @BindView(R.id.icon_6)
    SimpleDraweeView icon6;
    @BindView(R.id.con_life)
    ConstraintLayout conLife;
    @BindView(R.id.con_thing)
    ConstraintLayout conThing;

    /**
     * Child pages served by ViewPagerAdapter; initFragment refills this list each time a view is
     * created.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Both links stay null until the common-params reply arrives, and onViewClicked passes
     * whatever value they hold at click time as the LINK extra.
     */
    private String mMallLink;
    private String mGamesLink;
    /**
     * The icon requests of the current view, cancelled when it is destroyed.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_circle, null);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (String mTitle : mTitles) {
            tabTitle.addTab(tabTitle.newTab().setText(mTitle));
        }
        // The list must be filled before the adapter is set, because the pager calls getCount and
        // getItem as soon as it has an adapter.
        initFragment();
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the titles shown
        // come from mTitles through getPageTitle.
        tabTitle.setupWithViewPager(viewpager);
        initLink();
        initUserIcon();
        initBusinessUserIcon();
    }

    private void initLink() {
        HttpUtil.getInstance().commonParams(TokenMap.getTokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<CommonParamsBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<CommonParamsBean> commonParamsBeanHttpResult) {
                        mGamesLink = commonParamsBeanHttpResult.getData().getGame_url();
                        mMallLink = commonParamsBeanHttpResult.getData().getShop_url();
                    }
                });
    }

    private void initBusinessUserIcon() {
        mSubscriptions.add(HttpUtil.getInstance().businessList(TokenMap.getTokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<BusinessCircleItemBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<BusinessCircleItemBean>> listHttpResult) {
                        List<BusinessCircleItemBean> data = listHttpResult.getData();
                        if (data != null) {
                            // Index 0 goes to icon6, 1 to icon5 and 2 to icon4. Entries past the
                            // third are skipped, and a shorter list leaves the remaining icons as
                            // they were; for example, two items set icon6 and icon5 only.
                            for (int i = 0; i < data.size(); i++) {
                                switch (i) {
                                    case 0:
                                        icon6.setImageURI(data.get(0).getUser_pic());
                                        break;
                                    case 1:
                                        icon5.setImageURI(data.get(1).getUser_pic());
                                        break;
                                    case 2:
                                        icon4.setImageURI(data.get(2).getUser_pic());
                                        break;
                                }
                            }
                        }
                    }
                }));
    }


    private void initUserIcon() {
        mSubscriptions.add(HttpUtil.getInstance().newsUserIcon(TokenMap.getTokenMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<NewsUserIconBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<NewsUserIconBean>> listHttpResult) {
                        List<NewsUserIconBean> data = listHttpResult.getData();
                        // Either all three top icons are set or none are. A reply with fewer than
                        // three entries changes nothing, and entries past the third are ignored.
                        if (data != null && data.size() >= 3) {
                            icon1.setImageURI(data.get(0).getPic());
                            icon2.setImageURI(data.get(1).getPic());
                            icon3.setImageURI(data.get(2).getPic());
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes the pending icon requests but leaves the composite usable, which
        // matters because the same fragment instance may create a new view and add requests again.
        // It runs before unbind, so none of these callbacks reaches a view that has been released.
        mSubscriptions.clear();
        unbinder.unbind();
    }

    /**
     * Six tap targets map to four destinations: two ids open the business circle, two open the
     * life circle, and one each opens the web screen with the game link or the shop link.
     */
    @OnClick({R.id.con_life, R.id.con_thing, R.id.linear_scsx, R.id.linear_fjsj, R.id.linear_ygyx, R.id.linear_ygsc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_scsx:
            case R.id.con_thing: {
                Intent intent = new Intent(getContext(), BusinessCircleActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.linear_fjsj:
            case R.id.con_life: {
                Intent intent = new Intent(getContext(), LifeCircleActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.linear_ygyx: {
                Intent intent = new Intent(getContext(), WebView3Activity.class);
                intent.putExtra("LINK", mGamesLink);
                startActivity(intent);
            }
            break;
            case R.id.linear_ygsc: {
                Intent intent = new Intent(getContext(), WebView3Activity.class);
                intent.putExtra("LINK", mMallLink);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a hide, only the top icon row is requested again.
        // The new request joins mSubscriptions, so the next onDestroyView cancels it.
        if (!hidden) {
            initUserIcon();
        }
    }

    /**
     * Pages come from fragmentList by position. As a FragmentStatePagerAdapter, it may destroy
     * off-screen pages and save their state, calling getItem again when they return.
     */
    private final class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    private void initFragment() {
        // Clearing first keeps the list at two pages when a new view is created for the same
        // fragment instance.
        fragmentList.clear();
        fragmentList.add(new RecommendFragment());
        fragmentList.add(new WelfareFragment());
    }
}
