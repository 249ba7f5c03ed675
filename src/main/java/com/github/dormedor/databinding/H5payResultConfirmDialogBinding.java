/*
 * The h5pay_result_confirm_dialog layout's views: the three answers to "did the payment go through?" asked
 * on coming back from an H5 payment. The layout binds no variables.
 */
package com.github.dormedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;

/**
 * Gives typed access to the three answer views of the h5pay_result_confirm_dialog layout. Callers
 * get an instance from inflate or bind, and H5payResultConfirmDialogBindingImpl fills the fields.
 */
public abstract class H5payResultConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvNotPay;

  @NonNull
  public final AppCompatTextView tvComplete;

  @NonNull
  public final AppCompatTextView tvPayCanceled;

  /**
   * Receives views that have already been looked up in the inflated tree. The fields are final, so
   * each is set once here and stays the same for the life of the binding.
   */
  protected H5payResultConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvNotPay,
      AppCompatTextView tvComplete,
      AppCompatTextView tvPayCanceled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNotPay = tvNotPay;
    this.tvComplete = tvComplete;
    this.tvPayCanceled = tvPayCanceled;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new views are added to root;
   * otherwise root only supplies their layout parameters.
   */
  @NonNull
  public static H5payResultConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component in place of the default one.
   */
  @Deprecated
  @NonNull
  public static H5payResultConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<H5payResultConfirmDialogBinding>inflateInternal(inflater, R.layout.h5pay_result_confirm_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static H5payResultConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static H5payResultConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<H5payResultConfirmDialogBinding>inflateInternal(inflater, R.layout.h5pay_result_confirm_dialog, null, false, component);
  }

  /**
   * Wraps a view that was already inflated. The view must come from h5pay_result_confirm_dialog,
   * because the lookup is keyed to that layout id.
   */
  public static H5payResultConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static H5payResultConfirmDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the binding is looked up for this same layout id.
    return (H5payResultConfirmDialogBinding)bind(component, view, R.layout.h5pay_result_confirm_dialog);
  }
}
