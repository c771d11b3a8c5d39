/*
 * The main menu screen shows the current user, the plan date and the NG task count, and it sends
 * each menu tile to its activity once a user is logged in. It also finds a master server address
 * for the WebSocket client. initView registers for EventBus events and for screen-on and
 * user-present broadcasts, and onDestroy undoes both and closes the client. initData sets up the
 * LiveData observers first. It then either reuses the stored master address or starts server
 * discovery after 300 ms; the discovery result arrives through FindServerUtils.serverLiveData.
 * Discovery and connection failures come back as string events and end, after 1.5 s, in a dialog
 * that offers to search again.
 */
package com.garralin.meituanmate.ui.activity

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.interfaces.OnSelectListener
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.commonlibrary.constants.EventType
import com.garralin.commonlibrary.constants.IntentParams
import com.garralin.commonlibrary.utils.FindServerUtils
import com.garralin.meituanmate.R
import com.garralin.meituanmate.databinding.ActivityMainBinding
import com.garralin.meituanmate.dialog.UpgradeDialog
import com.garralin.meituanmate.event.UpdateTakePlanDateEvent
import com.garralin.meituanmate.keepalive.ScreenStateReceiver
import com.garralin.meituanmate.ui.viewmodel.MainViewModel
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest
import permissions.dispatcher.ktx.PermissionsRequester

class MainActivity : BaseBindingActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private val screenStateReceiver = ScreenStateReceiver()
    /**
     * Set just before the permission request, although startScanActivity always puts
     * TYPE_CRUDE_DIVISION into the intent by itself.
     */
    private var clickType = ScanActivity.TYPE_MANUAL_SORTING

    /**
     * Built lazily on the first tap of the crude-division tile. The trailing lambda runs only when
     * all four permissions are granted.
     */
    private val fileManagerRequester: PermissionsRequester by lazy {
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

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun setTitleContent(titleLayout: TitleLayout) {
        // The !! throws if the title layout has no left image view.
        titleLayout.getmLeftImageView()!!.visibility = View.GONE
        titleLayout.setTitleText(R.string.app_name)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        val filter = IntentFilter()
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.USER_PRESENT")
        registerReceiver(screenStateReceiver, filter)
        // Assigned on a shared field of FindServerUtils, so every later findMasterServer call in
        // the process uses this name.
        FindServerUtils.SERVICE_NAME = "meituanserver"
        mBinding.tvVersion.text = "version:${AppUtils.getAppVersionName()}"
        // A null user renders as the literal text "null" in these templates, because Kotlin string
        // interpolation of null gives that text.
        mBinding.tvPhone.text = "name: ${MateTempDataManager.user?.name}" +
                " , phone: ${MateTempDataManager.user?.phone}"
        mBinding.tvMis.text = "misNo: ${MateTempDataManager.user?.misNo}"
        mBinding.setUser(MateTempDataManager.user)
        mBinding.setDate(
            TimeUtils.getNowString(
                TimeUtils.getSafeDateFormat(
                    getString(R.string.str_show_date_format)
                )
            )
        )
        // Every tile except change-user goes through checkUser, so with no logged-in user any tap
        // opens LoginActivity instead.
        mBinding.rlNgVerification.setOnClickListener {
            checkUser {
                startActivity(Intent(this, TaskNgManagerActivity::class.java))
            }
        }
        mBinding.rlScan.setOnClickListener {
            checkUser {
                startActivity(Intent(this, ManualSortingListActivity::class.java))
            }
        }
        // Only this tile goes through the permission requester; the others start their activities
        // directly.
        mBinding.rlCrudeDivision.setOnClickListener {
            checkUser {
                clickType = ScanActivity.TYPE_CRUDE_DIVISION
                fileManagerRequester.launch()
            }
        }
        mBinding.rlBackPick.setOnClickListener {
            checkUser {
                startActivity(Intent(this, BackPickActivity::class.java))
            }
        }
        mBinding.tvChangeUser.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Reads MateTempDataManager.user at tap time, not at setup, so a login made later is picked up
     * without rebuilding the listeners.
     */
    private fun checkUser(process: () -> Unit) {
        if (MateTempDataManager.user == null) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            process()
        }
    }

    private fun startScanActivity() {
        startActivity(
            Intent(
                this,
                ScanActivity::class.java
            ).apply {
                putExtra(IntentParams.TYPE, ScanActivity.TYPE_CRUDE_DIVISION)
            })
    }

    /**
     * Only shows a toast and never calls proceed or cancel on the request.
     */
    fun onFileShowRationale(request: PermissionRequest) {
        ToastUtils.showShort(R.string.str_no_agree_authorize_tips)
    }

    fun showPermissionError() {
        ToastUtils.showLong(getString(R.string.str_no_agree_authorize_tips))
    }

    /**
     * When permanently denied, the scan screen still opens with the crude-division type, the same
     * as in the granted path.
     */
    fun showPermissionNeverAsk() {
        clickType = ScanActivity.TYPE_CRUDE_DIVISION
        startScanActivity()
    }

    override fun initData() {
        // The incoming date is parsed with the plan-date pattern and then formatted again with the
        // display pattern used in initView.
        MateTempDataManager.takePlanDateLiveData.observe(this) { newDate ->
            val beforeFormat = TimeUtils.getSafeDateFormat(
                getString(R.string.str_show_date_format_plan_date)
            )
            val format = TimeUtils.getSafeDateFormat(getString(R.string.str_show_date_format))
            mBinding.setDate(
                TimeUtils.millis2String(
                    TimeUtils.string2Millis(newDate, beforeFormat),
                    format
                )
            )
        }
        WebSocketClientManager.ngTaskCountLiveData.observe(this) {
            mBinding.setNgCount(it)
        }
        // One address connects directly, two or more make the user pick one, and null or empty
        // goes to noFindMaster.
        FindServerUtils.serverLiveData.observe(this) { addressList ->
            ZDialog.dismiss()
            if (!addressList.isNullOrEmpty()) {
                Log.i(TAG, "UniUniMate MainActivity find server:${GsonUtils.toJson(addressList)}")
                if (addressList.size > 1) {
                    setToVice(addressList)
                } else {
                    ToastUtils.showShort(R.string.str_find_set_vice_succeed)
                    saveAndConnectMaster(addressList[0])
                    ZDialog.dismiss()
                }
            } else {
                noFindMaster()
            }
        }
        mViewModel.updateLiveData.observe(this) {
            if (it != null) {
                // appVersionCode is a string here; toInt throws NumberFormatException if it is not
                // numeric. For example, server 12 against installed 11 shows the dialog, while 11
                // against 11 shows nothing.
                if (it.appVersionCode.toInt() > AppUtils.getAppVersionCode()) {
                    val upDateDialog = UpgradeDialog.newInstance(it)
                    upDateDialog.show(supportFragmentManager, "upgradeDialog")
                }
            }
        }
        // A non-empty stored address skips discovery entirely.
        if (!MateTempDataManager.masterIp.isNullOrEmpty()) {
            saveAndConnectMaster(MateTempDataManager.masterIp)
        } else {
            mBinding.root.postDelayed({
                // Checked again after the 300 ms delay, so discovery starts only if no connection
                // came up in the meantime.
                if (!WebSocketClientManager.isConnect()) {
                    ZDialog.showLoading(getString(R.string.str_searching_master), false)
                    FindServerUtils.findMasterServer()
                }
            }, 300)
        }
        mViewModel.checkVersion()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Shows the loading dialog again when the activity receives a new intent and no connection
        // exists, for example after the restart in showNoHasMasterDialog, whose search is then
        // still running.
        if (!WebSocketClientManager.isConnect()) {
            ZDialog.showLoading(getString(R.string.str_searching_master), false)
        }
    }

    private fun noFindMaster() {
        // Waits 1.5 s and checks the connection again, so the dialog does not appear if a
        // connection was made during the wait.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!WebSocketClientManager.isConnect()) {
                ZDialog.dismiss()
                Log.i(TAG, "UniUniMate MainActivity find : no server address")
                showNoHasMasterDialog()
            }
        }, 1500)
    }

    private fun setToVice(addressList: List<String>) {
        ZDialog.showListCenter(
            getString(R.string.str_find_more_master_tips),
            addressList,
            "",
            object : OnSelectListener {
                // text is the chosen address string, which the confirm action stores and connects
                // to.
                override fun onSelect(position: Int, text: String) {
                    ZDialog.showConfirm(
                        getString(R.string.str_warm_tips),
                        getString(R.string.str_find_set_master_tips, text),
                        null, null, {
                            Log.i(TAG, "UniUniMate MainActivity vice saveAndConnectMaster")
                            saveAndConnectMaster(text)
                            ToastUtils.showShort(R.string.str_find_set_vice_succeed)
                            ZDialog.dismiss()
                        }
                    )
                }
            })
    }

    private fun saveAndConnectMaster(address: String) {
        // initData reads this value to skip discovery when it is non-empty; the posted event goes
        // to whichever subscriber starts the vice WebSocket client.
        MateTempDataManager.masterIp = address
        EventBus.getDefault().post(EventType.START_CLIENT_VICE_WEBSOCKET)
    }

    private fun showNoHasMasterDialog() {
        ZDialog.showConfirm(getString(R.string.str_warm_tips),
            getString(R.string.str_find_no_has_master_tips),
            getString(R.string.str_cancel),
            getString(R.string.str_find_already_open),
            {
                ZDialog.dismiss()
                // Starts a new search and then launches MainActivity again, which leads to
                // onNewIntent or a new instance.
                FindServerUtils.findMasterServer()
                startActivity(Intent(this, MainActivity::class.java))
            })
    }

    private fun connectMasterError() {
        // Unlike noFindMaster, this path neither checks the connection again nor dismisses the
        // loading dialog before showing the dialog.
        Handler(Looper.getMainLooper()).postDelayed({
            Log.i(TAG, "MeiTuanMate MainActivity find : connectMasterError")
            showNoHasMasterDialog()
        }, 1500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Delivered on the main thread; strings that match no branch are ignored.
        when (event) {
            EventType.NO_FIND_MASTER -> {
                noFindMaster()
            }
            EventType.CONNECT_MASTER_ERROR -> {
                connectMasterError()
            }
            EventType.REFRESH_USER -> {
                mBinding.setUser(MateTempDataManager.user)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(updateTakePlanDateEvent: UpdateTakePlanDateEvent) {
        // Updates both the plain field and the LiveData; the observer in initData then reformats
        // the date for display.
        runOnUiThread {
            MateTempDataManager.takePlanDate = updateTakePlanDateEvent.takePlanDate
            MateTempDataManager.takePlanDateLiveData.value = updateTakePlanDateEvent.takePlanDate
        }
    }

    override fun onRestart() {
        super.onRestart()
        // When the user comes back from another activity, the NG count is requested again; the
        // reply reaches the screen through ngTaskCountLiveData.
        mViewModel.cancelLock()
        WebSocketClientManager.sendGetNgTaskCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(screenStateReceiver)
        // Closing here ties the WebSocket client's lifetime to this activity, even though the
        // client is shared through WebSocketClientManager.
        WebSocketClientManager.close()
    }
}
