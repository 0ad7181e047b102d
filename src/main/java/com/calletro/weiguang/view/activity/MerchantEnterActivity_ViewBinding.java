/*
 * Connects MerchantEnterActivity to its layout. The constructor finds each required view in the
 * given root, casts it to its field type and assigns it to the activity. It also puts a debouncing
 * click listener on the five clickable views, all of which forward to onViewClicked. unbind
 * reverses this by nulling the activity's fields and detaching the listeners, and it can run only
 * once.
 */
package com.calletro.weiguang.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;

/**
 * Keeps its own references to the clickable views, including tv_cancel and btn_enter which have no
 * activity field, so unbind can detach their listeners.
 */
public class MerchantEnterActivity_ViewBinding implements Unbinder {
  private MerchantEnterActivity target;

  private View iconView;
  private View conLicenseView;
  private View conTypeView;
  private View tvCancelView;
  private View btnEnterView;

  @UiThread
  public MerchantEnterActivity_ViewBinding(MerchantEnterActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole content set by
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantEnterActivity_ViewBinding(final MerchantEnterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", SimpleDraweeView.class);
    iconView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // handled, so a double tap on Enter cannot submit twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etShopname = Utils.findRequiredViewAsType(source, R.id.et_shopname, "field 'etShopname'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rvEnvironment = Utils.findRequiredViewAsType(source, R.id.rv_environment, "field 'rvEnvironment'", RecyclerView.class);
    target.etSay = Utils.findRequiredViewAsType(source, R.id.et_say, "field 'etSay'", EditText.class);
    target.linearUpload = Utils.findRequiredViewAsType(source, R.id.linear_upload, "field 'linearUpload'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.con_license, "field 'conLicense' and method 'onViewClicked'");
    target.conLicense = Utils.castView(view, R.id.con_license, "field 'conLicense'", ConstraintLayout.class);
    conLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.simpleLicense = Utils.findRequiredViewAsType(source, R.id.simple_license, "field 'simpleLicense'", SimpleDraweeView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.con_type, "field 'conType' and method 'onViewClicked'");
    target.conType = Utils.castView(view, R.id.con_type, "field 'conType'", ConstraintLayout.class);
    conTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_cancel and btn_enter only get the click listener; no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onViewClicked'");
    btnEnterView = view;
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
    MerchantEnterActivity target = this.target;
    // A second unbind throws, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.etShopname = null;
    target.etAddress = null;
    target.etNickname = null;
    target.etPhone = null;
    target.rvEnvironment = null;
    target.etSay = null;
    target.linearUpload = null;
    target.conLicense = null;
    target.simpleLicense = null;
    target.tvType = null;
    target.conType = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // activity.
    iconView.setOnClickListener(null);
    iconView = null;
    conLicenseView.setOnClickListener(null);
    conLicenseView = null;
    conTypeView.setOnClickListener(null);
    conTypeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
