/*
 * Exposes the album_activity views as typed fields, keeps the AlbumViewModel reference used by the
 * layout, and offers static factories that inflate the layout or wrap an existing root view. The
 * factories without a component fall through to deprecated overloads, which hand the layout id to
 * ViewDataBinding to create the concrete binding. getViewModel returns whatever mViewModel holds,
 * which stays null until it is assigned. Setting the model is left to the subclass through the
 * abstract setViewModel.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.album.AlbumViewModel;

/**
 * Binding for album_activity. It holds the AlbumViewModel whose LiveData drives the progress bar,
 * the empty text and selectButton.
 */
public abstract class AlbumActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView takePhotoImage;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView selectButton;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected AlbumViewModel mViewModel;

  /**
   * Views arrive in the order closeImage, takePhotoImage, imageList, topView, selectButton,
   * titleText. _localFieldCount tells the parent how many observable fields the subclass tracks.
   */
  protected AlbumActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImage, AppCompatImageView takePhotoImage, RecyclerView imageList,
      View topView, AppCompatTextView selectButton, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.takePhotoImage = takePhotoImage;
    this.imageList = imageList;
    this.topView = topView;
    this.selectButton = selectButton;
    this.titleText = titleText;
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates album_activity under the given parent; attachToRoot decides whether the new root is
    // added to it or only takes its layout params.
    return ViewDataBinding.<AlbumActivityBinding>inflateInternal(inflater, R.layout.album_activity, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return ViewDataBinding.<AlbumActivityBinding>inflateInternal(inflater, R.layout.album_activity, null, false, component);
  }

  public static AlbumActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an album_activity layout.
    return (AlbumActivityBinding)bind(component, view, R.layout.album_activity);
  }

  @Nullable
  public AlbumViewModel getViewModel() {
    // Returns null while no view model has been assigned.
    return mViewModel;
  }

  /**
   * Accepts null, as annotated; how the new model reaches the views is decided by the subclass
   * implementation.
   */
  public abstract void setViewModel(@Nullable AlbumViewModel viewModel);
}
