/*
 * Declares neither views nor variables; code that needs the list layout's contents reaches them
 * through getRoot or findViewById.
 */
package com.garralin.baselibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for common_dialog_list, which binds no views.
 */
public abstract class CommonDialogListBinding extends ViewDataBinding {
  protected CommonDialogListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
