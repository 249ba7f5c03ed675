/*
 * Binding of image_item, one cell of the private album grid: the picture in image, and the variables
 * item (the cell's PrivateImageItem) and selectMode, which drive the selection mark.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.album.PrivateImageItem;

public abstract class ImageItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  /**
   * The setters in ImageItemBindingImpl write these fields, and the getters only return the last
   * value set.
   */
  @Bindable
  protected PrivateImageItem mItem;

  @Bindable
  protected Boolean mSelectMode;

  /**
   * The caller passes the local field count and the image view it has already found in the
   * inflated layout.
   */
  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setItem(@Nullable PrivateImageItem item);

  @Nullable
  public PrivateImageItem getItem() {
    return mItem;
  }

  /**
   * selectMode is a boxed Boolean, so it may be null, and the implementation unboxes null as
   * false.
   */
  public abstract void setSelectMode(@Nullable Boolean selectMode);

  @Nullable
  public Boolean getSelectMode() {
    return mSelectMode;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates image_item through ViewDataBinding with the app-wide default DataBindingComponent,
    // attaching it to root when asked.
    return ViewDataBinding.<ImageItemBinding>inflateInternal(inflater, R.layout.image_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
