/*
 * Maps this module's single layout tag to its binding and names the base library's mapper as a
 * dependency, so both are consulted together. getDataBinder checks the layout id, then the root's
 * tag string, and builds the binding only when both match.
 */
package com.garralin.commonlibrary;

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
    // Returning null for layout ids not in the map lets other mappers handle them.
    if (!LAYOUT_IDS.containsValue(layoutId)) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A non-String tag fails this cast with ClassCastException; a known tag paired with the wrong
    // layout id falls through to the exception below.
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
    // Unknown or null tags give 0.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // the app's mapper names the app-wide BR ids
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.garralin.baselibrary.DataBinderMapperImpl());
    return result;
  }
}
