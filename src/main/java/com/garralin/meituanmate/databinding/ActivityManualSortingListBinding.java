/*
 * Declares the five views of the manual sorting list layout that have ids (the code input, the
 * result list, the plan date, the search text and the single-sorting text), plus static factories
 * that inflate R.layout.activity_manual_sorting_list or bind a view already inflated from it. The
 * layout has no variables, so callers drive these views directly through the public fields.
 */
package com.garralin.meituanmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.meituanmate.R;

public abstract class ActivityManualSortingListBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSingleSorting;

  /**
   * The subclass passes the views it located by id, and each is stored as given in a final field.
   */
  protected ActivityManualSortingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCode, RecyclerView rvContent, TextView tvPlanDate,
      TextView tvSearch, TextView tvSingleSorting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.rvContent = rvContent;
    this.tvPlanDate = tvPlanDate;
    this.tvSearch = tvSearch;
    this.tvSingleSorting = tvSingleSorting;
  }

  @NonNull
  public static ActivityManualSortingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes along the component from DataBindingUtil.getDefaultComponent, which is null unless
    // the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualSortingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManualSortingListBinding>inflateInternal(inflater, R.layout.activity_manual_sorting_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManualSortingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualSortingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is returned unattached.
    return ViewDataBinding.<ActivityManualSortingListBinding>inflateInternal(inflater, R.layout.activity_manual_sorting_list, null, false, component);
  }

  public static ActivityManualSortingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManualSortingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_manual_sorting_list for this cast to hold.
    return (ActivityManualSortingListBinding)bind(component, view, R.layout.activity_manual_sorting_list);
  }
}
