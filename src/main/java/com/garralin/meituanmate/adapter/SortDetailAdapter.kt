/*
 * Binds each TrainSortTaskBean to a row with an editable sort count, tints rows with nothing left
 * to sort, and caps typed counts at the remaining quantity. Because views are reused, the
 * EditText's tag keeps the watcher added on the last bind, so that watcher is removed before a new
 * one tied to the current item is attached.
 */
package com.garralin.meituanmate.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.garralin.baselibrary.ui.adapter.BaseBindingAdapter
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.databinding.ItemSortDetailBinding

class SortDetailAdapter(data: MutableList<TrainSortTaskBean>) : BaseBindingAdapter<TrainSortTaskBean, ItemSortDetailBinding, DataBindingHolder<ItemSortDetailBinding>>(R.layout.item_sort_detail, data) {
    override fun convertItem(binding: ItemSortDetailBinding, position: Int, item: TrainSortTaskBean) {
        // 移除旧的 TextWatcher
        if (binding.etSortCount.tag is TextWatcher) {
            binding.etSortCount.removeTextChangedListener(binding.etSortCount.tag as TextWatcher)
            binding.etSortCount.clearFocus()
        }
        binding.item = item
        // Remaining is planQty - pickQty - sortingCount; for example 10 - 3 - 2 = 5 stays
        // transparent, while 0 gets the tint.
        if ((item.planQty - item.pickQty - item.sortingCount) == 0) {
            binding.rlContainer.setBackgroundResource(R.color.color_339EB67A)
        } else {
            binding.rlContainer.setBackgroundResource(R.color.transparent)
        }
        val textWatcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // With 5 remaining, typing 8 stores 5 and rewrites the field to "5" with the
                    // cursor at the end; that setText re-enters here, where 5 is in range and is
                    // simply stored. Empty text leaves manualSortCount unchanged.
                    if (s.toString().toInt() > item.planQty - item.pickQty - item.sortingCount) {
                        item.manualSortCount = item.planQty - item.pickQty - item.sortingCount
                        binding.etSortCount.setText(item.manualSortCount.toString())
                        binding.etSortCount.setSelection(item.manualSortCount.toString().length)
                    } else {
                        item.manualSortCount = s.toString().toInt()
                    }
                }
            }

        }
        binding.etSortCount.addTextChangedListener(textWatcher)
        // Kept on the view so the next bind can find and remove this watcher.
        binding.etSortCount.tag = textWatcher
    }
}
