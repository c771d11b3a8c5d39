/*
 * Shows a centered, non-cancelable dialog listing TrainSortTaskBean items and passes the tapped
 * item to onClickSkuItemListener before closing. The list travels through the arguments Bundle set
 * in newInstance, is read back in onCreate, and then fills the lazily built adapter in initView.
 */
package com.garralin.meituanmate.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garralin.baselibrary.ui.fragment.BaseBindingDialogFragment
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.adapter.SkuIdSelectAdapter
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.databinding.DialogSkuIdSelectBinding

class SkuIdSelectDialog: BaseBindingDialogFragment<DialogSkuIdSelectBinding, BaseViewModel>() {

    var skuList: ArrayList<TrainSortTaskBean>? = null

    var onClickSkuItemListener: OnClickSkuItemListener? = null

    /**
     * Built on first access from a copy of skuList, so skuList must already be set by onCreate
     * before initView uses it, or the !! throws.
     */
    private val mAdapter: SkuIdSelectAdapter by lazy {
        SkuIdSelectAdapter(ArrayList(skuList!!))
    }

    companion object{
        /**
         * Puts the list under the key "skuList", which onCreate reads back; the listener is not
         * stored in the Bundle and must be set by the caller.
         */
        fun newInstance(skuList: ArrayList<TrainSortTaskBean>): SkuIdSelectDialog{
            val fragment = SkuIdSelectDialog()
            val bundle = Bundle()
            bundle.putSerializable("skuList", skuList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            skuList = it.getSerializable("skuList") as ArrayList<TrainSortTaskBean>
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sku_id_select
    }

    override fun initView() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            onClickSkuItemListener?.onClickSkuItem(item!!)
            // Closes the dialog synchronously once the listener, if one is set, has received the
            // item.
            dismissNow()
        }
        mBinding.rvContent.adapter = mAdapter
        mAdapter.submitList(skuList)
    }

    override fun initData() {

    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        // Width is screen width minus 72dp; for example, 1080px at density 3 gives 1080 - 216 =
        // 864px, while height follows the content.
        lp.width = ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(72F)
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)

    }

    interface OnClickSkuItemListener {
        fun onClickSkuItem(item: TrainSortTaskBean)
    }

}
