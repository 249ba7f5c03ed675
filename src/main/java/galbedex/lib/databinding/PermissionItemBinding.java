/*
 * Holds the views of one permission_item row and its two variables: the PermissionItem shown and
 * whether its permission is allowed. The Impl's setters fill the fields before they mark the
 * binding dirty. A getter therefore returns the new value at once, while the views change only at
 * the next rebind. The inflate and bind overloads work as in PermissionFragmentBinding, with
 * R.layout.permission_item.
 */
package galbedex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;
import galbedex.lib.entity.PermissionItem;

public abstract class PermissionItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvState;

  @Bindable
  protected PermissionItem mItem;

  /**
   * A null here is shown as denied, since the Impl unboxes it with safeUnbox.
   */
  @Bindable
  protected Boolean mAllowed;

  /**
   * The five views come from the Impl's binding slots: divider 5, ivArrow 4, tvDesc 2, tvName 1,
   * tvState 3.
   */
  protected PermissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatImageView ivArrow, AppCompatTextView tvDesc, AppCompatTextView tvName,
      AppCompatTextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  /**
   * Implemented to store the item and schedule a rebind of the name and description texts.
   */
  public abstract void setItem(@Nullable PermissionItem item);

  @Nullable
  public PermissionItem getItem() {
    return mItem;
  }

  /**
   * Implemented to store the value and schedule a rebind of the state text only.
   */
  public abstract void setAllowed(@Nullable Boolean allowed);

  @Nullable
  public Boolean getAllowed() {
    return mAllowed;
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, null, false, component);
  }

  public static PermissionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the Impl built by the mapper; a view whose tag is not permission_item's throws.
    return (PermissionItemBinding)bind(component, view, R.layout.permission_item);
  }
}
