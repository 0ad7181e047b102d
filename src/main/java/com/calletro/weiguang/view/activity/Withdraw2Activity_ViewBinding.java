/*
 * Assigns Withdraw2Activity's five view fields from views looked up by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. Each lookup fails with a message naming the field when the id is missing or the
 * view has another type. unbind works once; a second call throws IllegalStateException because
 * target has already been set to null.
 */
package com.calletro.weiguang.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calletro.weiguang.R;

public class Withdraw2Activity_ViewBinding implements Unbinder {
  private Withdraw2Activity target;

  @UiThread
  public Withdraw2Activity_ViewBinding(Withdraw2Activity target) {
    // Delegates to the two-argument constructor, searching the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Withdraw2Activity_ViewBinding(Withdraw2Activity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.acbWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'acbWithdraw'", AppCompatButton.class);
    target.mback = Utils.findRequiredViewAsType(source, R.id.con_back, "field 'mback'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Withdraw2Activity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind hit the guard above.
    this.target = null;

    target.tvMoney = null;
    target.rvMoney = null;
    target.etMoney = null;
    target.acbWithdraw = null;
    target.mback = null;
  }
}
