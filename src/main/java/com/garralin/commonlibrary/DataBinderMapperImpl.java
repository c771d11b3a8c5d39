package com.garralin.commonlibrary;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralin.commonlibrary.databinding.ItemChoosePrinterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Routes this module's layout ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>(1);

  static {
    LAYOUT_IDS.put("layout/item_choose_printer_0", R.layout.item_choose_printer);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (!LAYOUT_IDS.containsValue(layoutId)) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch ((String) tag) {
      case "layout/item_choose_printer_0":
        if (layoutId == R.layout.item_choose_printer) return new ItemChoosePrinterBindingImpl(component, view);
        break;
    }
    throw new IllegalArgumentException("The tag for layout is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no <merge> layouts
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BR_NAMES.get(localId);
  }

  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.garralin.baselibrary.DataBinderMapperImpl());
    return result;
  }
}
