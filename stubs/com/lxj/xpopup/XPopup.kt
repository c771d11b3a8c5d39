// Stand-in for XPopup's builder (com.lxj.xpopup.XPopup), which no registry serves: the options
// the app sets and the popups it asks for.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.CenterListPopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener

object XPopup {
    class Builder(private val context: Context?) {
        private var dismissOnTouchOutside = true
        private var popupWidth = 0
        private var popupHeight = 0

        /**
         * This stub ignores the value. In XPopup it decides whether the back key closes the popup.
         */
        fun dismissOnBackPressed(value: Boolean) = this
        fun dismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside = value }
        fun isLightNavigationBar(value: Boolean) = this
        fun isDestroyOnDismiss(value: Boolean) = this
        fun popupWidth(width: Int) = apply { popupWidth = width }
        fun popupHeight(height: Int) = apply { popupHeight = height }
        /**
         * This stub treats maxWidth as a fixed popup width, unlike XPopup, where it only caps the
         * width. maxHeight is ignored here.
         */
        fun maxWidth(width: Int) = apply { popupWidth = width }
        fun maxHeight(height: Int) = this

        fun asCustom(popup: BasePopupView?): BasePopupView = popup!!.also {
            it.dismissOnTouchOutside = dismissOnTouchOutside
            it.popupWidth = popupWidth
            it.popupHeight = popupHeight
        }

        fun asLoading(): LoadingPopupView = asCustom(LoadingPopupView(context!!, 0)) as LoadingPopupView

        @JvmOverloads
        fun asConfirm(
            title: CharSequence?, content: CharSequence?, cancelBtnText: CharSequence?, confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?, cancelListener: OnCancelListener?, isHideCancel: Boolean, bindLayoutId: Int = 0
        ): ConfirmPopupView = asCustom(
            ConfirmPopupView(context!!, bindLayoutId, title, content, cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel)
        ) as ConfirmPopupView

        fun asCenterList(title: CharSequence, data: Array<String>, iconIds: IntArray?, checkedPosition: Int, selectListener: OnSelectListener): BasePopupView =
            asCustom(CenterListPopupView(context!!, title, data, checkedPosition, selectListener))
    }
}
