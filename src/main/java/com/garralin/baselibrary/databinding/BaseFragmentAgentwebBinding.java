/*
 * Gives the web fragment direct access to its TitleLayout and to the FrameLayout that hosts the
 * web view, both fixed at construction.
 */
package com.garralin.baselibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.garralin.baselibrary.view.TitleLayout;

/**
 * Binding for base_fragment_agentweb: the page title bar and the web view container.
 */
public abstract class BaseFragmentAgentwebBinding extends ViewDataBinding {
  /**
   * BaseAgentWebFragment passes this container to AgentWeb.create.
   */
  @NonNull
  public final FrameLayout flWeb;

  @NonNull
  public final TitleLayout titleLayout;

  protected BaseFragmentAgentwebBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flWeb, TitleLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flWeb = flWeb;
    this.titleLayout = titleLayout;
  }
}
