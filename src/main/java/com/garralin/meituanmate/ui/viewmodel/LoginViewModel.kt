/*
 * Checks the phone and password locally and, only when both pass, sends a login request over the
 * WebSocket; the result arrives on the shared login LiveData, which is exposed here as
 * succeedLiveData.
 */
package com.garralin.meituanmate.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.websocket.WebSocketClientManager

class LoginViewModel : BaseViewModel() {

    /**
     * Same object as WebSocketClientManager.loginLiveData, so observers here see every login reply
     * posted there.
     */
    val succeedLiveData: MutableLiveData<UserBean> = WebSocketClientManager.loginLiveData
    val userLiveData = MutableLiveData<UserBean>()

    fun loginPassword(phone: String?, password: String?) {
        if (checkInformation(phone, password)) {
            start()
            WebSocketClientManager.sendUserLogin(phone!!, password!!)
        }
    }

    /**
     * Checks the phone first and then the password, and returns at the first failure, so only one
     * toast is shown.
     */
    private fun checkInformation(phoneStr: String?, passwordStr: String?): Boolean {
        if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.showLong(R.string.str_phone_number_error)
            return false
        }
        if (TextUtils.isEmpty(passwordStr)) {
            ToastUtils.showLong(R.string.str_password_empty_tips)
            return false
        }
        return true
    }

}
