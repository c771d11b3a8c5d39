/*
 * Declares the binding for one row of the item_sort_record layout, carrying only the bound
 * TaskRecordBeanMeiTuan and exposing no view fields. setItem is left abstract. The static inflate
 * and bind methods resolve to inflateInternal or ViewDataBinding.bind for that layout, using the
 * default component unless one is given.
 */
package com.garralin.meituanmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan;

public abstract class ItemSortRecordBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setItem and returned unchanged by getItem.
   */
  @Bindable
  protected TaskRecordBeanMeiTuan mItem;

  /**
   * Takes no views because the layout exposes none as fields.
   */
  protected ItemSortRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TaskRecordBeanMeiTuan item);

  @Nullable
  public TaskRecordBeanMeiTuan getItem() {
    return mItem;
  }

  /**
   * Unless attachToRoot is true, root only supplies layout parameters.
   */
  @NonNull
  public static ItemSortRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSortRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSortRecordBinding>inflateInternal(inflater, R.layout.item_sort_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemSortRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSortRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSortRecordBinding>inflateInternal(inflater, R.layout.item_sort_record, null, false, component);
  }

  public static ItemSortRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSortRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSortRecordBinding)bind(component, view, R.layout.item_sort_record);
  }
}
