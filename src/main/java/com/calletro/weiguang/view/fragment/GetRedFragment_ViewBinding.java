/*
 * Finds the history RecyclerView and the total and best-amount TextViews in the given view and
 * stores them in GetRedFragment's fields. Construction fails if any id is missing or of another
 * type. unbind nulls all three fields and throws if it is called again.
 */
package com.calletro.weiguang.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calletro.weiguang.R;

public class GetRedFragment_ViewBinding implements Unbinder {
  private GetRedFragment target;

  @UiThread
  public GetRedFragment_ViewBinding(GetRedFragment target, View source) {
    this.target = target;

    target.rvGet = Utils.findRequiredViewAsType(source, R.id.rv_get, "field 'rvGet'", RecyclerView.class);
    target.tvGetAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_get_all_money, "field 'tvGetAllMoney'", TextView.class);
    target.tvBest = Utils.findRequiredViewAsType(source, R.id.tv_best, "field 'tvBest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetRedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind hit the exception above instead of nulling
    // the fields twice.
    this.target = null;

    target.rvGet = null;
    target.tvGetAllMoney = null;
    target.tvBest = null;
  }
}
