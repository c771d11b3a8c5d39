/*
 * Exposes every view of the dialog card as final public fields fixed at construction: its title,
 * content, bottom button row and the cancel and confirm texts. The layout has no variables, so a
 * rebind never updates them.
 */
package com.garralin.baselibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for common_dialog: title, content and the two buttons.
 */
public abstract class CommonDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass passes the CardView root first, then the others in alphabetical field order
   * rather than layout order.
   */
  protected CommonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, LinearLayout llBottom, TextView tvCancel, TextView tvContent, TextView tvSure, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.llBottom = llBottom;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }
}
