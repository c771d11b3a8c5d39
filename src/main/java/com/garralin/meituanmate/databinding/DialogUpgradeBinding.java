/*
 * Abstract binding for the upgrade dialog. It exposes the progress bar and the two text views that
 * callers reach directly, and it holds the UpdateBean that the layout reads. The subclass
 * implements setVersionBean, which stores the bean and requests a rebind, while getVersionBean
 * only returns the last value set.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.commonlibrary.bean.UpdateBean;

/**
 * Binding for dialog_upgrade: the new version, its notes, the download progress and the upgrade button.
 */
public abstract class DialogUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpgrade;

  /**
   * Only setVersionBean writes this field, so it stays null until the first call.
   */
  @Bindable
  protected UpdateBean mVersionBean;

  protected DialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, TextView tvProgress, TextView tvUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvUpgrade = tvUpgrade;
  }

  public abstract void setVersionBean(@Nullable UpdateBean versionBean);

  @Nullable
  public UpdateBean getVersionBean() {
    return mVersionBean;
  }
}
