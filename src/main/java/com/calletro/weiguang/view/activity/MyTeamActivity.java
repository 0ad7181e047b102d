/*
 * Shows two pages, OneLevelFragment and TwoLevelFragment, in a ViewPager linked to a TabLayout.
 * onCreate fills fragmentList and then builds the adapter. The adapter reads fragmentList and
 * mTitles by position, so both must hold the same number of entries in the same order.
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
import com.calletro.weiguang.view.fragment.OneLevelFragment;
import com.calletro.weiguang.view.fragment.TwoLevelFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.tab_team)
    TabLayout tabTeam;
    @BindView(R.id.vp_team)
    ViewPager vpTeam;
    private String[] mTitles = new String[]{"一级好友", "二级好友"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorE72455), 0);
        fragmentList.add(new OneLevelFragment());
        fragmentList.add(new TwoLevelFragment());
        for (String mTitle : mTitles) {
            tabTeam.addTab(tabTeam.newTab().setText(mTitle));
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        vpTeam.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the tab labels
        // come from mTitles in either case. It also keeps tab selection and paging in step.
        tabTeam.setupWithViewPager(vpTeam);
    }

    @OnClick(R.id.con_back)
    public void onViewClicked() {
        finish();
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Returns the stored instance for position 0 or 1. An index past fragmentList's size
            // throws.
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, which is 2. It must not exceed fragmentList's size, or
            // getItem would be asked for a missing index.
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
