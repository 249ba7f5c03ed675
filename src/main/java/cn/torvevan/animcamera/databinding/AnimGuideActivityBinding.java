/*
 * Base binding for the anim_guide_activity layout, exposing its background, start button, close
 * and text views as public fields that a subclass fills in. All static inflate and bind overloads
 * reach the data-binding library with this layout id, and the ones without a component supply
 * DataBindingUtil.getDefaultComponent(). The component-taking overloads are deprecated. The casts
 * assume the library returns this type for the layout.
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

public abstract class AnimGuideActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final AppCompatTextView startButtonView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged; the views come already found, so the
   * constructor only stores them.
   */
  protected AnimGuideActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backgroundImageView, AppCompatTextView startButtonView,
      AppCompatImageView closeImageView, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageView = backgroundImageView;
    this.startButtonView = startButtonView;
    this.closeImageView = closeImageView;
    this.textView = textView;
  }

  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated root gets no parent layout parameters.
    return ViewDataBinding.<AnimGuideActivityBinding>inflateInternal(inflater, R.layout.anim_guide_activity, null, false, component);
  }

  @NonNull
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AnimGuideActivityBinding>inflateInternal(inflater, R.layout.anim_guide_activity, root, attachToRoot, component);
  }

  public static AnimGuideActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimGuideActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree; the cast assumes it came from anim_guide_activity.
    return (AnimGuideActivityBinding)bind(component, view, R.layout.anim_guide_activity);
  }
}
