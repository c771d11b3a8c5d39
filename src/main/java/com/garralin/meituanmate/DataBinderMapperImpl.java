/*
 * Turns an inflated view into its typed binding for this module's sixteen layouts, and turns tags
 * and variable ids into layout ids and names. getDataBinder first checks that the layout id
 * belongs here. It then requires the root view's tag string and the layout id to name the same
 * layout before it constructs the matching Impl. LAYOUT_IDS and the switch must list the same
 * tags, so adding a layout means editing both. BR_NAMES gives names for variable ids 0 to 10.
 */
package com.garralin.meituanmate;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralin.meituanmate.databinding.ActivityCrudeScoreBindingImpl;
import com.garralin.meituanmate.databinding.ActivityLoginBindingImpl;
import com.garralin.meituanmate.databinding.ActivityMainBindingImpl;
import com.garralin.meituanmate.databinding.ActivityManualSortingDetailBindingImpl;
import com.garralin.meituanmate.databinding.ActivityManualSortingListBindingImpl;
import com.garralin.meituanmate.databinding.ActivityScanBindingImpl;
import com.garralin.meituanmate.databinding.ActivitySplashBindingImpl;
import com.garralin.meituanmate.databinding.DialogSkuIdSelectBindingImpl;
import com.garralin.meituanmate.databinding.DialogUpgradeBindingImpl;
import com.garralin.meituanmate.databinding.DialogUserSortRecordBindingImpl;
import com.garralin.meituanmate.databinding.ItemBackPickBindingImpl;
import com.garralin.meituanmate.databinding.ItemSkuIdSelectBindingImpl;
import com.garralin.meituanmate.databinding.ItemSortDetailBindingImpl;
import com.garralin.meituanmate.databinding.ItemSortGoodsBindingImpl;
import com.garralin.meituanmate.databinding.ItemSortRecordBindingImpl;
import com.garralin.meituanmate.databinding.ItemTaskNgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Routes the app's layout ids to their binding classes; the library modules' mappers are its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are root view tags, which are the layout name plus "_0"; values are layout resource ids.
   * There are sixteen entries, one for each case in getDataBinder.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(16);

  static {
    LAYOUT_IDS.put("layout/activity_crude_score_0", R.layout.activity_crude_score);
    LAYOUT_IDS.put("layout/activity_login_0", R.layout.activity_login);
    LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
    LAYOUT_IDS.put("layout/activity_manual_sorting_detail_0", R.layout.activity_manual_sorting_detail);
    LAYOUT_IDS.put("layout/activity_manual_sorting_list_0", R.layout.activity_manual_sorting_list);
    LAYOUT_IDS.put("layout/activity_scan_0", R.layout.activity_scan);
    LAYOUT_IDS.put("layout/activity_splash_0", R.layout.activity_splash);
    LAYOUT_IDS.put("layout/dialog_sku_id_select_0", R.layout.dialog_sku_id_select);
    LAYOUT_IDS.put("layout/dialog_upgrade_0", R.layout.dialog_upgrade);
    LAYOUT_IDS.put("layout/dialog_user_sort_record_0", R.layout.dialog_user_sort_record);
    LAYOUT_IDS.put("layout/item_back_pick_0", R.layout.item_back_pick);
    LAYOUT_IDS.put("layout/item_sku_id_select_0", R.layout.item_sku_id_select);
    LAYOUT_IDS.put("layout/item_sort_detail_0", R.layout.item_sort_detail);
    LAYOUT_IDS.put("layout/item_sort_goods_0", R.layout.item_sort_goods);
    LAYOUT_IDS.put("layout/item_sort_record_0", R.layout.item_sort_record);
    LAYOUT_IDS.put("layout/item_task_ng_0", R.layout.item_task_ng);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives null instead of an error, which leaves it to another
    // mapper such as those from collectDependencies; containsValue scans all sixteen values.
    if (!LAYOUT_IDS.containsValue(layoutId)) {
      return null;
    }
    final Object tag = view.getTag();
    // A root without a tag cannot be matched to any case, so this throws instead of returning
    // null.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Because of the cast, a tag that is not a String throws ClassCastException.
    switch ((String) tag) {
      case "layout/activity_crude_score_0":
        if (layoutId == R.layout.activity_crude_score) return new ActivityCrudeScoreBindingImpl(component, view);
        break;
      case "layout/activity_login_0":
        // The tag and the id must agree. A view tagged "layout/activity_login_0" passed with
        // R.layout.activity_main gets past the check above and enters this case, but it fails this
        // test, breaks and reaches the exception below.
        if (layoutId == R.layout.activity_login) return new ActivityLoginBindingImpl(component, view);
        break;
      case "layout/activity_main_0":
        if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
        break;
      case "layout/activity_manual_sorting_detail_0":
        if (layoutId == R.layout.activity_manual_sorting_detail) return new ActivityManualSortingDetailBindingImpl(component, view);
        break;
      case "layout/activity_manual_sorting_list_0":
        if (layoutId == R.layout.activity_manual_sorting_list) return new ActivityManualSortingListBindingImpl(component, view);
        break;
      case "layout/activity_scan_0":
        if (layoutId == R.layout.activity_scan) return new ActivityScanBindingImpl(component, view);
        break;
      case "layout/activity_splash_0":
        if (layoutId == R.layout.activity_splash) return new ActivitySplashBindingImpl(component, view);
        break;
      case "layout/dialog_sku_id_select_0":
        if (layoutId == R.layout.dialog_sku_id_select) return new DialogSkuIdSelectBindingImpl(component, view);
        break;
      case "layout/dialog_upgrade_0":
        if (layoutId == R.layout.dialog_upgrade) return new DialogUpgradeBindingImpl(component, view);
        break;
      case "layout/dialog_user_sort_record_0":
        if (layoutId == R.layout.dialog_user_sort_record) return new DialogUserSortRecordBindingImpl(component, view);
        break;
      case "layout/item_back_pick_0":
        if (layoutId == R.layout.item_back_pick) return new ItemBackPickBindingImpl(component, view);
        break;
      case "layout/item_sku_id_select_0":
        if (layoutId == R.layout.item_sku_id_select) return new ItemSkuIdSelectBindingImpl(component, view);
        break;
      case "layout/item_sort_detail_0":
        if (layoutId == R.layout.item_sort_detail) return new ItemSortDetailBindingImpl(component, view);
        break;
      case "layout/item_sort_goods_0":
        if (layoutId == R.layout.item_sort_goods) return new ItemSortGoodsBindingImpl(component, view);
        break;
      case "layout/item_sort_record_0":
        if (layoutId == R.layout.item_sort_record) return new ItemSortRecordBindingImpl(component, view);
        break;
      case "layout/item_task_ng_0":
        if (layoutId == R.layout.item_task_ng) return new ItemTaskNgBindingImpl(component, view);
        break;
    }
    // Reached by an unknown tag, or by a known tag whose layout id differs.
    throw new IllegalArgumentException("The tag for layout is invalid. Received: " + tag);
  }

  /**
   * Returns null for every id, so this mapper never binds a layout that was inflated with several
   * roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no <merge> layouts
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag maps to 0, which no resource id uses. For example,
    // "layout/item_task_ng_0" gives R.layout.item_task_ng, while "layout/item_task_ng_1" gives 0.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing id; for example, 6 gives "item" and 11 gives
    // null.
    return BR_NAMES.get(localId);
  }

  /**
   * This field is declared after the method that reads it, which works because static initializers
   * run in source order when the class loads, before any instance method can run.
   */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    // Id 0, "_all", is the data binding id that stands for every property at once.
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(1, "date");
    BR_NAMES.put(2, "image");
    BR_NAMES.put(3, "isFlashOpen");
    BR_NAMES.put(4, "isOnlyNoSort");
    BR_NAMES.put(5, "isRecord");
    BR_NAMES.put(6, "item");
    BR_NAMES.put(7, "ngCount");
    BR_NAMES.put(8, "taskInfo");
    BR_NAMES.put(9, "user");
    BR_NAMES.put(10, "versionBean");
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added below, and the caller receives them in this
    // order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.garralin.baselibrary.DataBinderMapperImpl());
    result.add(new com.garralin.commonlibrary.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
