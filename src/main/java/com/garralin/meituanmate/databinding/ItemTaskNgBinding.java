/*
 * Declares the binding for the item_task_ng row layout. It holds the five views the row exposes by
 * id and two bindable variables, a task record and a record flag, and it offers static inflate and
 * bind factories. The setters are abstract, so a concrete subclass stores the values and refreshes
 * the views; the getters here only return the last stored value. Every factory ends in
 * ViewDataBinding with R.layout.item_task_ng, and the default component is used when none is
 * given.
 */
package com.garralin.meituanmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan;

public abstract class ItemTaskNgBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNgInfo;

  @NonNull
  public final TextView tvNoAbnormalities;

  @NonNull
  public final TextView tvRetrieved;

  @NonNull
  public final TextView tvSkuCode;

  @NonNull
  public final TextView tvTrackingNo;

  @Bindable
  protected Boolean mIsRecord;

  @Bindable
  protected TaskRecordBeanMeiTuan mItem;

  /**
   * The views arrive already found by the caller. The constructor only stores them after the base
   * class has taken the component, the root and the local field count.
   */
  protected ItemTaskNgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNgInfo, TextView tvNoAbnormalities, TextView tvRetrieved,
      TextView tvSkuCode, TextView tvTrackingNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNgInfo = llNgInfo;
    this.tvNoAbnormalities = tvNoAbnormalities;
    this.tvRetrieved = tvRetrieved;
    this.tvSkuCode = tvSkuCode;
    this.tvTrackingNo = tvTrackingNo;
  }

  public abstract void setIsRecord(@Nullable Boolean isRecord);

  @Nullable
  public Boolean getIsRecord() {
    return mIsRecord;
  }

  public abstract void setItem(@Nullable TaskRecordBeanMeiTuan item);

  @Nullable
  public TaskRecordBeanMeiTuan getItem() {
    return mItem;
  }

  @NonNull
  public static ItemTaskNgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it. With true, the row is attached to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskNgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskNgBinding>inflateInternal(inflater, R.layout.item_task_ng, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskNgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskNgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<ItemTaskNgBinding>inflateInternal(inflater, R.layout.item_task_ng, null, false, component);
  }

  @NonNull
  public static ItemTaskNgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskNgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_task_ng layout.
    return (ItemTaskNgBinding)bind(component, view, R.layout.item_task_ng);
  }
}
