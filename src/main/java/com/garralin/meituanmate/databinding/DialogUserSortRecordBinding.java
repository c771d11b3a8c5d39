/*
 * Abstract binding for the sort-record dialog. It only exposes the close view and the record list,
 * and it declares no bindable variables, so any content, adapter or click handling must go through
 * these two fields.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for dialog_user_sort_record: the close button and the sort records.
 */
public abstract class DialogUserSortRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final RecyclerView rvContent;

  protected DialogUserSortRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ivClose, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvContent = rvContent;
  }
}
