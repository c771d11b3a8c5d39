/*
 * Builds XPopup dialogs (a loading spinner, a confirm box and a centred pick list) on the current
 * top activity and shows them at once. Tablets get their own size or layout. Every shown popup is
 * appended to one shared list. dismiss() closes everything in that list. dismissLast() first drops
 * entries that are no longer showing and then closes the newest one. Popups closed by the user
 * stay in the list until one of the two dismiss methods runs.
 */
package com.garralin.baselibrary.utils

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.garralin.baselibrary.R
import com.garralin.baselibrary.view.LoadingPopup
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Popups are appended here in the order they are shown, so the last entry is always the most
 * recent one. Closed popups are dropped whenever dismiss() or dismissLast() runs.
 */
object ZDialog {
    private val TAG = ZDialog::class.java.simpleName

    // dismissLast() also runs on the socket's thread, so the list is copied on write.
    private val dialogList: CopyOnWriteArrayList<BasePopupView> = CopyOnWriteArrayList()

    /**
     * canDismiss sets both back-press and outside-touch dismissal together. The result is the
     * shown popup, or null when nothing was shown.
     */
    fun showLoading(tips: String? = null, canDismiss: Boolean = true): LoadingPopupView? {
        // With no activity on top there is no window to attach to, so no popup is built or
        // tracked.
        if (ActivityUtils.getTopActivity() == null) return null

        val builder = XPopup.Builder(ActivityUtils.getTopActivity())
            .dismissOnBackPressed(canDismiss)
            .dismissOnTouchOutside(canDismiss)
            .isLightNavigationBar(true)

        // On tablets a custom LoadingPopup is sized 200x200 and destroyed on dismiss. The cast
        // relies on LoadingPopup being a LoadingPopupView. Phones use XPopup's built-in loading
        // view.
        val loadingPopupView = if (DeviceUtils.isTablet()) {
            builder.popupHeight(200).popupWidth(200).isDestroyOnDismiss(true)
                .asCustom(
                    LoadingPopup(
                        ActivityUtils.getTopActivity(),
                        0
                    )
                ) as LoadingPopupView
        } else {
            builder.asLoading()
        }
        // A null or empty tips leaves the loading view's default title.
        if (!tips.isNullOrEmpty()) {
            loadingPopupView.setTitle(tips)
        }
        loadingPopupView.setStyle(LoadingPopupView.Style.ProgressBar)

        loadingPopupView.show()
        Log.i(TAG, "ZDialog showLoading show")
        // The popup is added only after show(), so the list holds only popups that were shown.
        dialogList.add(loadingPopupView)
        return loadingPopupView
    }

    /**
     * Back press and outside touch are both disabled, so this popup closes only through its
     * buttons or through ZDialog's dismiss methods.
     */
    fun showConfirm(
        title: CharSequence?,
        content: CharSequence?,
        cancelBtnText: CharSequence?,
        confirmBtnText: CharSequence?,
        confirmListener: OnConfirmListener?,
        cancelListener: OnCancelListener? = null,
        isHideCancel: Boolean = false,
    ): ConfirmPopupView {
        val builder = XPopup.Builder(ActivityUtils.getTopActivity())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isLightNavigationBar(true)

        // Both branches fall back to the str_cancel and str_confirm strings when the button texts
        // are null. Only the tablet branch passes the dialog_confirm_tablet layout.
        val popupView = if (DeviceUtils.isTablet()) {
            builder.asConfirm(
                title,
                content,
                cancelBtnText ?: ActivityUtils.getTopActivity().getString(R.string.str_cancel),
                confirmBtnText ?: ActivityUtils.getTopActivity().getString(R.string.str_confirm),
                confirmListener,
                cancelListener,
                isHideCancel,
                R.layout.dialog_confirm_tablet
            )
        } else {
            builder.asConfirm(
                title,
                content,
                cancelBtnText ?: ActivityUtils.getTopActivity().getString(R.string.str_cancel),
                confirmBtnText ?: ActivityUtils.getTopActivity().getString(R.string.str_confirm),
                confirmListener,
                cancelListener,
                isHideCancel,
            )
        }


        popupView.show()
        Log.i(TAG, "ZDialog confirmDialog show")
        dialogList.add(popupView)
        return popupView
    }

    /**
     * The checked row is -1 (none) for an empty selectText, and otherwise the first index of
     * selectText in data. For example, data ["A","B","C"] with "B" gives 1, and a text not in data
     * also gives -1.
     */
    fun showListCenter(title: CharSequence, data: List<String>, selectText: String, selectListener: OnSelectListener) {
        val builder = XPopup.Builder(ActivityUtils.getTopActivity())
            .isDestroyOnDismiss(true)

        // Tablets cap the list popup at 500 wide and 800 high.
        val popupView = if (DeviceUtils.isTablet()) {
            builder.maxWidth(500).maxHeight(800).asCenterList(
                title, data.toTypedArray(), null, if (selectText.isEmpty()) -1 else data.indexOf(selectText), selectListener
            )
        } else {
            builder.asCenterList(
                title, data.toTypedArray(), null, if (selectText.isEmpty()) -1 else data.indexOf(selectText), selectListener
            )
        }

        popupView.show()
        Log.i(TAG, "ZDialog listDialog show")
        dialogList.add(popupView)
    }

    /**
     * Dismisses every popup tracked so far, including ones that may already be closed, and empties
     * the list.
     */
    fun dismiss() {
        // The copy-on-write list iterates over a snapshot, so entries added while this loop runs
        // are not dismissed by it.
        dialogList.forEach {
            it?.dismiss()
        }
        dialogList.clear()
    }

    /**
     * Popups already closed are dropped first; then the most recent one still showing is dismissed
     * and dropped. An empty list is a no-op.
     */
    fun dismissLast() {
        // isShow is false for popups already closed, so this keeps the last entry pointing at a
        // popup that is still visible.
        dialogList.removeAll { !it.isShow }
        // remove() returns true only for the caller that actually removed the entry. When two
        // threads reach the same popup, only one of them dismisses it.
        dialogList.lastOrNull()?.let { if (dialogList.remove(it)) it.dismiss() }
    }
}
