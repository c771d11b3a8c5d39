/*
 * Exposes the dialog's single RecyclerView as a public final field. The layout defines no
 * variables, so there are no accessors.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for dialog_sku_id_select: the list of skus to choose from.
 */
public abstract class DialogSkuIdSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  protected DialogSkuIdSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }
}
