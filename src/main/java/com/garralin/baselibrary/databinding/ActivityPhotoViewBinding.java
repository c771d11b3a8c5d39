/*
 * Declares the photo layout's one variable, the image string, which the subclass stores and
 * rebinds; the getter returns whatever was last set, possibly null.
 */
package com.garralin.baselibrary.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_photo_view: shows the image url of the variable image.
 */
public abstract class ActivityPhotoViewBinding extends ViewDataBinding {
  /**
   * Written by setImage in the subclass and read during its rebind.
   */
  @Bindable
  protected String mImage;

  protected ActivityPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setImage(@Nullable String image);

  @Nullable
  public String getImage() {
    return mImage;
  }
}
