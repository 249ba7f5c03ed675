/*
 * Binding of view_image_item, one page of the private album's image viewer: the picture in image.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatImageView;

import cn.torvevan.animcamera.R;

/**
 * Abstract binding for the view_image_item layout that holds its single image view, assigned once
 * by the concrete subclass. Both inflate overloads resolve to inflateInternal with this layout and
 * the default binding component, so a custom component cannot be passed here.
 */
public abstract class ViewImageItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  protected ViewImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ViewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewImageItemBinding>inflateInternal(inflater, R.layout.view_image_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }
}
