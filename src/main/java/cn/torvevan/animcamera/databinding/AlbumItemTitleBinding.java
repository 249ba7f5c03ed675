/*
 * Wraps the album_item_title layout, whose root is itself the title text view, so bind does no
 * child lookup and stores the same view as both root and titleView. inflate creates the view and
 * passes it to bind.
 */
package cn.torvevan.animcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.torvevan.animcamera.R;

public final class AlbumItemTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView titleView;

  private AlbumItemTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item_title, parent, false);
    // As the view is inflated detached, attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemTitleBinding bind(@NonNull View rootView) {
    // A null root is rejected here, since the casts below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatTextView, or this cast throws ClassCastException.
    AppCompatTextView titleView = (AppCompatTextView) rootView;

    return new AlbumItemTitleBinding((AppCompatTextView) rootView, titleView);
  }
}
