/*
 * Turns layout ids and view tags into binding classes for two dialog layouts, and defers every
 * other layout to the base adapters mapper. A layout id maps to a small local id, and the view's
 * tag must then match that layout's tag exactly. BR ids map back to names through a one-entry
 * table.
 */
package com.github.dormedor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.R;

import com.github.dormedor.databinding.H5payResultConfirmDialogBindingImpl;
import com.github.dormedor.databinding.OrderConfirmDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding mapper of this library's layouts (what the data binding compiler generates).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key; 0 therefore means
   * "not one of these layouts".
   */
  private static final int LAYOUT_H5PAYRESULTCONFIRMDIALOG = 1;

  private static final int LAYOUT_ORDERCONFIRMDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.h5pay_result_confirm_dialog, LAYOUT_H5PAYRESULTCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_confirm_dialog, LAYOUT_ORDERCONFIRMDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.order_confirm_dialog gives 2; any other layout gives 0 and ends in
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is set on the inflated root by the layout's binding markup. A view without one
      // cannot be matched to a configuration.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_H5PAYRESULTCONFIRMDIALOG: {
          // The _0 suffix marks the layout's only (default) configuration; any other tag for this
          // layout throws instead of returning null.
          if ("layout/h5pay_result_confirm_dialog_0".equals(tag)) {
            return new H5payResultConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for h5pay_result_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERCONFIRMDIALOG: {
          if ("layout/order_confirm_dialog_0".equals(tag)) {
            return new OrderConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_confirm_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The multi-root form: neither of these layouts is listed for it, so after the tag check the
   * switch falls through and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 ("_all") is known; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as a dependency, so layouts and BR ids that are not here
    // can still be resolved through it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder class is loaded only on its first use, so its table is filled only when a lookup
   * needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/h5pay_result_confirm_dialog_0", cn.torvevan.animcamera.R.layout.h5pay_result_confirm_dialog);
      sKeys.put("layout/order_confirm_dialog_0", cn.torvevan.animcamera.R.layout.order_confirm_dialog);
    }
  }
}
