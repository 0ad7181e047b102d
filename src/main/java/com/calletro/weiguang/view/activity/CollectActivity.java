/*
 * Sets up two tabs, each backed by a fragment in a ViewPager, with the titles taken from a fixed
 * array. The fragments are created once in onCreate and served by an inner adapter from the shared
 * list, and the tabs follow the pager through setupWithViewPager.
 */
package com.calletro.weiguang.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.view.fragment.CollectMerchantFragment;
import com.calletro.weiguang.view.fragment.CollectRedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collections: collected merchants and collected red packets, one fragment per tab.
 */
public class CollectActivity extends BaseActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabCollect;
    @BindView(R.id.vp_collect)
    ViewPager vpCollect;
    /**
     * Same length and order as fragmentList.
     */
    private String[] mTitles = new String[]{"商家", "红包"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An alpha of 0 adds no dark overlay, so the status bar shows the colour exactly as given.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorE72455), 0);
        fragmentList.add(new CollectMerchantFragment());
        fragmentList.add(new CollectRedFragment());
        // The fragments must be in the list before the adapter is set, since getItem reads from
        // that list.
        vpCollect.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // The tabs are built from the adapter's page titles, so the adapter must be set before
        // this call.
        tabCollect.setupWithViewPager(vpCollect);
    }

    @OnClick(R.id.con_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An inner class, so it reads fragmentList and mTitles directly. Being a state adapter, it may
     * drop off-screen fragments and ask getItem again, and then it gets back the same stored
     * instance.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, not from fragmentList.
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
