/*
 * Declares the scan screen's three views and one bindable flag, isFlashOpen, whose setter is left
 * to the generated subclass. The getter returns the stored flag, which is false until set because
 * a boolean field defaults to false.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Binding for activity_scan: the camera view, the picture button and the flashlight switch.
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFlash;

  /**
   * The field is typed TextView, and the subclass casts slot 3 to TextView, so the layout element
   * must be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView ivPic;

  @NonNull
  public final ZXingView zxingview;

  @Bindable
  protected boolean mIsFlashOpen;

  protected ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivFlash, TextView ivPic, ZXingView zxingview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlash = ivFlash;
    this.ivPic = ivPic;
    this.zxingview = zxingview;
  }

  public abstract void setIsFlashOpen(boolean isFlashOpen);

  public boolean getIsFlashOpen() {
    return mIsFlashOpen;
  }
}
