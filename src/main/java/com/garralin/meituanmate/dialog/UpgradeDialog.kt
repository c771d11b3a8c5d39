/*
 * Shows an app update prompt for the UpdateBean passed in arguments and, when the upgrade button
 * is tapped, downloads the package with okdownload and hands it to the system installer.
 * downloadApk takes the file name from the last URL segment and stores the full cache path in
 * Hawk. It then asks for storage permissions, and a grant leads to downloadAndInstallApk. The
 * listener's progress callbacks draw the bar and the megabyte text. installApk reads the path back
 * from Hawk, so downloadApk must run before any install. onStart blocks dismissal when the update
 * is forced.
 */
package com.garralin.meituanmate.dialog

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.orhanobut.hawk.Hawk
import com.garralin.baselibrary.ui.fragment.BaseBindingDialogFragment
import com.garralin.baselibrary.utils.BigDecimalUtils
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.commonlibrary.bean.UpdateBean
import com.garralin.commonlibrary.constants.Constants
import com.garralin.meituanmate.R
import com.garralin.meituanmate.databinding.DialogUpgradeBinding
import java.io.File
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

class UpgradeDialog : BaseBindingDialogFragment<DialogUpgradeBinding, BaseViewModel>() {

    companion object {
        /**
         * The bean is stored under "lastVersionBean", the same key onCreate reads back, so it
         * survives fragment recreation.
         */
        fun newInstance(updateBean: UpdateBean?) = UpgradeDialog().apply {
            this.arguments = Bundle().apply {
                putSerializable("lastVersionBean", updateBean)
            }
        }
    }

    private var updateBean: UpdateBean? = null
    /**
     * Set by downloadApk before the permission request and used as the task's file name; it stays
     * null when the bean has no URL.
     */
    private var fileName: String? = null
    /**
     * Kept only when a download is enqueued, so onDestroy has something to cancel; it stays null
     * when the file was already complete.
     */
    private var task: DownloadTask? = null

    fun downloadAndInstallApk() {
        mBinding.progressBar.visibility = View.VISIBLE
        mBinding.tvProgress.visibility = View.VISIBLE
        mBinding.tvUpgrade.visibility = View.GONE
        // The file goes to the app's external cache directory, and url!! throws if the bean or its
        // URL is missing. Progress callbacks come at most every 30 ms.
        val task = DownloadTask.Builder(
            updateBean?.url!!, File(PathUtils.getExternalAppCachePath())
        )
            .setFilename(fileName)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(true)
            .build()
        // A file already completed for this URL, directory and name is installed at once without
        // enqueuing a network download.
        if (StatusUtil.isCompleted(task)) {
            mBinding.progressBar.progress = 100
            mBinding.progressBar.visibility = View.VISIBLE
            installApk()
        } else {
            this.task = task
            task.enqueue(downloadListener1)
        }
    }

    //下载文件
    var downloadListener1: DownloadListener1 = object : DownloadListener1() {
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            mBinding?.progressBar?.visibility = View.VISIBLE
        }

        override fun connected(
            task: DownloadTask,
            blockCount: Int,
            currentOffset: Long,
            totalLength: Long
        ) {
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            mBinding.progressBar.visibility = View.VISIBLE
            mBinding.tvProgress.visibility = View.VISIBLE
            if (mBinding != null) {
                // Bytes become megabytes to two decimals, e.g. 5242880 / 1048576 = 5.00, shown as
                // "2.50M/5.00M" halfway.
                val size = BigDecimalUtils.div(totalLength.toString(), "1048576", 2)
                val nowSize = BigDecimalUtils.div(currentOffset.toString(), "1048576", 2)
                mBinding.tvProgress.text = "${nowSize}M/${size}M"
                // The percentage is offset divided by total, times 100 with no decimals, e.g.
                // 2621440 / 5242880 = 0.5, which gives 50.
                mBinding.progressBar.progress =
                    BigDecimalUtils.mul(
                        BigDecimalUtils.div(
                            currentOffset.toString(),
                            totalLength.toString()
                        ), "100", 0
                    ).toInt()
            }
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

        override fun taskEnd(
            task: DownloadTask,
            cause: EndCause,
            realCause: Exception?,
            model: Listener1Assist.Listener1Model
        ) {
            // Only a completed download triggers the install; every other end cause just hides the
            // progress bar.
            if (cause == EndCause.COMPLETED) {
                //下载完成
                installApk()
            } else {
                mBinding?.progressBar?.visibility = View.GONE
            }
        }
    }

    //安装应用
    private fun installApk() {
        // Installs from the path stored in Hawk by downloadApk, not from the task's own file.
        AppUtils.installApp(Hawk.get<String>(Constants.HAWK_DOWNLOAD_FILE))
    }

    /**
     * The rationale only shows a toast and then goes straight on to the system permission prompt.
     */
    internal fun onFileShowRationale(request: PermissionRequest) {
        ToastUtils.showShort(R.string.str_no_agree_authorize_tips)
        request.proceed()
    }

    internal fun showPermissionError() {
        ToastUtils.showLong(getString(R.string.str_no_agree_authorize_tips))
    }

    internal fun showPermissionNeverAsk() {
        downloadAndInstallApk()
    }

    /**
     * Built lazily, once, on first launch, and each outcome is routed to one of the methods above.
     */
    private val fileManagerRequester by lazy {
        constructPermissionsRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            onShowRationale = ::onFileShowRationale,
            onPermissionDenied = ::showPermissionError,
            onNeverAskAgain = ::showPermissionNeverAsk,
            requiresPermission = ::downloadAndInstallApk
        )
    }

    private fun downloadApk() {
        val split = if (null != updateBean && null != updateBean?.url) {
            updateBean?.url?.split("/")
        } else {
            null
        }
        fileName = split?.get(split.size - 1)
        // This must be written before launch, because installApk later reads it. A null fileName
        // would be written as "null".
        Hawk.put(
            Constants.HAWK_DOWNLOAD_FILE,
            "${PathUtils.getExternalAppCachePath()}/$fileName"
        )
        fileManagerRequester.launch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            updateBean = it.getSerializable("lastVersionBean") as UpdateBean?
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_upgrade

    override fun initView() {
        mBinding.versionBean = updateBean
        mBinding.tvUpgrade.let {
            it.setOnClickListener {
                downloadApk()
            }
        }
    }

    override fun initData() {
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.CENTER
        window.attributes = windowParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // When the minimum forced code is at or above the installed version code (e.g. 12 against
        // 12), back and outside taps can't close the dialog. updateBean!! throws if no bean was
        // passed.
        if (updateBean!!.forceUpgradeMinCode.toInt() >= AppUtils.getAppVersionCode()) {
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroy() {
        // A download still running stops with the dialog, so its listener no longer reaches it.
        task?.cancel()
        super.onDestroy()
    }

}
