/*
 * Links this module's eight layouts to their binding classes for the androidx data-binding
 * runtime. A layout resource id is first turned into a private code from 1 to 8. The root view's
 * tag then has to match the one accepted string for that layout before the binding object is
 * built. getLayoutId does the reverse step, from a tag string to a resource id, through a second
 * table keyed by the same strings. Layouts this module does not own give null or 0, and
 * collectDependencies adds the androidx base-adapters mapper as the only other mapper.
 */
package com.garralin.baselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garralin.baselibrary.databinding.ActivityBaseListBindingImpl;
import com.garralin.baselibrary.databinding.ActivityBaseViewpagerBindingImpl;
import com.garralin.baselibrary.databinding.ActivityPhotoViewBindingImpl;
import com.garralin.baselibrary.databinding.BaseActivityAgentwebBindingImpl;
import com.garralin.baselibrary.databinding.BaseFragmentAgentwebBindingImpl;
import com.garralin.baselibrary.databinding.CommonDialogBindingImpl;
import com.garralin.baselibrary.databinding.CommonDialogListBindingImpl;
import com.garralin.baselibrary.databinding.FragmentTestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean a layout outside this table.
   */
  private static final int LAYOUT_ACTIVITYBASELIST = 1;

  private static final int LAYOUT_ACTIVITYBASEVIEWPAGER = 2;

  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 3;

  private static final int LAYOUT_BASEACTIVITYAGENTWEB = 4;

  private static final int LAYOUT_BASEFRAGMENTAGENTWEB = 5;

  private static final int LAYOUT_COMMONDIALOG = 6;

  private static final int LAYOUT_COMMONDIALOGLIST = 7;

  private static final int LAYOUT_FRAGMENTTEST = 8;

  /**
   * Filled once when the class loads, with eight entries to match the capacity of 8; it is only
   * read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_list, LAYOUT_ACTIVITYBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_viewpager, LAYOUT_ACTIVITYBASEVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view, LAYOUT_ACTIVITYPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_agentweb, LAYOUT_BASEACTIVITYAGENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_agentweb, LAYOUT_BASEFRAGMENTAGENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog, LAYOUT_COMMONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_dialog_list, LAYOUT_COMMONDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table the lookup gives 0, so the whole block is skipped and the
    // method returns null with no tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag tells which layout was inflated, so a known layout whose root has no
      // tag stops with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASELIST: {
          // For example, activity_base_list with root tag "layout/activity_base_list_0" yields an
          // ActivityBaseListBindingImpl; any other tag on that layout throws an
          // IllegalArgumentException that includes the tag it received.
          if ("layout/activity_base_list_0".equals(tag)) {
            return new ActivityBaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASEVIEWPAGER: {
          if ("layout/activity_base_viewpager_0".equals(tag)) {
            return new ActivityBaseViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photo_view_0".equals(tag)) {
            return new ActivityPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEACTIVITYAGENTWEB: {
          if ("layout/base_activity_agentweb_0".equals(tag)) {
            return new BaseActivityAgentwebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_agentweb is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFRAGMENTAGENTWEB: {
          if ("layout/base_fragment_agentweb_0".equals(tag)) {
            return new BaseFragmentAgentwebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_agentweb is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOG: {
          if ("layout/common_dialog_0".equals(tag)) {
            return new CommonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGLIST: {
          if ("layout/common_dialog_list_0".equals(tag)) {
            return new CommonDialogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in this switch, so a known layout with a tagged first view still ends
      // at the null return, and only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Maps a tag back to its resource id; for example "layout/common_dialog_0" gives
    // R.layout.common_dialog, and an unknown tag gets null from the map, which is returned as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 2 (BR.image) have names in this table; any other id, including the other BR
    // fields, yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list has exactly one mapper, so the size of 1 is exact.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested class this table is set up the first time it is used, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "image");
    }
  }

  /**
   * Its keys are the same tag strings that getDataBinder compares against, each paired with the
   * resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_base_list_0", R.layout.activity_base_list);
      sKeys.put("layout/activity_base_viewpager_0", R.layout.activity_base_viewpager);
      sKeys.put("layout/activity_photo_view_0", R.layout.activity_photo_view);
      sKeys.put("layout/base_activity_agentweb_0", R.layout.base_activity_agentweb);
      sKeys.put("layout/base_fragment_agentweb_0", R.layout.base_fragment_agentweb);
      sKeys.put("layout/common_dialog_0", R.layout.common_dialog);
      sKeys.put("layout/common_dialog_list_0", R.layout.common_dialog_list);
      sKeys.put("layout/fragment_test_0", R.layout.fragment_test);
    }
  }
}
