/*
 * Finds the RecyclerView with id rv_merchant in the given view and stores it in
 * CollectMerchantFragment.rvMerchant, failing if the id is absent or not a RecyclerView. unbind
 * nulls that field and throws if it is called a second time.
 */
package com.calletro.weiguang.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calletro.weiguang.R;

public class CollectMerchantFragment_ViewBinding implements Unbinder {
  private CollectMerchantFragment target;

  @UiThread
  public CollectMerchantFragment_ViewBinding(CollectMerchantFragment target, View source) {
    this.target = target;

    target.rvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'rvMerchant'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectMerchantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMerchant = null;
  }
}
