/*
 * Declares the binding for one goods row of the item_sort_goods layout, holding the image,
 * divider, name and details views plus the bound CombinedTaskBean, and leaves setItem to a
 * subclass. The static inflate and bind methods end in inflateInternal or ViewDataBinding.bind
 * with that layout, using the default component unless one is passed.
 */
package com.garralin.meituanmate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garralin.meituanmate.R;
import com.garralin.meituanmate.bean.CombinedTaskBean;

public abstract class ItemSortGoodsBinding extends ViewDataBinding {
  public final ImageFilterView ivGoods;

  public final View line;

  public final TextView tvGoodsName;

  public final TextView tvViewDetails;

  /**
   * Written by the subclass's setItem and returned as is by getItem.
   */
  @Bindable
  protected CombinedTaskBean mItem;

  protected ItemSortGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView ivGoods, View line, TextView tvGoodsName, TextView tvViewDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoods = ivGoods;
    this.line = line;
    this.tvGoodsName = tvGoodsName;
    this.tvViewDetails = tvViewDetails;
  }

  public abstract void setItem(@Nullable CombinedTaskBean item);

  @Nullable
  public CombinedTaskBean getItem() {
    return mItem;
  }

  /**
   * Unless attachToRoot is true, root only supplies layout parameters and the row is not added to
   * it.
   */
  @NonNull
  public static ItemSortGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSortGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSortGoodsBinding>inflateInternal(inflater, R.layout.item_sort_goods, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row is never attached.
   */
  @NonNull
  public static ItemSortGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSortGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSortGoodsBinding>inflateInternal(inflater, R.layout.item_sort_goods, null, false, component);
  }

  public static ItemSortGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated item_sort_goods view and casts the result to this type.
   */
  @Deprecated
  public static ItemSortGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSortGoodsBinding)bind(component, view, R.layout.item_sort_goods);
  }
}
