/*
 * Finds the RecyclerView with id rv_attention in the given view and stores it in
 * FocusFragment.rvAttention, failing if it is absent or has another type. unbind nulls the field,
 * and a second call throws.
 */
package com.calletro.weiguang.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calletro.weiguang.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  @UiThread
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    target.rvAttention = Utils.findRequiredViewAsType(source, R.id.rv_attention, "field 'rvAttention'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAttention = null;
  }
}
