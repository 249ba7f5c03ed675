/*
 * Gives typed access to the permission_fragment layout's RecyclerView and offers two ways to get
 * that binding: inflate builds the views, while bind attaches to views already inflated. Every
 * overload ends in inflateInternal or bind with R.layout.permission_fragment, which the data
 * binding runtime resolves through its mappers.
 */
package galbedex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvevan.animcamera.R;

public abstract class PermissionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the Impl passes 0.
   */
  protected PermissionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionFragmentBinding>inflateInternal(inflater, R.layout.permission_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with no parent, the root's layout params are not taken from a container.
    return ViewDataBinding.<PermissionFragmentBinding>inflateInternal(inflater, R.layout.permission_fragment, null, false, component);
  }

  public static PermissionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds PermissionFragmentBindingImpl for this layout; a
    // view with a wrong tag throws inside bind.
    return (PermissionFragmentBinding)bind(component, view, R.layout.permission_fragment);
  }
}
