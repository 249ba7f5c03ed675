/*
 * Turns this module's two binding layouts into their binding classes. A layout resource id is
 * mapped to a small local constant, the root view's tag is checked against the expected tag, and
 * the matching Impl is built. Ids it does not know give null or 0, so the runtime can try the
 * mapper from collectDependencies. It also turns variable ids back into their names.
 */
package galbedex.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;
import galbedex.lib.databinding.PermissionFragmentBindingImpl;
import galbedex.lib.databinding.PermissionItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding mapper of this library's layouts (what the data binding compiler generates).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_PERMISSIONFRAGMENT = 1;

  private static final int LAYOUT_PERMISSIONITEM = 2;

  /**
   * Maps a layout resource id to a local constant; ids absent from it read as 0, which
   * getDataBinder treats as not belonging to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_fragment, LAYOUT_PERMISSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_item, LAYOUT_PERMISSIONITEM);
  }

  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(2);

  static {
    LAYOUT_ID_BY_TAG.put("layout/permission_fragment_0", R.layout.permission_fragment);
    LAYOUT_ID_BY_TAG.put("layout/permission_item_0", R.layout.permission_item);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // Without the layout tag the variant cannot be checked, so an untagged view is rejected.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PERMISSIONFRAGMENT: {
          // Only the one known tag of each layout is accepted; any other tag throws rather than
          // binding the wrong views.
          if ("layout/permission_fragment_0".equals(tag)) {
            return new PermissionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONITEM: {
          if ("layout/permission_item_0".equals(tag)) {
            return new PermissionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Binding across several root views is not supported here, so the runtime gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_ID_BY_TAG.get(tag);
    // A null or unknown tag gives 0, meaning no layout of this module.
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids give null, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the runtime fall back to the base adapters' mapper for layouts and variable ids not
    // listed here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

    static {
      // Id 0 is the data binding catch-all that stands for every variable.
      sKeys.put(0, "_all");
      sKeys.put(cn.torvevan.animcamera.BR.allowed, "allowed");
      sKeys.put(cn.torvevan.animcamera.BR.item, "item");
    }
  }
}
