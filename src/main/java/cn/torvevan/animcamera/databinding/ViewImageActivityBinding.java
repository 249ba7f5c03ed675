/*
 * Binding of view_image_activity: the zoomable photoView and the backView that closes the screen.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.chrisbanes.photoview.PhotoView;

import cn.torvevan.animcamera.R;

/**
 * Holds the back view and the PhotoView of view_image_activity. It has only two inflate overloads
 * and no bind, and both pass the default component straight to inflateInternal.
 */
public abstract class ViewImageActivityBinding extends ViewDataBinding {
  @NonNull
  public final View backView;

  @NonNull
  public final PhotoView photoView;

  /**
   * _localFieldCount sizes the observer slots, and the concrete class passes 0.
   */
  protected ViewImageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backView, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.photoView = photoView;
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the layout to root only when attachToRoot is true.
    return ViewDataBinding.<ViewImageActivityBinding>inflateInternal(inflater, R.layout.view_image_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }
}
