/*
 * Binds each TaskRecordBeanMeiTuan to one item_sort_record row by setting it as the layout's item
 * variable; the adapter does nothing else per row.
 */
package com.garralin.meituanmate.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.garralin.baselibrary.ui.adapter.BaseBindingAdapter
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.databinding.ItemSortRecordBinding

class SortRecordAdapter(data: MutableList<TaskRecordBeanMeiTuan>) : BaseBindingAdapter<TaskRecordBeanMeiTuan, ItemSortRecordBinding, DataBindingHolder<ItemSortRecordBinding>>(R.layout.item_sort_record, data){
    override fun convertItem(binding: ItemSortRecordBinding, position: Int, item: TaskRecordBeanMeiTuan) {
        binding.item = item
    }
}
