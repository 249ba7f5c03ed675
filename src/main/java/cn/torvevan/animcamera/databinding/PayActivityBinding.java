/*
 * Gives the pay_activity layout a typed handle: public final fields hold its views, including a
 * RecyclerView and a WebView, and mViewModel holds the PayViewModel the layout reads from. Every
 * inflate and bind overload ends in the base class's inflateInternal or bind with
 * R.layout.pay_activity, which returns the concrete subclass that implements setViewModel. Set the
 * view model after inflating; getViewModel returns null until then.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.pay.PayViewModel;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView bottomText;

  @NonNull
  public final AppCompatTextView bottomText1;

  @NonNull
  public final AppCompatTextView bottomText2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView openTipText;

  @NonNull
  public final AppCompatImageView topIcon;

  @NonNull
  public final WebView webView;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it unchanged.
   */
  @Bindable
  protected PayViewModel mViewModel;

  /**
   * The constructor parameters follow a different order from the fields, so each assignment below
   * matches its view by name.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatImageView topIcon, RecyclerView recyclerView,
      AppCompatTextView bottomText, AppCompatTextView bottomText1, AppCompatTextView bottomText2,
      AppCompatTextView openTipText, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.topIcon = topIcon;
    this.recyclerView = recyclerView;
    this.bottomText = bottomText;
    this.bottomText1 = bottomText1;
    this.bottomText2 = bottomText2;
    this.openTipText = openTipText;
    this.webView = webView;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind so the views show its
   * values.
   */
  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so any component registered through DataBindingUtil
    // applies here as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and attachToRoot decides whether the inflated view is added
    // to it.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the root view to its
    // container itself.
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of pay_activity, because the base bind looks up
    // the binding for that layout id.
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
