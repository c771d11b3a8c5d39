/*
 * Base fragment that inflates a data-binding layout, gets its ViewModel from the subclass's second
 * type argument and turns the ViewModel's request status into a shared loading popup. After view
 * setup it calls initView and then initData at once, but holds back initRequest until the view
 * exists and the fragment has been marked visible to the user. It runs initRequest only the first
 * time both are true, giving lazy loading for pages that receive the user-visible hint. The
 * loading popup is built on first use and then reused.
 */
package com.garralin.baselibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.DeviceUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.garralin.baselibrary.R
import com.garralin.baselibrary.constants.BaseConstants
import com.garralin.baselibrary.view.LoadingPopup
import com.garralin.baselibrary.viewmodel.BaseViewModel

import java.lang.reflect.ParameterizedType

abstract class BaseBindingFragment<T : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    protected var rootView: View? = null
    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: T
    protected val TAG = this::class.simpleName
    private var isViewCreate = false
    private var isVisibleToUser = false
    protected lateinit var mActivity: AppCompatActivity
    private var loadingDialog: LoadingPopupView? = null
    private var isFirstVisible = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // mActivity is set only for an AppCompatActivity host; with any other host, reading it
        // throws.
        if (context is AppCompatActivity) {
            mActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            mBinding.lifecycleOwner = viewLifecycleOwner
            rootView = mBinding.root

            //ViewModel注册
            val viewModelClass: Class<VM>? = getClass(this, 1)
            if (viewModelClass != null) {
                mViewModel = ViewModelProvider(this).get(viewModelClass)
                // Status values other than loading and complete are ignored.
                mViewModel.requestStatusLiveData.observe(viewLifecycleOwner, { t ->
                    when (t) {
                        BaseConstants.STATUS_LOADING -> {
                            showLoadingDialog()
                        }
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
        return rootView
    }

    protected open fun refreshComplete() {
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Handles visibility reported before the view existed. Because isVisibleToUser starts
        // false, a fragment that never receives setUserVisibleHint(true) never calls initRequest.
        isViewCreate = true
        //视图已创建且已可见时执行首次请求;
        if (isFirstVisible && isVisibleToUser) {
            initRequest()
            isFirstVisible = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        //PageAdapter的懒加载;
        if (isViewCreate && isFirstVisible && isVisibleToUser) {
            initRequest()
            isFirstVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.unbind()
    }

    protected abstract fun initRequest()

    protected open fun showLoadingDialog() {
        showLoadingDialog(getLoadingText())
    }

    protected open fun showLoadingDialog(text: String) {
        // The popup is created once and reused, so the tablet-or-phone choice and the builder
        // options are fixed at the first show.
        if (loadingDialog == null) {
            val builder = XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .isLightNavigationBar(true)
            loadingDialog = if (DeviceUtils.isTablet()) {
                builder.popupHeight(200)
                    .popupWidth(200)
                    .asCustom(activity?.let {
                        LoadingPopup(it, 0)
                    }) as LoadingPopupView
            } else {
                builder.asLoading()
            }
        }
        // Title and style are applied again on every call, so each new text replaces the previous
        // one.
        loadingDialog!!.setTitle(text).setStyle(LoadingPopupView.Style.ProgressBar).show()
    }

    protected open fun getLoadingText(): String {
        return resources.getString(R.string.base_loading)
    }

    protected open fun hideLoadingDialog(runnable: Runnable? = null) {
        loadingDialog?.apply {
            // Nothing happens if the popup was never built or is already hidden; the runnable is
            // passed on to dismissWith.
            if (isShow) {
                dismissWith(runnable)
            }
        }
    }

    /**
     * Any exception, including an index out of range, is printed and turned into null.
     */
    private fun <VM> getClass(o: Any, i: Int): Class<VM>? {
        return try {
            val type = (o.javaClass.genericSuperclass as ParameterizedType?)!!.actualTypeArguments[i]
            type as Class<VM>
        } catch (e: ClassCastException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
