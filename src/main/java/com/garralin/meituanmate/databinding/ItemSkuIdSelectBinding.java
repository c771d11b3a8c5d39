/*
 * Abstract binding for a sku choice row with a single bindable TrainSortTaskBean. The subclass's
 * setItem stores the bean and requests a rebind, and getItem returns the last value set, which is
 * null before any set.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.meituanmate.bean.TrainSortTaskBean;

/**
 * Binding for item_sku_id_select: a sku's name and id.
 */
public abstract class ItemSkuIdSelectBinding extends ViewDataBinding {
  @Bindable
  protected TrainSortTaskBean mItem;

  protected ItemSkuIdSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TrainSortTaskBean item);

  @Nullable
  public TrainSortTaskBean getItem() {
    return mItem;
  }
}
