/*
 * Binds the SettingsPageFragment layout to the fragment with ButterKnife helpers. Each required
 * view is found by id in source, cast to its field type and stored in the target's public fields,
 * and taps are routed to the fragment's handler methods. The constructor keeps each view that got
 * a listener in a field of its own, so unbind can detach those listeners and clear the references.
 * Binding needs the inflated layout. unbind may run once; a second call throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsPageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * cleared.
   */
  public SettingsPageFragment target;

  public View backView;

  public View quickCleanView;

  public View userContractView;

  public View privatePolicyView;

  public View aboutView;

  public View quickCleanSwitchView;

  public View memorySpaceAnalyzeView;

  public View mailView;

  @UiThread
  public SettingsPageFragment_ViewBinding(final SettingsPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout mismatch shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the re-enable
    // message posted after the first click has run. A quick double tap therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The quick-clean row and the back button share the fragment's onClick, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.layout_quick_clean, "field 'layoutQuickClean' and method 'onClick'");
    target.layoutQuickClean = Utils.castView(view, R.id.layout_quick_clean, "field 'layoutQuickClean'", RelativeLayout.class);
    quickCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_contract, "field 'layoutUserContract' and method 'jumpUserContractPage'");
    target.layoutUserContract = Utils.castView(view, R.id.layout_user_contract, "field 'layoutUserContract'", RelativeLayout.class);
    userContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpUserContractPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_private_policy, "field 'layoutPrivatePolicy' and method 'jumpPrivatePolicyPage'");
    target.layoutPrivatePolicy = Utils.castView(view, R.id.layout_private_policy, "field 'layoutPrivatePolicy'", RelativeLayout.class);
    privatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpPrivatePolicyPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'jumpAboutPage'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.jumpAboutPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_quick_clean, "field 'switchQuickClean' and method 'handleSwitchStateChanged'");
    target.switchQuickClean = Utils.castView(view, R.id.switch_quick_clean, "field 'switchQuickClean'", Switch.class);
    // The switch gets a checked-change listener rather than a debounced click listener. It fires
    // for setChecked calls made in code as well as for taps, which is how setQuickCleanChecked
    // reaches handleSwitchStateChanged.
    quickCleanSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The VdsAgent hook sees the change before the fragment does.
        VdsAgent.onCheckedChanged(this, button, isChecked);
        target.handleSwitchStateChanged(isChecked);
      }
    });
    // The ad container and the red dot are bound as fields only; no listener is attached.
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainerView'", ViewGroup.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    // Bound only for its click listener, so the fragment has no field for this view; the reference
    // is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.layout_app_memory_space_analyze, "method 'onAppMemorySpaceAnalyzeClick'");
    memorySpaceAnalyzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAppMemorySpaceAnalyzeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_mail, "method 'sendMail'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field cleared before the rest runs, so a second
    // unbind hits the null check and throws.
    SettingsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.layoutQuickClean = null;
    target.layoutUserContract = null;
    target.layoutPrivatePolicy = null;
    target.layoutAbout = null;
    target.switchQuickClean = null;
    target.mAdContainerView = null;
    target.ivRedDot = null;

    // Each stored view loses its listener, so the views stop holding the anonymous classes that
    // capture the fragment. The switch's checked listener is cleared the same way, after casting
    // back to CompoundButton.
    backView.setOnClickListener(null);
    backView = null;
    quickCleanView.setOnClickListener(null);
    quickCleanView = null;
    userContractView.setOnClickListener(null);
    userContractView = null;
    privatePolicyView.setOnClickListener(null);
    privatePolicyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    ((CompoundButton) quickCleanSwitchView).setOnCheckedChangeListener(null);
    quickCleanSwitchView = null;
    memorySpaceAnalyzeView.setOnClickListener(null);
    memorySpaceAnalyzeView = null;
    mailView.setOnClickListener(null);
    mailView = null;
  }
}
