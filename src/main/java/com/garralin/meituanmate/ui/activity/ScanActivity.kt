/*
 * Reads a code either from the live camera preview or from a picked picture, then routes it by the
 * `type` extra: manual sorting opens ManualSortingDetailActivity with the code, and crude division
 * sends digit-only codes to the view model. Answers posted to
 * WebSocketClientManager.goodsNoSortCountLiveData are handled by the observer in initData, which
 * shows a message dialog or opens CrudeScoreActivity. Scanning stops on every camera result and
 * restarts only from a dialog's confirm button or from onStart. After each handled answer the
 * shared value is reset to an empty TaskInfoMeiTuan, so a later observer does not act on it again.
 */
package com.garralin.meituanmate.ui.activity

import android.content.ContentUris
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.documentfile.provider.DocumentFile

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.alibaba.fastjson2.JSONArray
import com.alibaba.fastjson2.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.commonlibrary.constants.IntentParams
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskInfoMeiTuan
import com.garralin.meituanmate.databinding.ActivityScanBinding
import com.garralin.meituanmate.ui.viewmodel.ScanViewModel
import com.garralin.meituanmate.utils.GlideLoadEngine
import com.garralin.meituanmate.websocket.WebSocketClientManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class ScanActivity : BaseBindingActivity<ActivityScanBinding, ScanViewModel>() {
    /**
     * Separates the result of the Matisse picker used below Android 11 from the result of the
     * system document picker used on Android 11 and later.
     */
    private val REQUEST_CODE_CHOOSE = 999
    private val REQUEST_CODE_CHOOSE_11 = 111
    /**
     * Holds at most one selected picture path or uri string, and is cleared before each picker
     * result is read.
     */
    private var mSelected: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    /**
     * Filled from the TYPE extra, and empty when the extra is absent; a non-empty code with any
     * other value is not handled, and scanning stays stopped.
     */
    private var type = ""


    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_scan_title)
    }


    override fun initView() {
        type = intent.getStringExtra(IntentParams.TYPE) ?: ""
        mBinding.ivPic.setOnClickListener { startSelectPhoto() }
        // Frames are decoded only inside the drawn scan box, not across the whole preview.
        mBinding.zxingview.scanBoxView.setOnlyDecodeScanBoxArea(true)
        mBinding.zxingview.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                Log.i("ScanActivity", "scanActivity result:${result}")
                // Stops further results while this one is handled; startSpot is called again from
                // the dialog buttons.
                mBinding.zxingview.stopSpot()
                if (!TextUtils.isEmpty(result)) {
                    if (type == TYPE_MANUAL_SORTING) {
                        val intent =
                            Intent(this@ScanActivity, ManualSortingDetailActivity::class.java)
                        intent.putExtra(IntentParams.CODE, result)
                        startActivity(intent)
                        finish()
                    } else if (type == TYPE_CRUDE_DIVISION) {
                        // For example "12345" is sent on, while "A123" shows the error dialog and
                        // vibrates instead.
                        if (TextUtils.isDigitsOnly(result!!))
                            mViewModel.getGoodsNoSortCount(result)
                        else {
                            showErrorDialog()
                            vibrate()
                        }
                    }
                } else {
                    showErrorDialog()
                    vibrate()
                }
            }

            // The dark hint is appended once. When light returns, the text is cut at the hint's
            // first index, so "Align code" + hint goes back to "Align code", and any text after
            // the hint is dropped too.
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
                val text = mBinding.zxingview.scanBoxView.tipText
                val tipStr = getString(R.string.str_dark_scan_tips)
                if (isDark) {
                    if (!text.contains(tipStr)) {
                        mBinding.zxingview.scanBoxView.tipText = text + tipStr
                    }
                } else {
                    if (text.contains(tipStr)) {
                        val newText = text.substring(0, text.indexOf(tipStr))
                        mBinding.zxingview.scanBoxView.tipText = newText
                    }
                }
            }

            // Only shows a toast; no retry is made here.
            override fun onScanQRCodeOpenCameraError() {
                ToastUtils.showShort(R.string.str_scan_error_tips)
            }
        })
    }

    /**
     * A non-empty message wins over the task list. Only an empty message with a non-empty list in
     * crude division mode opens the next screen, and a value with both empty does nothing in this
     * branch.
     */
    override fun initData() {
        WebSocketClientManager.goodsNoSortCountLiveData.observe(this) {
            if (TextUtils.isEmpty(it.message).not()) {
                ZDialog.showConfirm(
                    getString(R.string.str_warm_tips),
                    it.message,
                    "",
                    getString(R.string.str_confirm),
                    {
                        ZDialog.dismissLast()
                        // Reset before restarting the scan, so the same message is not shown again
                        // by a new observer; LiveData hands its last value to every new observer.
                        WebSocketClientManager.goodsNoSortCountLiveData.value = TaskInfoMeiTuan()
                        mBinding.zxingview.startSpot()
                    },
                    null,
                    true
                )
            } else {
                if (it.taskInfoList.isNotEmpty() && type == TYPE_CRUDE_DIVISION) {
                    val intent = Intent(this, CrudeScoreActivity::class.java)
                    intent.putExtra(IntentParams.ITEM, it)
                    startActivity(intent)
                    finish()
                    // Reset after finishing, so the next ScanActivity does not receive this task
                    // list as soon as it observes.
                    WebSocketClientManager.goodsNoSortCountLiveData.value = TaskInfoMeiTuan()
                }
            }
            // Runs on every emission but the empty value a handled result is reset to.
            if (it.message.isNotEmpty() || it.taskInfoList.isNotEmpty()) vibrate()
        }
    }

    /**
     * Used for empty or non-digit codes; its button closes the dialog, resumes scanning and clears
     * the shared value.
     */
    private fun showErrorDialog() {
        ZDialog.showConfirm(
            getString(R.string.str_current_qr_code_error_title),
            getString(R.string.str_current_qr_code_error_tips),
            "",
            getString(R.string.str_return),
            {
                ZDialog.dismissLast()
                mBinding.zxingview.startSpot()
                WebSocketClientManager.goodsNoSortCountLiveData.value = TaskInfoMeiTuan()
            },
            null,
            true
        )
    }

    /**
     * Flips the stored flash state on each tap of iv_flash; the binding keeps the state that the
     * next tap inverts.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_flash -> {
                val isOpen = !mBinding.isFlashOpen
                if (isOpen) mBinding.zxingview.openFlashlight() else mBinding.zxingview.closeFlashlight()
                mBinding.isFlashOpen = isOpen
            }
        }
    }

    /**
     * The camera is opened each time the screen becomes visible and closed in onStop, so scanning
     * with the box shown resumes on return.
     */
    override fun onStart() {
        super.onStart()
        mBinding.zxingview.startCamera()
        mBinding.zxingview.startSpotAndShowRect()
    }

    override fun onStop() {
        mBinding.zxingview.stopCamera()
        super.onStop()

    }

    override fun onDestroy() {
        // The scan view is released before the base class tears down the activity.
        mBinding.zxingview.onDestroy()
        super.onDestroy()
    }

    /**
     * Vibrates for 200 ms as feedback for an error or an answer.
     */
    private fun vibrate() {
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(200)
    }

    private fun startSelectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_11)
        } else {
            Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(false)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.garralin.uniunimate.FileProvider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(com.zhihu.matisse.R.style.Matisse_Zhihu)
                .imageEngine(GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matisse returns file paths, and only the first is decoded.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            Log.i(
                TAG,
                "onActivityResult" + data!!.getStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH)
            )
            mSelected.clear()
            mSelected.addAll(Matisse.obtainPathResult(data))
            if (mSelected.isNotEmpty()) mBinding.zxingview.decodeQRCode(mSelected.get(0))
        } else if (requestCode == REQUEST_CODE_CHOOSE_11 && resultCode == RESULT_OK) {
            val uri = data!!.data
            val contentResolver = applicationContext.contentResolver
            val projection = arrayOf(MediaStore.Images.Media._ID)
            val cursor = contentResolver.query(uri!!, projection, null, null, null)
            var documentFile: DocumentFile?
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val id = cursor.getLong(columnIndex)
                val contentUri: Uri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                documentFile = DocumentFile.fromSingleUri(applicationContext, contentUri)
            } else {
                // When no row is found, the uri is wrapped as a single document and then rewrapped
                // as a tree uri.
                documentFile = DocumentFile.fromSingleUri(applicationContext, uri)
                if (documentFile?.uri != null) documentFile =
                    DocumentFile.fromTreeUri(applicationContext, documentFile.uri!!)
            }
            // The cursor is closed in both branches; a null cursor is skipped.
            cursor?.close()
            val pictureUri = documentFile?.uri
            mSelected.clear()
            // A null uri leaves mSelected empty and nothing is decoded. A content uri's path is no
            // file path, so the picture is read through the resolver.
            if (pictureUri != null) mSelected.add(pictureUri.toString())
            if (mSelected.isNotEmpty()) mBinding.zxingview.decodeQRCode(contentResolver.openInputStream(pictureUri!!)?.use(BitmapFactory::decodeStream))
        }
    }

    /**
     * Returns true when fastjson2 parses the text as either an object or an array; null or empty
     * text returns false before any parse. Both parses are attempted even when the first succeeds.
     */
    fun isJson(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }
        var isJsonObject = true
        var isJsonArray = true
        try {
            JSONObject.parseObject(content)
        } catch (e: Exception) {
            isJsonObject = false
        }
        try {
            JSONArray.parseArray(content)
        } catch (e: Exception) {
            isJsonArray = false
        }
        return isJsonObject || isJsonArray
    }


    /**
     * Values compared with the TYPE extra in initView and initData.
     */
    companion object {
        const val TYPE_CRUDE_DIVISION = "crude_division"
        const val TYPE_MANUAL_SORTING = "manual_sorting"
    }

}
