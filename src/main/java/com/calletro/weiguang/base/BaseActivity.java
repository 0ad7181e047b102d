/*
 * Base for screens: adds each created activity to the shared ActivityManager and removes it again
 * when destroyed, around the layout and binding steps that subclasses fill in.
 */
package com.calletro.weiguang.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.calletro.weiguang.util.ActivityManager;

import butterknife.ButterKnife;

/**
 * Sets the layout of getLayoutId(), binds the views, then calls initView() and initData().
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Must follow setContentView, since ButterKnife finds its views in the layout just set;
        // initView, called after it, can then use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getAppManager().removeActivity(this);
    }
}
