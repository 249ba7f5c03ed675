/*
 * Base binding for the anim_generate_activity layout, exposing its image, close, 2D, download and
 * woman views as public fields that a subclass fills in. Every static inflate and bind leads to
 * the data-binding library with this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), so callers need never supply one. The library chooses the
 * concrete class for the layout, and the casts assume it is this type.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class AnimGenerateActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final RoundTextView text2dView;

  @NonNull
  public final AppCompatTextView downloadTextView;

  @NonNull
  public final RoundTextView womanTextView;

  /**
   * _localFieldCount is the number of observed slots the subclass uses and goes to ViewDataBinding
   * unchanged; the views arrive already found, so this constructor only stores them.
   */
  protected AnimGenerateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatImageView closeImageView, RoundTextView text2dView,
      AppCompatTextView downloadTextView, RoundTextView womanTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.closeImageView = closeImageView;
    this.text2dView = text2dView;
    this.downloadTextView = downloadTextView;
    this.womanTextView = womanTextView;
  }

  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a parent.
    return ViewDataBinding.<AnimGenerateActivityBinding>inflateInternal(inflater, R.layout.anim_generate_activity, null, false, component);
  }

  @NonNull
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AnimGenerateActivityBinding>inflateInternal(inflater, R.layout.anim_generate_activity, root, attachToRoot, component);
  }

  public static AnimGenerateActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimGenerateActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists; the cast assumes the view was inflated from
    // anim_generate_activity.
    return (AnimGenerateActivityBinding)bind(component, view, R.layout.anim_generate_activity);
  }
}
