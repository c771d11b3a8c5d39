/*
 * Holds the list layout's RecyclerView and SwipeRefreshLayout as final public fields, filled once
 * by the constructor from views a subclass has already found; no variables are declared, so
 * callers use the fields directly.
 */
package com.garralin.baselibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding for activity_base_list: the pull-to-refresh list of the list screens.
 */
public abstract class ActivityBaseListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Subclasses pass 0 local fields, as the layout observes nothing.
   */
  protected ActivityBaseListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.swipeRefresh = swipeRefresh;
  }
}
