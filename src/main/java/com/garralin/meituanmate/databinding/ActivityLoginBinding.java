/*
 * Exposes the five login screen views as public final fields that the generated subclass's
 * constructor sets once. The layout declares no binding variables, so there are no setters or
 * getters.
 */
package com.garralin.meituanmate.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_login: phone, password, show-password and the two actions.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  /**
   * The parameters follow the alphabetical order of the field names, and the subclass passes its
   * slots in that same order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox cbEye, EditText etPassword, EditText etPhone, TextView tvForgetPassword, TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbEye = cbEye;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
  }
}
