/*
 * Base RecyclerView adapter in which every row is inflated from one layout into a
 * DataBindingHolder, and the row's binding is handed to subclasses to fill. Binding skips null
 * items, lets convertItem write the data, then applies the bindings at once.
 */
package com.garralin.baselibrary.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder

abstract class BaseBindingAdapter<T : Any, DB : ViewDataBinding, VH : DataBindingHolder<DB>> :
    BaseQuickAdapter<T, VH> {
    private val layoutResId: Int

    constructor(layoutResId: Int, data: List<T>) : super(data) {
        this.layoutResId = layoutResId
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        // VH is expected to be DataBindingHolder<DB> itself; this generic cast is not checked at
        // this point.
        return DataBindingHolder<DB>(layoutResId, parent) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: T?) {
        if (item == null) {
            return
        }
        val binding = holder.binding
        convertItem(binding, position, item)
        // Flushing now makes the views show this item before the row is drawn or reused, rather
        // than waiting for the next frame.
        binding.executePendingBindings()
    }

    abstract fun convertItem(binding: DB, position: Int, item: T)
}
