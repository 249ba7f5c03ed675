/*
 * Exposes the views of the account_center_activity layout as typed fields, and offers static
 * factories that build a binding either by inflating that layout or by wrapping a view that is
 * already inflated. The factories without a component argument pass DataBindingUtil's default
 * component to their deprecated overloads. Those overloads hand the layout id to ViewDataBinding,
 * which creates the concrete binding.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;

/**
 * Declares no bindable variables, so the concrete subclass only receives each view already cast
 * and stores it in these fields.
 */
public abstract class AccountCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView deleteAccountText;

  @NonNull
  public final AppCompatTextView logoutText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * _localFieldCount tells the parent how many observable fields the subclass tracks. The views
   * arrive in the order backImage, topView, deleteAccountText, logoutText, titleText, and a
   * subclass must pass them in that order.
   */
  protected AccountCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage, View topView, AppCompatTextView deleteAccountText,
      AppCompatTextView logoutText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.topView = topView;
    this.deleteAccountText = deleteAccountText;
    this.logoutText = logoutText;
    this.titleText = titleText;
  }

  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, and the returned root is
    // not added to it.
    return ViewDataBinding.<AccountCenterActivityBinding>inflateInternal(inflater, R.layout.account_center_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root has no parent layout params until it is
    // attached somewhere.
    return ViewDataBinding.<AccountCenterActivityBinding>inflateInternal(inflater, R.layout.account_center_activity, null, false, component);
  }

  public static AccountCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an account_center_activity layout.
    return (AccountCenterActivityBinding)bind(component, view, R.layout.account_center_activity);
  }
}
