/*
 * Declares the view references and the view-model slot for the private album screen, together with
 * the static entry points that inflate or attach that layout. Every inflate and bind overload
 * funnels into the base class with R.layout.private_album_activity. They use the default binding
 * component unless one is passed. The concrete subclass supplies setViewModel and the logic that
 * moves values between the model and these views.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvevan.animcamera.R;
import cn.torvevan.animcamera.ui.album.PrivateAlbumViewModel;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class PrivateAlbumActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatImageView ivTakePhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvExitSelect;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvImport;

  @NonNull
  public final RoundTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only the subclass's setViewModel writes this field, and it stays null until then; getViewModel
   * returns it as is.
   */
  @Bindable
  protected PrivateAlbumViewModel mViewModel;

  /**
   * The subclass passes its observed-field count and the views it found in the layout; this
   * constructor just stores them after the base setup.
   */
  protected PrivateAlbumActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPassword, AppCompatImageView ivClose, AppCompatImageView ivEmpty,
      AppCompatImageView ivTakePhoto, RecyclerView recyclerView, View topView,
      AppCompatTextView tvDelete, AppCompatTextView tvEmpty, AppCompatTextView tvExitSelect,
      AppCompatTextView tvExport, AppCompatTextView tvImport, RoundTextView tvOk,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.ivClose = ivClose;
    this.ivEmpty = ivEmpty;
    this.ivTakePhoto = ivTakePhoto;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvDelete = tvDelete;
    this.tvEmpty = tvEmpty;
    this.tvExitSelect = tvExitSelect;
    this.tvExport = tvExport;
    this.tvImport = tvImport;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  /**
   * In the implementation this stores the model, marks it dirty and schedules a rebind; with null,
   * every bound value falls back to its default on the next pass.
   */
  public abstract void setViewModel(@Nullable PrivateAlbumViewModel viewModel);

  @Nullable
  public PrivateAlbumViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, so no parent layout params apply and the view is not attached.
   */
  @NonNull
  public static PrivateAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; in either case root supplies the
   * layout params.
   */
  @NonNull
  public static PrivateAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrivateAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.private_album_activity and returns the binding created for
    // it with the given component.
    return ViewDataBinding.<PrivateAlbumActivityBinding>inflateInternal(inflater, R.layout.private_album_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PrivateAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivateAlbumActivityBinding>inflateInternal(inflater, R.layout.private_album_activity, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from this layout, using the default
   * component.
   */
  public static PrivateAlbumActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivateAlbumActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from private_album_activity; a view from another layout would
    // not yield this binding type.
    return (PrivateAlbumActivityBinding)bind(component, view, R.layout.private_album_activity);
  }
}
