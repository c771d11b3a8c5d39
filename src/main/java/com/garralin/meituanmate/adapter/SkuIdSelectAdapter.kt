/*
 * Binds each TrainSortTaskBean to one item_sku_id_select row by handing the whole bean to the
 * layout's item variable; the adapter adds no logic of its own beyond that binding.
 */
package com.garralin.meituanmate.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.garralin.baselibrary.ui.adapter.BaseBindingAdapter
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.databinding.ItemSkuIdSelectBinding

class SkuIdSelectAdapter(data: MutableList<TrainSortTaskBean>) : BaseBindingAdapter<TrainSortTaskBean, ItemSkuIdSelectBinding, DataBindingHolder<ItemSkuIdSelectBinding>>(R.layout.item_sku_id_select, data){
    override fun convertItem(
        binding: ItemSkuIdSelectBinding,
        position: Int,
        item: TrainSortTaskBean
    ) {
        binding.item = item
    }
}
