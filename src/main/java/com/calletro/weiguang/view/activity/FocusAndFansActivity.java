/*
 * Hosts two fragments, following and fans, in a ViewPager, with a TabLayout linked to it. onCreate
 * fills fragmentList, then sets the adapter, then links the tabs, so the pager already has its
 * pages when the tabs read their titles from getPageTitle.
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
import com.calletro.weiguang.view.fragment.FansFragment;
import com.calletro.weiguang.view.fragment.FocusFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A tabbed screen showing the accounts the user follows and the user's fans, one fragment per tab.
 */
public class FocusAndFansActivity extends BaseActivity {

    @BindView(R.id.tab_focus)
    TabLayout tabFocus;
    @BindView(R.id.vp_focus)
    ViewPager vpFocus;
    /**
     * Same length and order as fragmentList.
     */
    private String[] mTitles = new String[]{"关注", "粉丝"};
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus_and_fans;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with the colorE72455 resource and an alpha argument of 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorE72455), 0);
        // The order of these adds sets the page order: index 0 is following and 1 is fans,
        // matching the titles at the same index in mTitles.
        fragmentList.add(new FocusFragment());
        fragmentList.add(new FansFragment());
        vpFocus.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter, so the tabs are built from the adapter's page titles.
        tabFocus.setupWithViewPager(vpFocus);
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
            // Returns the instance built in onCreate instead of a new one; the pager can ask again
            // for a page it destroyed earlier.
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
