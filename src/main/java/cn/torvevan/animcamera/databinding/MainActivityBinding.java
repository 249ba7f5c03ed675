/*
 * Gives the main screen's layout a typed handle: each public final field holds one view from the
 * main_activity layout, and the protected mViewModel holds the MainViewModel the layout reads
 * from. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or the base
 * bind with R.layout.main_activity, which returns the concrete subclass. setViewModel is abstract
 * so that subclass can store the model and schedule a rebind. Callers inflate or bind first and
 * then set the view model; until then getViewModel returns null.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView albumImage;

  @NonNull
  public final View albumView;

  @NonNull
  public final AppCompatImageView animImage;

  @NonNull
  public final AppCompatTextView animText;

  @NonNull
  public final View animView;

  @NonNull
  public final AppCompatImageView cameraImage;

  @NonNull
  public final View cameraView;

  @NonNull
  public final AppCompatImageView filterImage;

  @NonNull
  public final View filterView;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView10;

  @NonNull
  public final AppCompatImageView imageView11;

  @NonNull
  public final AppCompatImageView imageView12;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final AppCompatImageView imageView7;

  @NonNull
  public final AppCompatImageView imageView8;

  @NonNull
  public final AppCompatImageView imageView9;

  @NonNull
  public final AppCompatImageView settingsImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView topBackground;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values this binding may watch at
   * once. The view arguments arrive in a different order from the field declarations, so each one
   * is matched by name in the assignments below.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AppCompatImageView imageView1, AppCompatImageView imageView10,
      AppCompatImageView imageView11, AppCompatImageView imageView12, AppCompatImageView imageView2,
      AppCompatImageView imageView3, AppCompatImageView imageView4, AppCompatImageView imageView5,
      AppCompatImageView imageView6, AppCompatImageView imageView7, AppCompatImageView imageView8,
      AppCompatImageView imageView9, AppCompatImageView albumImage, AppCompatImageView animImage,
      AppCompatImageView cameraImage, AppCompatImageView filterImage,
      AppCompatImageView settingsImage, AppCompatImageView topBackground, TextView textView,
      AppCompatTextView animText, AppCompatTextView titleText, View albumView, View animView,
      View cameraView, View filterView) {
    // The base constructor must run first, so the view fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.imageView1 = imageView1;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.albumImage = albumImage;
    this.animImage = animImage;
    this.cameraImage = cameraImage;
    this.filterImage = filterImage;
    this.settingsImage = settingsImage;
    this.topBackground = topBackground;
    this.textView = textView;
    this.animText = animText;
    this.titleText = titleText;
    this.albumView = albumView;
    this.animView = animView;
    this.cameraView = cameraView;
    this.filterView = filterView;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind so the views pick up its
   * values.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so any component registered through DataBindingUtil
    // applies to this inflation too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view in a
    // window or container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_activity and returns its binding. root supplies
    // layout parameters, and attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching, so the inflated view gets
    // no layout parameters from a parent.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from main_activity instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of main_activity, because the base bind looks up
    // the binding for that layout id.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
