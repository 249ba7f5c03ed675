/*
 * Exposes the four views of the camera_activity layout as typed public fields and offers static
 * factories that either inflate that layout or bind a view that is already inflated. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.camera_activity, so the concrete
 * subclass for that layout builds the object and fills the fields. Callers then only read the
 * fields.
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

public abstract class CameraActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvAddFilter;

  @NonNull
  public final AppCompatTextView tvGenerateAnim;

  /**
   * Called only by a subclass once it has found the views. The view arguments come in name order
   * and are stored unchanged, so each field is final and set once.
   */
  protected CameraActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iv, AppCompatImageView ivBack, AppCompatTextView tvAddFilter,
      AppCompatTextView tvGenerateAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.ivBack = ivBack;
    this.tvAddFilter = tvAddFilter;
    this.tvGenerateAnim = tvGenerateAnim;
  }

  /**
   * Fills in the default binding component. With attachToRoot false, the parent only supplies
   * layout parameters and the caller attaches the returned root itself.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraActivityBinding>inflateInternal(inflater, R.layout.camera_activity, root, attachToRoot, component);
  }

  /**
   * Passes no parent and no attachment, so the root comes back detached and without layout
   * parameters from a parent.
   */
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CameraActivityBinding>inflateInternal(inflater, R.layout.camera_activity, null, false, component);
  }

  /**
   * Expects the root view of an inflated camera_activity layout, because the layout id passed on
   * selects the binding class.
   */
  public static CameraActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CameraActivityBinding)bind(component, view, R.layout.camera_activity);
  }
}
