/*
 * Login screen that takes a phone number and password, passes them to LoginViewModel and reacts to
 * the result on succeedLiveData. A non-null user whose checkMisAndPoi is true is stored in
 * MateTempDataManager, REFRESH_USER is posted on the EventBus and the screen closes. Otherwise a
 * dialog shows the user's misNo and offers to re-enter it or accept it anyway, and accepting
 * stores the user the same way. The isRequest flag makes the observer ignore any value not caused
 * by a login tap, and onDestroy clears the LiveData.
 */
package com.garralin.meituanmate.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.impl.ConfirmPopupView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.bugly.Bugly
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.commonlibrary.constants.EventType
import com.garralin.meituanmate.R
import com.garralin.meituanmate.databinding.ActivityLoginBinding
import com.garralin.meituanmate.ui.viewmodel.LoginViewModel
import com.garralin.meituanmate.utils.MateTempDataManager
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseBindingActivity<ActivityLoginBinding, LoginViewModel>() {
    /**
     * Set on the login tap and cleared once a result is handled, so stale or replayed values in
     * succeedLiveData are skipped.
     */
    private var isRequest: Boolean = false
    override fun getLayoutId() = R.layout.activity_login

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.visibility = View.GONE
    }

    override fun initView() {
        //透明状态栏，且导航页面内容全屏
        translucent(true)

        //黑色状态栏图标
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                //输入阶段自动跳转到密码框
                if (s.toString().length == 11) {
                    Bugly.setUserId(Utils.getApp(), s.toString())
                    mBinding.etPhone.clearFocus()
                    mBinding.etPassword.requestFocus()
                }
            }
        })
        //显示密码
        mBinding.cbEye.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            else
                mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            mBinding.etPassword.postInvalidate()
            //切换后将EditText光标置于末尾
            mBinding.etPassword.setSelection(mBinding.etPassword.text.length)
        }

        //登录
        mBinding.tvLogin.setOnClickListener {
            isRequest = true
            val mobile = mBinding.etPhone.text.toString()
            val password = mBinding.etPassword.text.toString()
            mViewModel.loginPassword(mobile, password)
        }

        mBinding.tvForgetPassword.setOnClickListener {
            // Ignore taps while the tips dialog is already showing, so dialogs do not stack.
            if (dialog?.isShow == true) return@setOnClickListener
            dialog = ZDialog.showConfirm(getString(R.string.str_warm_tips),
                getString(R.string.str_password_forget_tips), "",
                getString(R.string.str_confirm), confirmListener = { dialog?.dismiss() })
        }
    }

    override fun initData() {
        mViewModel.succeedLiveData.observe(this) {
            // Skip values that were not triggered by a tap here, such as one already held when
            // observing begins.
            if (!isRequest) return@observe
            runOnUiThread {
                if (it != null) {
                    // When checkMisAndPoi is false, the user is stored only after confirming in
                    // the dialog; cancelling just dismisses it and leaves the screen open for
                    // another attempt.
                    if(it.checkMisAndPoi){
                        MateTempDataManager.user = it
                        EventBus.getDefault().post(EventType.REFRESH_USER)
                        finish()
                    } else {
                        misDialog = ZDialog.showConfirm(getString(R.string.str_tips),
                            getString(R.string.str_user_mis_no_error_tips,it.misNo),
                            getString(R.string.str_user_mis_no_error_re_input),
                            getString(R.string.str_user_mis_no_error_use),
                            cancelListener = {
                                misDialog?.dismiss()
                            },
                            confirmListener = {
                                MateTempDataManager.user = it
                                ZDialog.dismissLast()
                                EventBus.getDefault().post(EventType.REFRESH_USER)
                                finish()
                            }
                        )
                    }
                } else {
                    // A null value is treated as a failed login.
                    ToastUtils.showLong(R.string.str_login_failed_tips)
                }

            }
            // Reset so that later emissions are ignored until the next login tap.
            isRequest = false
        }
    }

    /**
     * Holds the forgot-password tip dialog so that a second tap does not open another one.
     */
    private var dialog: ConfirmPopupView? = null
    private var misDialog:ConfirmPopupView? = null
    override fun onDestroy() {
        super.onDestroy()
        // Clears the last result so it is not kept after this screen closes.
        mViewModel.succeedLiveData.value = null
    }
}
