/*
 * Lists recycle-bin tasks and lets one be processed, both through WebSocketClientManager, whose
 * replies arrive on two shared LiveData observed in init. A list reply becomes listLiveData, and a
 * process reply ends the request started in processTask with complete().
 */
package com.garralin.meituanmate.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.garralin.baselibrary.bean.ListBean
import com.garralin.baselibrary.viewmodel.BaseListViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：回收站任务处理
 *
 */
class BackPickViewModel : BaseListViewModel<TaskRecordBeanMeiTuan>() {

    /**
     * Set here only to true, by the process-reply observer.
     */
    val processLiveData = MutableLiveData<Boolean>()

    init {
        initObserver(WebSocketClientManager.backPickListLiveData) {
            complete()
            val bean = ListBean<TaskRecordBeanMeiTuan>().apply {
                list = it
            }
            listLiveData.value = bean
        }
        initObserver(WebSocketClientManager.backPickProcessLiveData) {
            if (it) {
                processLiveData.value = it
                ToastUtils.showLong(R.string.str_task_process_succeed)
            }
            complete()
        }
    }

    override fun getListData(isLoadMore: Boolean, page: Int, pageSize: Int) {
        WebSocketClientManager.sendGetBackPickList()
    }

    fun processTask(taskId: Long, processType: Int) {
        start()
        // Sends the task id with the stored user's name and phone, so MateTempDataManager.user
        // must be set or this throws.
        WebSocketClientManager.sendBackPickProcess(taskId, MateTempDataManager.user!!.name, MateTempDataManager.user!!.phone)
    }

}
