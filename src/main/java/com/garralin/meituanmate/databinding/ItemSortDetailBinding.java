/*
 * Holds the views of one row that shows a target point for a goods code: the editable count, its
 * container, and the target and last-user texts, all exposed for callers to reach directly. Its
 * one bindable input is a TrainSortTaskBean whose setter is left abstract. getItem only returns
 * the stored bean, which is null until one is set.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.meituanmate.bean.TrainSortTaskBean;

/**
 * Binding for item_sort_detail: one target point of a goods code, with its counts and the manual count.
 */
public abstract class ItemSortDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSortCount;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvLastUser;

  @NonNull
  public final TextView tvTarget;

  @Bindable
  protected TrainSortTaskBean mItem;

  protected ItemSortDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSortCount, RelativeLayout rlContainer, TextView tvLastUser, TextView tvTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSortCount = etSortCount;
    this.rlContainer = rlContainer;
    this.tvLastUser = tvLastUser;
    this.tvTarget = tvTarget;
  }

  public abstract void setItem(@Nullable TrainSortTaskBean item);

  @Nullable
  public TrainSortTaskBean getItem() {
    return mItem;
  }
}
