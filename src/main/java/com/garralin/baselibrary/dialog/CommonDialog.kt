/*
 * Shows a centred confirmation dialog with an optional title, a message that may hold clickable
 * links, and left and right buttons. newInstance writes the title and message into the arguments,
 * and onCreate reads them back. The chained setters store listeners, button text and backgrounds
 * in fields that initView applies once the binding exists, so they should be called before the
 * dialog is shown. onStart then sizes the window to a third of the screen width on tablets, and
 * otherwise to the width minus 70 dp.
 */
package com.garralin.baselibrary.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garralin.baselibrary.R
import com.garralin.baselibrary.databinding.CommonDialogBinding
import com.garralin.baselibrary.ui.fragment.BaseBindingDialogFragment
import com.garralin.baselibrary.viewmodel.BaseViewModel

class CommonDialog : BaseBindingDialogFragment<CommonDialogBinding, BaseViewModel>() {

    /**
     * Title and msg come only from the arguments bundle; with no bundle both stay null and their
     * views are hidden.
     */
    private var title: String? = null
    private var msg: CharSequence? = null
    /**
     * Null and empty leftText lead to different cases in initView.
     */
    private var leftText: String? = null
    private var rightText: String? = null

    /**
     * May stay null, in which case tapping the right button runs no listener from this class.
     */
    private var onSureClickListener: View.OnClickListener? = null
    /**
     * When null, the left button simply dismisses the dialog.
     */
    private var onCancelClickListener: View.OnClickListener? = null

    /**
     * 0 means no custom background; initView then keeps the layout's background and text colour.
     */
    private var leftBackground = 0
    private var rightBackground = 0

    companion object {
        fun newInstance(title: String, msg: CharSequence): CommonDialog {
            val commonDialog = CommonDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putCharSequence("msg", msg)
            commonDialog.arguments = bundle
            return commonDialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle leaves title and msg unchanged.
        arguments?.let {
            msg = it.getCharSequence("msg")
            title = it.getString("title")
        }
    }

    override fun getLayoutId() = R.layout.common_dialog

    override fun initView() {
        // Tablets get larger text, 40 dp content margins, a 52 dp button row and a 16 px corner
        // radius.
        if (DeviceUtils.isTablet()) {
            mBinding.tvTitle.textSize = 26f
            mBinding.tvContent.textSize = 22f
            mBinding.tvCancel.textSize = 22f
            mBinding.tvSure.textSize = 22f

            val contentParams =
                mBinding.tvContent.layoutParams as LinearLayout.LayoutParams
            contentParams.topMargin = ConvertUtils.dp2px(40f)
            contentParams.bottomMargin = ConvertUtils.dp2px(40f)
            mBinding.tvContent.layoutParams = contentParams

            val bottomParams = mBinding.llBottom.layoutParams as LinearLayout.LayoutParams
            bottomParams.height = ConvertUtils.dp2px(52f)
            mBinding.llBottom.layoutParams = bottomParams

            mBinding.cardView.radius = 16f
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        if (TextUtils.isEmpty(title)) {
            mBinding.tvTitle.visibility = View.GONE
        } else {
            mBinding.tvTitle.text = title
        }

        if (TextUtils.isEmpty(msg)) {
            mBinding.tvContent.visibility = View.GONE
        } else {
            mBinding.tvContent.text = msg
        }
        // LinkMovementMethod makes ClickableSpans in msg respond to taps, and the transparent
        // highlight hides the pressed-link colour.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT

        mBinding.tvSure.setOnClickListener(onSureClickListener)

        if (onCancelClickListener != null) {
            mBinding.tvCancel.setOnClickListener(onCancelClickListener)
        } else {
            mBinding.tvCancel.setOnClickListener { dismiss() }
        }

        // Non-empty text shows the left button with that text; null keeps it visible with the
        // layout's own text.
        if (!TextUtils.isEmpty(leftText)) {
            mBinding.tvCancel.visibility = View.VISIBLE
            mBinding.tvCancel.text = leftText
        } else if ("" == leftText) {
            mBinding.tvCancel.visibility = View.GONE
            val dialog = dialog
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) true else false
                }
            }
        } else {
            mBinding.tvCancel.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(rightText)) {
            mBinding.tvSure.text = rightText
        }

        // A non-zero resource also switches that button's text to white.
        if (leftBackground != 0) {
            mBinding.tvCancel.setBackgroundResource(leftBackground)
            mBinding.tvCancel.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
        }
        if (rightBackground != 0) {
            mBinding.tvSure.setBackgroundResource(rightBackground)
            mBinding.tvSure.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    override fun initData() {
    }

    /**
     * Runs on every start, so the width follows the current app screen width. Example: a 1080 px
     * phone at density 3.5 gives 1080 − 245 = 835 px; a 1200 px tablet gives 400 px.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog!!.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER //对话框显示的位置
        val w = ScreenUtils.getAppScreenWidth().toFloat()
        if (DeviceUtils.isTablet()) {
            params.width = (w / 3).toInt()
        } else {
            params.width = (w - ConvertUtils.dp2px(70f)).toInt()
        }
        window.attributes = params
        // The transparent window background lets the card view's rounded corners show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Each setter returns this so calls can be chained after newInstance.
     */
    fun setOnSureClickListener(onSureClickListener: View.OnClickListener): CommonDialog {
        this.onSureClickListener = onSureClickListener
        return this
    }

    fun setOnCancelClickListener(onCancelClickListener: View.OnClickListener): CommonDialog {
        this.onCancelClickListener = onCancelClickListener
        return this
    }

    fun setButtonText(leftText: String?, rightText: String?): CommonDialog {
        this.leftText = leftText
        this.rightText = rightText
        return this
    }

    /**
     * 底部布局背景
     *
     * @param leftBackground  左侧按钮背景资源
     * @param rightBackground 右侧按钮背景资源
     */
    fun setButtonBackground(leftBackground: Int, rightBackground: Int): CommonDialog {
        // Stored so initView can apply them. The try also applies them at once when the view
        // already exists; if it does not, the exception is printed and ignored. Unlike initView,
        // this path applies both values even when one is 0.
        this.leftBackground = leftBackground
        this.rightBackground = rightBackground
        try {
            mBinding.tvCancel.setBackgroundResource(leftBackground)
            mBinding.tvSure.setBackgroundResource(rightBackground)
            mBinding.tvSure.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            mBinding.tvCancel.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }
}
