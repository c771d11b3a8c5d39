/*
 * Base ViewModel that runs requests in coroutines and reports loading and completion through
 * requestStatusLiveData. It also keeps forever-observers so they can be detached when the
 * ViewModel is cleared. launchData calls complete and then completion whether the request
 * succeeded or failed, but never calls start itself. Status values reach the LiveData on the main
 * thread via postValueToMainThread.
 */
package com.garralin.baselibrary.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.garralin.baselibrary.constants.BaseConstants
import java.net.ConnectException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    val TAG = this::class.simpleName
    open var requestStatusLiveData = MutableLiveData<Int>()
    /**
     * Keyed by LiveData, so registering the same LiveData again replaces its stored observer.
     */
    var observerMap = hashMapOf<MutableLiveData<*>, Observer<*>>()

    /**
     * 开始请求
     */
    protected open fun start() {
        postValueToMainThread {
            requestStatusLiveData.value = BaseConstants.STATUS_LOADING
        }
    }

    /**
     * 请求结束
     */
    protected open fun complete() {
        postValueToMainThread {
            requestStatusLiveData.value = BaseConstants.STATUS_COMPLETE
        }
    }

    /**
     * 启动协程处理网络请求
     * @param request 耗时协程任务
     * @param success 任务执行成功回调
     * @param error 任务执行失败回调
     * @param completion 任务执行完成回调
     * 处理request，并将结果返回回调给success，失败error，在异步任务结束后执行completion
     */
    protected fun <T> launchData(
        scope: CoroutineScope = viewModelScope,
        request: suspend CoroutineScope.() -> T,
        success: (T) -> Unit,
        error: (String) -> Unit = {
            ToastUtils.showShort(it)
        },
        completion: () -> Unit = {},
    ) {
        scope.launch {
            flow {
                // flowOn runs request on Dispatchers.IO, while collect, and so success, stays on
                // the launching scope's dispatcher.
                emit(this@launch.request())
            }.flowOn(Dispatchers.IO).catch { throwable: Throwable ->
                if (throwable is ConnectException) {
                    error("连接超时，请稍候再试")
                } else {
                    error(throwable.message ?: "")
                }
            }.onCompletion {
                // complete only posts the status change, so completion() runs before
                // requestStatusLiveData actually updates.
                complete()
                completion()
            }.collect { result: T ->
                success(result)
            }
        }
    }

    /**
     * 初始化并观察一个liveData事件，当liveData的数据更新，processFunction就会执行
     */
    protected fun <T> initObserver(
        liveData: MutableLiveData<T>,
        processFunction: (T) -> Unit,
    ): Observer<T> {
        // Null values are dropped, so processFunction only receives non-null data.
        val observer = Observer<T> { t: T? ->
            if (t != null) {
                processFunction(t)
            }
        }

        // observeForever ignores lifecycles; the observer stays attached until onCleared removes
        // it.
        liveData.observeForever(observer)
        observerMap[liveData] = observer
        return observer
    }

    /**
     * 将代码块（[block]）runnable发出去，使其中的代码块（[block]）能够切换到主线程执行
     */
    fun postValueToMainThread(block: () -> Unit) {
        // A new main-looper Handler is made on each call, so the block runs later even when called
        // from the main thread.
        val handler = Handler(Looper.getMainLooper())

        handler.post(Runnable { block() })
    }

    /**
     * 当前ViewModel对象被销毁时，此函数会被调用
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
        observerMap.forEach { (t, u) ->
            run {
                // The cast lets removeObserver accept the wildcard-typed observer stored in the
                // map.
                t.removeObserver(u as Observer<Any>)
            }
        }
    }

    fun getString(stringId:Int):String{
        return Utils.getApp().getString(stringId)
    }

    fun getString(resId:Int,vararg formatArgs: Any):String{
        return Utils.getApp().getString(resId,*formatArgs)
    }
}
