/*
 * Connects MyBabyActivity's annotated fields and its click handler to the inflated layout, and
 * later releases them. The constructor looks up each view by id under the source view, casts it to
 * the field's type and stores it on the target. Five views also get a DebouncingOnClickListener
 * that forwards to target.onViewClicked, and those views are kept in fields so unbind can detach
 * their listeners. unbind may run at most once after construction: it nulls the target's view
 * fields, removes the listeners and drops its own references.
 */
package com.calletro.weiguang.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calletro.weiguang.R;

public class MyBabyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MyBabyActivity target;

  /**
   * These view fields hold the click targets, kept only so unbind can remove their listeners.
   */
  private View view2131296582;

  private View view2131296346;

  private View view2131296310;

  private View view2131296573;

  private View view2131296658;

  @UiThread
  public MyBabyActivity_ViewBinding(MyBabyActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBabyActivity_ViewBinding(final MyBabyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout mismatch fails here rather than later as a null.
    target.tvBabyCount = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tvBabyCount'", TextView.class);
    target.tvLateMoney = Utils.findRequiredViewAsType(source, R.id.tv_late_money, "field 'tvLateMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvLateMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_late_money_2, "field 'tvLateMoney2'", TextView.class);
    target.tvAllMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_all_money_2, "field 'tvAllMoney2'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // rela_vip is both a field and a click target, so it is found once, cast for the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.rela_vip, "field 'relaVip' and method 'onViewClicked'");
    target.relaVip = Utils.castView(view, R.id.rela_vip, "field 'relaVip'", RelativeLayout.class);
    view2131296658 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonCount1 = Utils.findRequiredViewAsType(source, R.id.tv_person_count1, "field 'tvPersonCount1'", TextView.class);
    target.tvPersonCount2 = Utils.findRequiredViewAsType(source, R.id.tv_person_count2, "field 'tvPersonCount2'", TextView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'tvLeader'", TextView.class);
    // Views bound only for clicks get no field on the target, which is why the description string
    // names just the method.
    view = Utils.findRequiredView(source, R.id.btn_get_benefits, "method 'onViewClicked'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.con_back, "method 'onViewClicked'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_one_level, "method 'onViewClicked'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_two_level, "method 'onViewClicked'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBabyActivity target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call fails at the check above.
    this.target = null;

    target.tvBabyCount = null;
    target.tvLateMoney = null;
    target.tvAllMoney = null;
    target.tvLateMoney2 = null;
    target.tvAllMoney2 = null;
    target.tvMoney = null;
    target.relaVip = null;
    target.tvPersonCount1 = null;
    target.tvPersonCount2 = null;
    target.tvLeader = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
  }
}
