/*
 * Holds the single image view of the filter_item layout plus two values the layout reads, a name
 * string and a FilterAdapter.FilterItem. It also offers static factories that inflate filter_item
 * or bind an existing view. The setters are abstract, so the concrete binding for the layout
 * stores each value in mName or mItem and updates the views. The getters only return what was last
 * set, which is null before any call.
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

import cn.torvevan.animcamera.R;
import cn.wandersnail.widget.RoundImageView;

public abstract class FilterItemBinding extends ViewDataBinding {
  @Bindable
  protected String mName;

  @Bindable
  protected cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem mItem;

  @NonNull
  public final RoundImageView iv;

  /**
   * Only iv is stored here; the name and item start null.
   */
  protected FilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
  }

  /**
   * Null is allowed here, as the annotation states.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setItem(
      @Nullable cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem item);

  @Nullable
  public cn.torvevan.animcamera.ui.filter.FilterAdapter.FilterItem getItem() {
    return mItem;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, the parent only supplies layout
    // parameters and the caller attaches the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, R.layout.filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root is returned without layout parameters from a parent.
    return ViewDataBinding.<FilterItemBinding>inflateInternal(inflater, R.layout.filter_item, null, false, component);
  }

  /**
   * Expects the root view of an inflated filter_item layout.
   */
  public static FilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FilterItemBinding)bind(component, view, R.layout.filter_item);
  }
}
