/*
 * Shows two child pages in a ViewPager with tabs bound to a TabLayout, plus a tappable area that
 * opens TaskActivity. onCreateView inflates the layout and binds the views through ButterKnife.
 * onViewCreated then fills fragmentList and attaches the adapter, so it relies on the fields bound
 * just before it. onDestroyView releases the binding. The inner adapter reads pages from
 * fragmentList and titles from mTitles by the same index, so the two must keep the same length.
 */
package com.calletro.weiguang.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calletro.weiguang.R;
import com.calletro.weiguang.view.activity.TaskActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Task circle tab: an entry to today's tasks, and two pages over the red packets the user opened
 * and the ones the user sent.
 */
public class MessageFragment extends Fragment {

    /**
     * Tab titles by page index, in the order of fragmentList.
     */
    private final String[] mTitles = {"我打开的红包", "我发布的红包"};

    /**
     * Bound in onCreateView and set back to null by unbind in onDestroyView, so these views are
     * usable only between those two calls.
     */
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Shared with the adapter; the page at each index takes its title from mTitles at that index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Kept from bind so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment can outlive its view, so onViewCreated may run again on the same instance.
        // Without the clear, the list would grow to four pages while mTitles still has two, and
        // getPageTitle would index past its end.
        fragmentList.clear();
        fragmentList.add(new GetRedFragment());
        fragmentList.add(new SendRedFragment());
        // The child fragment manager ties the pages' saved state to this fragment rather than to
        // the host activity.
        viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Creates one tab per adapter page, with the text from getPageTitle, so the adapter has to
        // be set first.
        tabTitle.setupWithViewPager(viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.con_task)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), TaskActivity.class));
    }

    /**
     * The state adapter may drop a page and later ask for it again. getItem returns the same
     * instance kept in fragmentList each time rather than building a new one.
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
}
