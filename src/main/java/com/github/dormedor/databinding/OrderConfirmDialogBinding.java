/*
 * The order_confirm_dialog layout's views: the goods, the account and the amount of the order about to be
 * placed, and its cancel and pay buttons. The layout binds no variables.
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
 * Gives typed access to the order_confirm_dialog views: three read-only texts for goods, account
 * and amount, plus the cancel and pay buttons. OrderConfirmDialogBindingImpl supplies them after
 * looking them up by id.
 */
public abstract class OrderConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPay;

  /**
   * The five views come in slot order from the tree walk. The final fields are assigned once and
   * never reassigned.
   */
  protected OrderConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvGoodsName,
      AppCompatTextView tvUsername,
      AppCompatTextView tvAmount,
      AppCompatTextView tvCancel,
      AppCompatTextView tvPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGoodsName = tvGoodsName;
    this.tvUsername = tvUsername;
    this.tvAmount = tvAmount;
    this.tvCancel = tvCancel;
    this.tvPay = tvPay;
  }

  /**
   * Inflates with the default binding component. root decides the layout parameters and, when
   * attachToRoot is true, also becomes the parent.
   */
  @NonNull
  public static OrderConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with a caller-chosen binding component in place of the
   * default.
   */
  @Deprecated
  @NonNull
  public static OrderConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderConfirmDialogBinding>inflateInternal(inflater, R.layout.order_confirm_dialog, root, attachToRoot, component);
  }

  /**
   * Without a parent the returned root has no layout parameters until the caller adds it to a
   * container.
   */
  @NonNull
  public static OrderConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderConfirmDialogBinding>inflateInternal(inflater, R.layout.order_confirm_dialog, null, false, component);
  }

  /**
   * Binds a view tree that already exists, for example a dialog's content inflated elsewhere. That
   * tree must have been inflated from order_confirm_dialog.
   */
  public static OrderConfirmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderConfirmDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed to order_confirm_dialog, so the returned binding is of this type and the
    // cast holds.
    return (OrderConfirmDialogBinding)bind(component, view, R.layout.order_confirm_dialog);
  }
}
