/*
 * Adds a list LiveData to BaseViewModel: getListData runs the paged requestList through launchData
 * and stores each successful ListBean in listLiveData.
 */
package com.garralin.baselibrary.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garralin.baselibrary.bean.ListBean

abstract class BaseListViewModel<T> : BaseViewModel() {
    val listLiveData = MutableLiveData<ListBean<T>>()

    open suspend fun requestList(): List<T> {
        return arrayListOf()
    }

    /**
     * Default wraps the unpaged requestList(); subclasses override to supply paged data.
     */
    open suspend fun requestList(page: Int, pageSize: Int): ListBean<T> {
        // With this default, page and pageSize are ignored and only the list field is filled.
        return ListBean<T>().apply { list = requestList() }
    }

    /**
     *
     * 加载列表数据
     * [isLoadMore]是否是加载更多，[page]为页号，[pageSize]一页多少项数据
     */
    open fun getListData(isLoadMore: Boolean, page: Int, pageSize: Int) {
        launchData(request = {
            requestList(page, pageSize)
        }, success = {
            listLiveData.value = it
        })
    }
}
