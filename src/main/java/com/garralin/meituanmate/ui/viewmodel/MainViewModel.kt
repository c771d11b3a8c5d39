/*
 * Serves the main screen with a version check over HTTP and a WebSocket request to release goods
 * locks.
 */
package com.garralin.meituanmate.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.garralin.baselibrary.network.toMyRequestBody
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.commonlibrary.bean.UpdateBean
import com.garralin.commonlibrary.request.CommonApi
import com.garralin.commonlibrary.request.body.CheckUpdateBody
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：主页面
 *
 */
class MainViewModel : BaseViewModel() {

    val updateLiveData = MutableLiveData<UpdateBean>()

    fun checkVersion() {
        // The request body carries this app's package name, and on success the returned UpdateBean
        // is posted to updateLiveData.
        launchData(request = {
            val body = CheckUpdateBody(AppUtils.getAppPackageName()).toMyRequestBody()
            CommonApi.apiClient.checkUpdate(body)
        }, success = {
            updateLiveData.value = it
        })
    }

    fun cancelLock() {
        // The release is sent only when a user is stored and has a non-empty phone; otherwise
        // nothing happens.
        if (MateTempDataManager.user != null && !TextUtils.isEmpty(MateTempDataManager.user!!.phone)) {
            WebSocketClientManager.sendCancelLockGoods()
        }
    }

}
