/*
 * Abstract binding for a recycling-task row. It exposes the retrieve view and keeps two bindable
 * inputs, the task record and the isRecord flag, which the subclass's setters store before
 * requesting a rebind. Both getters return the last value set, and either may be null; a null
 * isRecord is read as false when the row is bound.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan;

/**
 * Binding for item_back_pick: one goods recycling task, pending or processed (isRecord).
 */
public abstract class ItemBackPickBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRetrieved;

  @Bindable
  protected TaskRecordBeanMeiTuan mItem;

  @Bindable
  protected Boolean mIsRecord;

  protected ItemBackPickBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvRetrieved) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRetrieved = tvRetrieved;
  }

  public abstract void setItem(@Nullable TaskRecordBeanMeiTuan item);

  @Nullable
  public TaskRecordBeanMeiTuan getItem() {
    return mItem;
  }

  public abstract void setIsRecord(@Nullable Boolean isRecord);

  @Nullable
  public Boolean getIsRecord() {
    return mIsRecord;
  }
}
