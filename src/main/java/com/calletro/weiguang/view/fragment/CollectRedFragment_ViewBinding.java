/*
 * Finds the RecyclerView with id rv_red_packet in the given view and stores it in
 * CollectRedFragment.rvRedPacket, failing if the view is missing or of another type. unbind nulls
 * that field, and a second unbind throws.
 */
package com.calletro.weiguang.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calletro.weiguang.R;

public class CollectRedFragment_ViewBinding implements Unbinder {
  private CollectRedFragment target;

  @UiThread
  public CollectRedFragment_ViewBinding(CollectRedFragment target, View source) {
    this.target = target;

    target.rvRedPacket = Utils.findRequiredViewAsType(source, R.id.rv_red_packet, "field 'rvRedPacket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectRedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRedPacket = null;
  }
}
