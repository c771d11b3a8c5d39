/*
 * Base activity that places each screen's layout into a shared frame holding a status bar spacer
 * and a TitleLayout. onCreate inflates the subclass layout through a ViewStub, makes the title's
 * back button call finish, and styles the status bar. It then resolves the view model from the
 * second generic argument and shows or hides a loading popup as its request status changes.
 * Subclasses supply the layout id and title setup, and initView and initData run last, after the
 * view model and binding are ready.
 */
package com.garralin.baselibrary.ui.activity

import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.lxj.xpopup.impl.LoadingPopupView
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.garralin.baselibrary.R
import com.garralin.baselibrary.constants.BaseConstants
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * 基类Activity（内部集成了TitleLayout）
 */
abstract class BaseBindingActivity<B : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    protected val TAG = javaClass.kotlin.simpleName

    private var content: ViewGroup? = null
    /**
     * Assigned only when getClass finds a concrete VM type; otherwise it stays uninitialized and
     * reading it throws.
     */
    lateinit var mViewModel: VM
        protected set

    /**
     * Bound lazily to the inflated child layout, so it must not be read before onCreate has
     * inflated the ViewStub.
     */
    protected val mBinding: B by lazy { DataBindingUtil.bind<B>(childContentView!!)!! }
    protected var statusBar: View? = null
    protected var childContentView: View? = null
    protected var isTrans = false
    private var view: FrameLayout? = null
    private var loadingDialog: LoadingPopupView? = null
    protected var baseTitleLayout: TitleLayout? = null
    private var mOrientationListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.base_activity)
        try {
            // The ViewStub is replaced by the subclass layout; an inflation failure is only
            // printed, and childContentView stays null.
            childContentView = findViewById<ViewStub>(R.id.view_stub).apply {
                layoutResource = getLayoutId()
            }.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        baseTitleLayout = findViewById(R.id.base_title_layout)
        baseTitleLayout!!.setOnLeftImageClickListener { v -> finish() }
        setTitleContent(baseTitleLayout!!)
        // Forces the child to fill its parent, whatever size its own root declared.
        val layoutParams = childContentView!!.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        childContentView!!.layoutParams = layoutParams
        // Runs after baseTitleLayout is found, because the non-translucent path edits its layout
        // params.
        translucent(false)
        overridePendingTransition(R.anim.uim_slide_right_in, R.anim.uim_slide_left_out)
        // Index 1 is VM in BaseBindingActivity<B, VM>.
        val modelClass = getClass<VM>(this, 1)
        if (modelClass != null) {
            mViewModel = ViewModelProvider(this).get(modelClass)
            mBinding.lifecycleOwner = this
            // STATUS_LOADING opens the loading popup, and STATUS_COMPLETE closes it and calls
            // refreshComplete; any other value is ignored.
            mViewModel.requestStatusLiveData.observe(this, Observer { status ->
                when (status) {
                    BaseConstants.STATUS_LOADING -> showLoadingDialog()
                    BaseConstants.STATUS_COMPLETE -> {
                        hideLoadingDialog()
                        refreshComplete()
                    }
                }
            })
        }
        initView()
        initData()
    }

    /**
     * 页面刷新完成
     */
    protected open fun refreshComplete() {}

    /**
     * 得到布局ID，以便在onCreate自动加载
     *
     * @return 布局ID
     */
    protected abstract fun getLayoutId(): Int
    protected abstract fun setTitleContent(titleLayout: TitleLayout)
    protected abstract fun initView()
    protected abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        mBinding.unbind()
    }

    override fun finish() {
        super.finish()
        // Plays the reverse of the opening slide when the activity closes.
        overridePendingTransition(R.anim.uim_slide_left_in, R.anim.uim_slide_right_out)
    }

    protected open fun showLoadingDialog() {
        showLoadingDialog(loadingText)
    }

    protected open fun showLoadingDialog(text: String) {
        // Keeps the popup so hideLoadingDialog can dismiss it later; a second call replaces the
        // stored reference.
        loadingDialog = ZDialog.showLoading(text)
    }

    protected open val loadingText: String
        get() = getString(R.string.base_loading)

    protected open fun hideLoadingDialog(runnable: Runnable? = null) {
        // Does nothing if no popup was stored or it is no longer showing; runnable is passed on to
        // dismissWith.
        if (loadingDialog != null) {
            if (loadingDialog!!.isShow) {
                loadingDialog!!.dismissWith(runnable)
            }
        }
    }

    /**
     * 设置沉浸式的状态栏
     *
     * @param isTrans true 时状态栏与标题栏透明，false 时为白色背景
     */
    protected open fun translucent(isTrans: Boolean) {
        this.isTrans = isTrans
        QMUIStatusBarHelper.translucent(this, resources.getColor(R.color.transparent)) // 全透明实现
        statusBar = findViewById(R.id.status_bar)
        // The spacer's params serve both modes: the height is 0 when transparent, so content draws
        // under the status bar, and the status bar height otherwise.
        val params = (if (statusBar != null) statusBar!!.layoutParams else null) as RelativeLayout.LayoutParams
        if (isTrans) { // 透明化
            QMUIStatusBarHelper.setStatusBarDarkMode(this) // 深色状态栏
            params.height = 0
            if (statusBar != null) statusBar!!.layoutParams = params
            if (baseTitleLayout != null) {
                // In transparent mode the back icon and title text turn white and the title
                // background is cleared, so they show over the content.
                if (baseTitleLayout!!.getmLeftImageView() != null) baseTitleLayout!!.getmLeftImageView()!!.setImageResource(R.mipmap.back_white)
                if (baseTitleLayout!!.titleTextView != null) baseTitleLayout!!.titleTextView!!.setTextColor(ContextCompat.getColor(this, R.color.white))
                baseTitleLayout!!.setBackgroundResource(R.color.transparent)
            }
        } else { // 非透明 常规白色
            QMUIStatusBarHelper.setStatusBarLightMode(this) // 浅色状态栏
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            params.height = BarUtils.getStatusBarHeight() // 状态栏高度
            if (statusBar != null) statusBar!!.layoutParams = params
            val paramsBack = baseTitleLayout!!.layoutParams as RelativeLayout.LayoutParams
            paramsBack.topMargin = 0
            baseTitleLayout!!.layoutParams = paramsBack
        }
    }

    /**
     * 通过类的泛型，传入泛型类
     */
    protected open fun <VM> getClass(o: Any, i: Int): Class<VM>? {
        var vmClass: Class<VM>? = null
        try {
            // Reads the generic arguments of the direct superclass, so only a class that extends
            // BaseBindingActivity directly with concrete type arguments resolves; any other shape
            // is caught and yields null.
            vmClass = (o.javaClass
                    .genericSuperclass as ParameterizedType)
                    .actualTypeArguments[i] as Class<VM>
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return vmClass
    }

    override fun moveTaskToBack(nonRoot: Boolean): Boolean {
        // Always passes true, so the task moves to the background even when this activity is not
        // its root.
        return super.moveTaskToBack(true)
    }
}
