/*
 * Maps this app's layout resources to their data binding classes for the androidx data binding
 * runtime. A static table turns each R.layout id into a local code from 1 to 22 (13 is unused),
 * and getDataBinder switches on that code. Before building a binding it checks that the root view's tag equals the
 * matching "layout/<name>_0" string. getLayoutId runs the other way, from a tag back to an
 * R.layout id through LayoutIds, and convertBrIdToString turns a binding-variable id into its name
 * through BrNames. collectDependencies returns the mappers of three other modules, which the
 * runtime consults alongside this one. All tables are filled once in static initializers and only
 * read afterwards.
 */
package cn.torvevan.animcamera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.torvevan.animcamera.databinding.AccountCenterActivityBindingImpl;
import cn.torvevan.animcamera.databinding.AlbumActivityBindingImpl;
import cn.torvevan.animcamera.databinding.AnimGenerateActivityBindingImpl;
import cn.torvevan.animcamera.databinding.AnimGuideActivityBindingImpl;
import cn.torvevan.animcamera.databinding.CameraActivityBindingImpl;
import cn.torvevan.animcamera.databinding.FeedbackActivityBindingImpl;
import cn.torvevan.animcamera.databinding.FilterActivityBindingImpl;
import cn.torvevan.animcamera.databinding.FilterItemBindingImpl;
import cn.torvevan.animcamera.databinding.ImageItemBindingImpl;
import cn.torvevan.animcamera.databinding.LoginActivityBindingImpl;
import cn.torvevan.animcamera.databinding.MainActivityBindingImpl;
import cn.torvevan.animcamera.databinding.PayActivityBindingImpl;
import cn.torvevan.animcamera.databinding.PrivacySettingsActivityBindingImpl;
import cn.torvevan.animcamera.databinding.ResetPasswordActivityBindingImpl;
import cn.torvevan.animcamera.databinding.PrivateAlbumActivityBindingImpl;
import cn.torvevan.animcamera.databinding.SettingsActivityBindingImpl;
import cn.torvevan.animcamera.databinding.SplashActivityBindingImpl;
import cn.torvevan.animcamera.databinding.ViewImageActivityBindingImpl;
import cn.torvevan.animcamera.databinding.ViewImageItemBindingImpl;
import cn.torvevan.animcamera.databinding.VipGoodsItemBindingImpl;
import cn.torvevan.animcamera.databinding.WebViewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module". A new layout needs a new constant, a put in the static block
   * below, a case in getDataBinder and an entry in LayoutIds, and all four must agree.
   */
  private static final int LAYOUT_ACCOUNTCENTERACTIVITY = 1;

  private static final int LAYOUT_ALBUMACTIVITY = 2;

  private static final int LAYOUT_ANIMGENERATEACTIVITY = 3;

  private static final int LAYOUT_ANIMGUIDEACTIVITY = 4;

  private static final int LAYOUT_CAMERAACTIVITY = 5;

  private static final int LAYOUT_FEEDBACKACTIVITY = 6;

  private static final int LAYOUT_FILTERACTIVITY = 7;

  private static final int LAYOUT_FILTERITEM = 8;

  private static final int LAYOUT_IMAGEITEM = 9;

  private static final int LAYOUT_LOGINACTIVITY = 10;

  private static final int LAYOUT_MAINACTIVITY = 11;

  private static final int LAYOUT_PAYACTIVITY = 12;

  private static final int LAYOUT_PRIVACYSETTINGSACTIVITY = 14;

  private static final int LAYOUT_PRIVATEALBUMACTIVITY = 15;

  private static final int LAYOUT_SETTINGSACTIVITY = 16;

  private static final int LAYOUT_SPLASHACTIVITY = 17;

  private static final int LAYOUT_VIEWIMAGEACTIVITY = 18;

  private static final int LAYOUT_VIEWIMAGEITEM = 19;

  private static final int LAYOUT_VIPGOODSITEM = 20;

  private static final int LAYOUT_WEBVIEWACTIVITY = 21;

  private static final int LAYOUT_RESETPASSWORDACTIVITY = 22;

  /**
   * Keyed by R.layout resource id, valued by the local codes above; the capacity of 21 matches the
   * number of puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Order of the puts does not matter; each pairs one resource id with one code, and a
    // duplicated resource id would silently overwrite the earlier code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_center_activity, LAYOUT_ACCOUNTCENTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_activity, LAYOUT_ALBUMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_generate_activity, LAYOUT_ANIMGENERATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anim_guide_activity, LAYOUT_ANIMGUIDEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_activity, LAYOUT_CAMERAACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_activity, LAYOUT_FILTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_item, LAYOUT_FILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_item, LAYOUT_IMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_settings_activity, LAYOUT_PRIVACYSETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.private_album_activity, LAYOUT_PRIVATEALBUMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_activity, LAYOUT_VIEWIMAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_item, LAYOUT_VIEWIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_view_activity, LAYOUT_WEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_password_activity, LAYOUT_RESETPASSWORDACTIVITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; the list is rebuilt with new instances on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.dormedor.DataBinderMapperImpl());
    result.add(new galbedex.lib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Valid ids are 0 to 11; any other id makes SparseArray.get return null, so callers get null
    // rather than an exception.
    return BrNames.namesById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.camera_activity this yields 5 and the CAMERAACTIVITY case runs; an id missing
    // from the table yields 0, skips the whole block, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, and a missing tag throws instead of
      // returning null, so a known layout that lacks its tag fails at once rather than going
      // unbound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTCENTERACTIVITY: {
          // Matching uses equals on the literal, so the tag must be a String with exactly this
          // text; any other value, including a non-String tag, falls through to the
          // IllegalArgumentException, whose message shows the tag that was received.
          if ("layout/account_center_activity_0".equals(tag)) {
            return new AccountCenterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_center_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMACTIVITY: {
          if ("layout/album_activity_0".equals(tag)) {
            return new AlbumActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMGENERATEACTIVITY: {
          if ("layout/anim_generate_activity_0".equals(tag)) {
            return new AnimGenerateActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_generate_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ANIMGUIDEACTIVITY: {
          if ("layout/anim_guide_activity_0".equals(tag)) {
            return new AnimGuideActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anim_guide_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAACTIVITY: {
          if ("layout/camera_activity_0".equals(tag)) {
            return new CameraActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERACTIVITY: {
          if ("layout/filter_activity_0".equals(tag)) {
            return new FilterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERITEM: {
          if ("layout/filter_item_0".equals(tag)) {
            return new FilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEITEM: {
          if ("layout/image_item_0".equals(tag)) {
            return new ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITY: {
          if ("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYSETTINGSACTIVITY: {
          if ("layout/privacy_settings_activity_0".equals(tag)) {
            return new PrivacySettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVATEALBUMACTIVITY: {
          if ("layout/private_album_activity_0".equals(tag)) {
            return new PrivateAlbumActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for private_album_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSACTIVITY: {
          if ("layout/settings_activity_0".equals(tag)) {
            return new SettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGEACTIVITY: {
          if ("layout/view_image_activity_0".equals(tag)) {
            return new ViewImageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_image_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGEITEM: {
          if ("layout/view_image_item_0".equals(tag)) {
            return new ViewImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIPGOODSITEM: {
          if ("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWACTIVITY: {
          if ("layout/web_view_activity_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPASSWORDACTIVITY: {
          if ("layout/reset_password_activity_0".equals(tag)) {
            return new ResetPasswordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_password_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, because every one of the 21 codes has a
    // case that either returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers need only one check for
    // "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idByTag.get(tag);
    // HashMap.get returns null for unknown tags, and unboxing that null would throw, so it is
    // turned into 0 before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and only for known layouts; after that check the
    // method returns null in every case, so no binding is ever built from a view array here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag strings used in getDataBinder: each "layout/<name>_0" tag maps to its
   * R.layout id. As a nested holder class, its static table is filled the first time getLayoutId
   * touches it, not when DataBinderMapperImpl loads.
   */
  private static class LayoutIds {
    /**
     * Capacity 21 matches the 21 tags; each tag must be spelled exactly as in the matching case of
     * getDataBinder, or a view that passes one lookup fails the other.
     */
    private static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(21);
    static {
      idByTag.put("layout/account_center_activity_0", R.layout.account_center_activity);
      idByTag.put("layout/album_activity_0", R.layout.album_activity);
      idByTag.put("layout/anim_generate_activity_0", R.layout.anim_generate_activity);
      idByTag.put("layout/anim_guide_activity_0", R.layout.anim_guide_activity);
      idByTag.put("layout/camera_activity_0", R.layout.camera_activity);
      idByTag.put("layout/feedback_activity_0", R.layout.feedback_activity);
      idByTag.put("layout/filter_activity_0", R.layout.filter_activity);
      idByTag.put("layout/filter_item_0", R.layout.filter_item);
      idByTag.put("layout/image_item_0", R.layout.image_item);
      idByTag.put("layout/login_activity_0", R.layout.login_activity);
      idByTag.put("layout/main_activity_0", R.layout.main_activity);
      idByTag.put("layout/pay_activity_0", R.layout.pay_activity);
      idByTag.put("layout/privacy_settings_activity_0", R.layout.privacy_settings_activity);
      idByTag.put("layout/private_album_activity_0", R.layout.private_album_activity);
      idByTag.put("layout/settings_activity_0", R.layout.settings_activity);
      idByTag.put("layout/splash_activity_0", R.layout.splash_activity);
      idByTag.put("layout/view_image_activity_0", R.layout.view_image_activity);
      idByTag.put("layout/view_image_item_0", R.layout.view_image_item);
      idByTag.put("layout/vip_goods_item_0", R.layout.vip_goods_item);
      idByTag.put("layout/web_view_activity_0", R.layout.web_view_activity);
      idByTag.put("layout/reset_password_activity_0", R.layout.reset_password_activity);
    }
  }

  /**
   * Holds the names of binding variables by their numeric id, for convertBrIdToString; ids are
   * dense from 0 to 11 with no gaps.
   */
  private static class BrNames {
    /**
     * Capacity 12 matches ids 0 through 11, and SparseArray keeps keys sorted, so lookups are
     * binary searches over these 12 entries.
     */
    private static final SparseArray<String> namesById = new SparseArray<String>(12);
    static {
      namesById.put(0, "_all");
      namesById.put(1, "agree");
      namesById.put(2, "allowed");
      namesById.put(3, "goods");
      namesById.put(4, "item");
      namesById.put(5, "name");
      namesById.put(6, "payMethod");
      namesById.put(7, "recommend");
      namesById.put(8, "selectMode");
      namesById.put(9, "selected");
      namesById.put(10, "showAgree");
      namesById.put(11, "viewModel");
    }
  }
}
