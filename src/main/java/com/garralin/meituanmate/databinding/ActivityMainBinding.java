/*
 * Declares the main screen's eight views as public final fields, along with three bindable
 * variables: a date string, a user object and an NG count. Each variable has a getter here that
 * returns the stored field, which is null until set. Its setter is abstract and left to a
 * subclass.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.garralin.meituanmate.bean.UserBean;

/**
 * Binding for activity_main: the date tip, the NG count badge, the user lines and the four entries.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBackPick;

  @NonNull
  public final RelativeLayout rlCrudeDivision;

  @NonNull
  public final RelativeLayout rlNgVerification;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final TextView tvChangeUser;

  @NonNull
  public final TextView tvMis;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVersion;

  /**
   * The date is nullable, and getDate returns null until setDate has stored a value.
   */
  @Bindable
  protected String mDate;

  @Bindable
  protected UserBean mUser;

  /**
   * This is a boxed Integer, so unlike a primitive int the count can be null.
   */
  @Bindable
  protected Integer mNgCount;

  /**
   * The eight views arrive in alphabetical order of field name: the four RelativeLayout fields
   * first, then the four TextView fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlBackPick, RelativeLayout rlCrudeDivision, RelativeLayout rlNgVerification, RelativeLayout rlScan, TextView tvChangeUser, TextView tvMis, TextView tvPhone, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBackPick = rlBackPick;
    this.rlCrudeDivision = rlCrudeDivision;
    this.rlNgVerification = rlNgVerification;
    this.rlScan = rlScan;
    this.tvChangeUser = tvChangeUser;
    this.tvMis = tvMis;
    this.tvPhone = tvPhone;
    this.tvVersion = tvVersion;
  }

  public abstract void setDate(@Nullable String date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setUser(@Nullable UserBean user);

  @Nullable
  public UserBean getUser() {
    return mUser;
  }

  public abstract void setNgCount(@Nullable Integer ngCount);

  @Nullable
  public Integer getNgCount() {
    return mNgCount;
  }
}
