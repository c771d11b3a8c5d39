/*
 * Declares the printer row's item variable, a BleBean whose name and mac the subclass shows; the
 * getter returns the last value set, which may be null.
 */
package com.garralin.commonlibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.commonlibrary.bean.BleBean;

/**
 * Binding for item_choose_printer: a printer's name and address.
 */
public abstract class ItemChoosePrinterBinding extends ViewDataBinding {
  @Bindable
  protected BleBean mItem;

  protected ItemChoosePrinterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Setting null is allowed and blanks both texts on the next pass.
   */
  public abstract void setItem(@Nullable BleBean item);

  @Nullable
  public BleBean getItem() {
    return mItem;
  }
}
