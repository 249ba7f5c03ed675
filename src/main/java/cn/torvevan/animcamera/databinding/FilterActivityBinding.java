/*
 * Holds the filter_activity views together with the FilterViewModel that the layout reads from,
 * and offers static factories that inflate that layout or bind an existing view. After creating it
 * through inflate or bind, a caller passes a model to setViewModel. The subclass implements
 * setViewModel, and from the model it decides what the views show. getViewModel only returns the
 * stored reference.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.filter.FilterViewModel;

public abstract class FilterActivityBinding extends ViewDataBinding {
  /**
   * Written only through setViewModel and null until then. The subclass treats a null model as
   * having no values.
   */
  @Bindable
  protected FilterViewModel mViewModel;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views are stored in name order, and the subclass maps layout slots into these positions.
   */
  protected FilterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomBg, AppCompatImageView iv, AppCompatImageView ivBack,
      AppCompatImageView ivDownload, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBg = bottomBg;
    this.iv = iv;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.recyclerView = recyclerView;
  }

  /**
   * Implemented by the subclass, which also marks the model dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable FilterViewModel viewModel);

  @Nullable
  public FilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, the caller attaches the returned
    // root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterActivityBinding>inflateInternal(inflater, R.layout.filter_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root is returned detached.
    return ViewDataBinding.<FilterActivityBinding>inflateInternal(inflater, R.layout.filter_activity, null, false, component);
  }

  /**
   * Expects the root view of an inflated filter_activity layout.
   */
  public static FilterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FilterActivityBinding)bind(component, view, R.layout.filter_activity);
  }
}
