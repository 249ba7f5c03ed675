/*
 * Gives the login screen typed access to the views of login_activity and to its LoginViewModel
 * variable. The static inflate and bind methods all pass through ViewDataBinding with a binding
 * component, which is the app-wide default unless one is given, and they return the concrete
 * binding for that layout. Callers then read views from the public fields and pass the view model
 * to setViewModel, which LoginActivityBindingImpl implements.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.login.LoginViewModel;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox agreementCheck;

  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final AppCompatTextView loginButton;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatTextView sendCodeText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Holds the last view model given to setViewModel. getViewModel returns it unchanged, and it is
   * null until one is set.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * Receives the seven views already looked up in the inflated layout, in the same order as the
   * fields they fill.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox agreementCheck,
      AppCompatEditText codeEdit,
      AppCompatTextView loginButton,
      AppCompatEditText phoneEdit,
      AppCompatTextView sendCodeText,
      AppCompatTextView subtitleText,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheck = agreementCheck;
    this.codeEdit = codeEdit;
    this.loginButton = loginButton;
    this.phoneEdit = phoneEdit;
    this.sendCodeText = sendCodeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument form, which inflates login_activity into
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    // Binds a view that already holds the inflated login_activity layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
