/*
 * The vip_goods_item layout (one row of the VIP goods list): its name, recommend tag and prices, bound to
 * the variable goods.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;
import galbedex.lib.entity.AppGoods;

/**
 * Abstract binding for one vip_goods_item row: the four text views are fixed at construction, and
 * the goods variable lives in mGoods. Only the concrete subclass's setGoods writes it and triggers
 * a rebind, while getGoods just reads it back. The inflate and bind overloads differ only in
 * parent, attach flag and component, and the ones without a component use the default one.
 */
public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView goodsName;

  @NonNull
  public final AppCompatTextView nowPrice;

  @NonNull
  public final AppCompatTextView originPrice;

  @NonNull
  public final AppCompatTextView recommendTag;

  /**
   * Null until setGoods is called; the bound views then show no texts and hide the recommend tag.
   */
  @Bindable
  protected AppGoods mGoods;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView goodsName, AppCompatTextView nowPrice, AppCompatTextView originPrice,
      AppCompatTextView recommendTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsName = goodsName;
    this.nowPrice = nowPrice;
    this.originPrice = originPrice;
    this.recommendTag = recommendTag;
  }

  /**
   * Implementations store the value and schedule executeBindings, so the texts change on the next
   * binding pass and not at once.
   */
  public abstract void setGoods(@Nullable AppGoods goods);

  @Nullable
  public AppGoods getGoods() {
    return mGoods;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, root, attachToRoot, component);
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the row to its container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, R.layout.vip_goods_item, null, false, component);
  }

  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a vip_goods_item layout; the cast assumes the binding found
    // for it is of this type.
    return (VipGoodsItemBinding)bind(component, view, R.layout.vip_goods_item);
  }
}
