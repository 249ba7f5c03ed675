/*
 * Abstract data binding for reset_password_activity, exposing the back image, three edit boxes and
 * two text controls as public final fields plus a bindable ResetPasswordViewModel. A concrete
 * subclass implements setViewModel and the rebinding. The static inflate and bind overloads all
 * route through ViewDataBinding, and those without a component argument pass DataBindingUtil's
 * default component.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.login.ResetPasswordViewModel;

public abstract class ResetPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final AppCompatEditText passwordEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatTextView resetButton;

  @NonNull
  public final AppCompatTextView sendCodeText;

  /**
   * Returned by getViewModel. Stays null until setViewModel assigns it, and the concrete listeners
   * then do nothing.
   */
  @Bindable
  protected ResetPasswordViewModel mViewModel;

  /**
   * The subclass passes the views found by mapBindings in this parameter order, and
   * _localFieldCount gives how many observed fields it registers.
   */
  protected ResetPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage,
      AppCompatEditText codeEdit,
      AppCompatEditText passwordEdit,
      AppCompatEditText phoneEdit,
      AppCompatTextView resetButton,
      AppCompatTextView sendCodeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.codeEdit = codeEdit;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.resetButton = resetButton;
    this.sendCodeText = sendCodeText;
  }

  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

  @Nullable
  public ResetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and applies app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated layout to root only when attachToRoot is true, and binds the layout's own
    // root, not root.
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, root, attachToRoot, component);
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<ResetPasswordActivityBinding>inflateInternal(inflater, R.layout.reset_password_activity, null, false, component);
  }

  public static ResetPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResetPasswordActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binder is looked up by the reset_password_activity id, so view must be that layout's
    // root.
    return (ResetPasswordActivityBinding)bind(component, view, R.layout.reset_password_activity);
  }
}
