/*
 * Holds no view fields or variables, only the base constructor, so the container layout is reached
 * through getRoot.
 */
package com.garralin.baselibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for base_activity_agentweb: the container of the web fragment.
 */
public abstract class BaseActivityAgentwebBinding extends ViewDataBinding {
  protected BaseActivityAgentwebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
