/*
 * Lists NG tasks and lets one be processed. The list and process replies arrive on two shared
 * LiveData in WebSocketClientManager that are observed in init: a list reply becomes listLiveData,
 * and a process reply ends the request with complete(). Before asking again, getListData empties
 * the shared list LiveData, as TaskNgRecordViewModel does.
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
 * description：NG任务处理
 *
 */
class TaskNgViewModel : BaseListViewModel<TaskRecordBeanMeiTuan>() {

    /**
     * Set here only to true, after a successful process reply.
     */
    val processLiveData = MutableLiveData<Boolean>()

    init {
        initObserver(WebSocketClientManager.ngTaskListLiveData) {
            complete()
            val bean = ListBean<TaskRecordBeanMeiTuan>().apply {
                list = it
            }
            listLiveData.value = bean
        }
        initObserver(WebSocketClientManager.ngTaskProcessLiveData) {
            // As in BackPickViewModel, only a true result reaches processLiveData and shows the toast.
            if (it) {
                processLiveData.value = it
                ToastUtils.showLong(R.string.str_task_process_succeed)
            }
            complete()
        }
    }

    override fun getListData(isLoadMore: Boolean, page: Int, pageSize: Int) {
        //更新界面
        WebSocketClientManager.ngTaskListLiveData.value = ArrayList()
        WebSocketClientManager.sendGetNgTaskList()
    }

    fun processTask(taskId: Long, processType: Int) {
        start()
        // Sends the task id and process type with the stored user's misNo, name and phone, so
        // MateTempDataManager.user must be set or this throws.
        WebSocketClientManager.sendGetNgTaskProcess(taskId, processType, MateTempDataManager.user!!.misNo, MateTempDataManager.user!!.name, MateTempDataManager.user!!.phone)
    }

}
