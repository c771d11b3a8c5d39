/*
 * Binds each CombinedTaskBean to one item_sort_goods row by setting it as the layout's item
 * variable; nothing else is computed per row.
 */
package com.garralin.meituanmate.adapter

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.garralin.baselibrary.ui.adapter.BaseBindingAdapter
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.CombinedTaskBean
import com.garralin.meituanmate.databinding.ItemSortGoodsBinding

class SortHomeAdapter(data: MutableList<CombinedTaskBean>) : BaseBindingAdapter<CombinedTaskBean, ItemSortGoodsBinding, DataBindingHolder<ItemSortGoodsBinding>>(R.layout.item_sort_goods, data) {
    override fun convertItem(binding: ItemSortGoodsBinding, position: Int, item: CombinedTaskBean) {
        binding.item = item
    }
}
