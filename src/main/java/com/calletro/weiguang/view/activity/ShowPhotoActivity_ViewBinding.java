/*
 * Connects ShowPhotoActivity's view fields and its close button to the views in a layout. The
 * constructor looks up each id, checks its type and assigns it to the activity's package-private
 * fields. It also routes clicks on R.id.finish to onViewClicked. unbind reverses all of this and
 * can be called only once.
 */
package com.calletro.weiguang.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;

public class ShowPhotoActivity_ViewBinding implements Unbinder {
    private ShowPhotoActivity target;

    private View finishView;

    @UiThread
    public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target) {
        // Looks views up in the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowPhotoActivity_ViewBinding(final ShowPhotoActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or has a
        // different view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.simpleIcon = Utils.findRequiredViewAsType(source, R.id.simple_icon, "field 'simpleIcon'", SimpleDraweeView.class);
        target.linearWall = Utils.findRequiredViewAsType(source, R.id.linear_wall, "field 'linearWall'", LinearLayout.class);

        // Keeps the click view so unbind can remove its listener later.
        View view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
        finishView = view;
        // The debouncing listener suppresses rapid repeat taps, so finish is not triggered twice
        // in a burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowPhotoActivity target = this.target;
        // Clearing target first makes a second call fail here rather than null fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvPhoto = null;
        target.tvContent = null;
        target.tvNickname = null;
        target.tvTime = null;
        target.simpleIcon = null;
        target.linearWall = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
