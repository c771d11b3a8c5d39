/*
 * Shows the unsorted-item list for the stored plan date and lets the user filter it by code, open
 * an item's details or start a scan. The adapter gets its data only from the shared
 * WebSocketClientManager.sortAllLiveData stream, while the view model's getNoSortList calls ask
 * for loads. skuCode keeps the last searched text so that onRestart reloads with the same filter.
 * Scanning goes through a permission request, and ScanActivity opens once the permissions are
 * granted.
 */
package com.garralin.meituanmate.ui.activity

import android.Manifest
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.commonlibrary.constants.IntentParams
import com.garralin.commonlibrary.utils.DateUtils
import com.garralin.meituanmate.R
import com.garralin.meituanmate.adapter.SortHomeAdapter
import com.garralin.meituanmate.databinding.ActivityManualSortingListBinding
import com.garralin.meituanmate.ui.viewmodel.ManualSortingListViewModel
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import permissions.dispatcher.ktx.PermissionsRequester

class ManualSortingListActivity :BaseBindingActivity<ActivityManualSortingListBinding, ManualSortingListViewModel>() {

    /**
     * Starts empty and is attached to rvContent in initView, so it shows nothing until the
     * observed live data emits a list.
     */
    private val mAdapter: SortHomeAdapter by lazy {
        SortHomeAdapter(arrayListOf())
    }
    override fun getLayoutId(): Int = R.layout.activity_manual_sorting_list

    /**
     * Holds the last search text. It stays empty until search is tapped and is reused on every
     * restart.
     */
    var skuCode:String ="";
    /**
     * 扫码所需权限申请
     */
    private val fileManagerRequester: PermissionsRequester by lazy {
        // The trailing lambda runs only after all four permissions are granted.
        constructPermissionsRequest(
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            onShowRationale = ::onFileShowRationale,
            onPermissionDenied = ::showPermissionError,
            onNeverAskAgain = ::showPermissionNeverAsk
        ) {
            startScanActivity()
        }
    }

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_sorting_list)
    }

    override fun initView() {
        mBinding.tvPlanDate.text= DateUtils.formatDateStr(MateTempDataManager.takePlanDate);
        mBinding.tvSearch.setOnClickListener {
            // The field is read when the button is tapped, so an empty field stores and sends an
            // empty string.
            skuCode=mBinding.etCode.text.toString()
            mViewModel.getNoSortList(skuCode);
        }
        mBinding.tvSingleSorting.setOnClickListener {
            fileManagerRequester.launch()
        }
        //页面item点击
        mAdapter.addOnItemChildClickListener(R.id.tv_view_details){adapter, view, position ->
            val item=mAdapter.getItem(position);
            // getItem can return null for a position outside the list, so the detail screen opens
            // only for an existing item.
            item?.let {
                val intent=Intent(this,ManualSortingDetailActivity::class.java)
                intent.putExtra(IntentParams.CODE,item.skuCode)
                intent.putExtra(IntentParams.ID,item.skuId)
                this.startActivity(intent);
            }


        }
        mBinding.rvContent.adapter=mAdapter;
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle, and each emission replaces the whole
        // adapter list.
        WebSocketClientManager.sortAllLiveData.observe(this){itemList ->
            mAdapter.submitList(itemList)
        }
       // The first load passes no code, unlike the search and restart calls.
       mViewModel.getNoSortList(); //加载数据
    }

    override fun onRestart() {
        super.onRestart()
        mViewModel.getNoSortList(skuCode)
        // Runs on every return to this screen, right after the reload request.
        mViewModel.cancelLock();//如果有 就先解锁
    }

    private fun startScanActivity() {
        val intent=Intent(this,ScanActivity::class.java);
        // The type extra puts ScanActivity into manual-sorting mode.
        intent.putExtra(IntentParams.TYPE,ScanActivity.TYPE_MANUAL_SORTING)
        this.startActivity(intent)
    }
    private fun showPermissionError(){
        ToastUtils.showLong(getString(R.string.str_no_agree_authorize_tips))
    }
    private fun showPermissionNeverAsk() {
        startScanActivity()
    }

    private fun onFileShowRationale(request: PermissionRequest) {
        ToastUtils.showShort(R.string.str_no_agree_authorize_tips)
    }
}
