/*
 * Declares the views and the two bindable variables (a Boolean flag and a TaskInfoMeiTuan) of the
 * manual sorting detail layout, plus static factories that inflate that layout or bind a view
 * already inflated from it. The setters are abstract, so a subclass must store the value and
 * schedule the refresh; the getters only return the protected fields that subclass writes. Every
 * factory leads to an overload that names R.layout.activity_manual_sorting_detail, using the
 * default DataBindingComponent when none is given.
 */
package com.garralin.meituanmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.TaskInfoMeiTuan;

public abstract class ActivityManualSortingDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView ivGoods;

  @NonNull
  public final ImageView ivSeeNoSort;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView strGoodsCount;

  @NonNull
  public final TextView tvConfirmationSorting;

  @NonNull
  public final TextView tvSorted;

  @NonNull
  public final TextView tvSorting;

  @NonNull
  public final TextView tvTargetCount;

  @NonNull
  public final TextView tvWaitSorting;

  @Bindable
  protected Boolean mIsOnlyNoSort;

  /**
   * Holds the task whose counts and first entry the layout shows; it is read back through
   * getTaskInfo.
   */
  @Bindable
  protected TaskInfoMeiTuan mTaskInfo;

  /**
   * The views are stored as given in the public final fields; _localFieldCount is passed on to
   * ViewDataBinding, which sizes its tracking of observable fields from it.
   */
  protected ActivityManualSortingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView ivGoods, ImageView ivSeeNoSort, RecyclerView rvContent, TextView strGoodsCount,
      TextView tvConfirmationSorting, TextView tvSorted, TextView tvSorting, TextView tvTargetCount,
      TextView tvWaitSorting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoods = ivGoods;
    this.ivSeeNoSort = ivSeeNoSort;
    this.rvContent = rvContent;
    this.strGoodsCount = strGoodsCount;
    this.tvConfirmationSorting = tvConfirmationSorting;
    this.tvSorted = tvSorted;
    this.tvSorting = tvSorting;
    this.tvTargetCount = tvTargetCount;
    this.tvWaitSorting = tvWaitSorting;
  }

  public abstract void setIsOnlyNoSort(@Nullable Boolean isOnlyNoSort);

  @Nullable
  public Boolean getIsOnlyNoSort() {
    return mIsOnlyNoSort;
  }

  public abstract void setTaskInfo(@Nullable TaskInfoMeiTuan taskInfo);

  @Nullable
  public TaskInfoMeiTuan getTaskInfo() {
    return mTaskInfo;
  }

  @NonNull
  public static ActivityManualSortingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes along the component from DataBindingUtil.getDefaultComponent, which is null unless
    // the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualSortingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast type must match the binding class this layout maps to, or the generic call fails at
    // runtime.
    return ViewDataBinding.<ActivityManualSortingDetailBinding>inflateInternal(inflater, R.layout.activity_manual_sorting_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManualSortingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualSortingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is returned unattached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityManualSortingDetailBinding>inflateInternal(inflater, R.layout.activity_manual_sorting_detail, null, false, component);
  }

  public static ActivityManualSortingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManualSortingDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_manual_sorting_detail for this cast to hold.
    return (ActivityManualSortingDetailBinding)bind(component, view, R.layout.activity_manual_sorting_detail);
  }
}
