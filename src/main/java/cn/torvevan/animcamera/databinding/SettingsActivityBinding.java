/*
 * Abstract data binding for settings_activity that exposes its back image and ten text views as
 * public final fields and declares no layout variables, so it has no view model, getter or setter.
 * The static factories pass through ViewDataBinding, which inflates or binds the layout and
 * returns the concrete subclass. Each overload without a component argument supplies
 * DataBindingUtil's default component.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.torvevan.animcamera.R;

public abstract class SettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView utilRow;

  @NonNull
  public final AppCompatTextView privacyPolicyRow;

  @NonNull
  public final AppCompatTextView userAgreementRow;

  @NonNull
  public final AppCompatTextView personalInfoRow;

  @NonNull
  public final AppCompatTextView sdkListRow;

  @NonNull
  public final AppCompatTextView contactEmailRow;

  @NonNull
  public final AppCompatTextView contactEmailText;

  @NonNull
  public final AppCompatTextView checkUpdateRow;

  @NonNull
  public final AppCompatTextView aboutRow;

  @NonNull
  public final AppCompatTextView icpRecordText;

  /**
   * _localFieldCount sizes the observer slots a subclass needs, and the concrete binding passes 0.
   * Views must be passed in this parameter order to land in the matching fields.
   */
  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack,
      AppCompatTextView utilRow,
      AppCompatTextView privacyPolicyRow,
      AppCompatTextView userAgreementRow,
      AppCompatTextView personalInfoRow,
      AppCompatTextView sdkListRow,
      AppCompatTextView contactEmailRow,
      AppCompatTextView contactEmailText,
      AppCompatTextView checkUpdateRow,
      AppCompatTextView aboutRow,
      AppCompatTextView icpRecordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.utilRow = utilRow;
    this.privacyPolicyRow = privacyPolicyRow;
    this.userAgreementRow = userAgreementRow;
    this.personalInfoRow = personalInfoRow;
    this.sdkListRow = sdkListRow;
    this.contactEmailRow = contactEmailRow;
    this.contactEmailText = contactEmailText;
    this.checkUpdateRow = checkUpdateRow;
    this.aboutRow = aboutRow;
    this.icpRecordText = icpRecordText;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates settings_activity and adds it to root only when attachToRoot is true. The returned
    // binding's root is the layout's own root either way.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the layout root's params are unresolved and the caller attaches
    // the returned root itself.
    return ViewDataBinding.<SettingsActivityBinding>inflateInternal(inflater, R.layout.settings_activity, null, false, component);
  }

  public static SettingsActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binder is chosen by the settings_activity id, so view must be the root of that layout
    // for the cast to hold.
    return (SettingsActivityBinding)bind(component, view, R.layout.settings_activity);
  }
}
