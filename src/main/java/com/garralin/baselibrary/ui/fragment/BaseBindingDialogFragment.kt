/*
 * Base dialog fragment that inflates a data-binding layout, gets its ViewModel from the subclass's
 * second type argument and drives a shared loading dialog from the ViewModel's request status.
 * onCreateView does this setup and then calls initView and initData in that order, so both can use
 * mBinding and, when the type lookup succeeds, mViewModel. Showing goes through a transaction
 * committed with state loss allowed, and dismissNow closes the dialog and runs the pending
 * transactions before it returns.
 */
package com.garralin.baselibrary.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.garralin.baselibrary.R
import com.garralin.baselibrary.constants.BaseConstants
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.viewmodel.BaseViewModel

import java.lang.reflect.ParameterizedType

abstract class BaseBindingDialogFragment<T : ViewDataBinding, VM : BaseViewModel> : DialogFragment() {

    protected var rootView: View? = null
    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: T


    val TAG: String = this::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fragment's default returns null unless a layout id was given to its constructor, and the
        // binding setup below runs only in that case.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            // Tying the binding to the view lifecycle stops LiveData-driven updates once the view
            // is destroyed.
            mBinding.lifecycleOwner = viewLifecycleOwner
            rootView = mBinding.root

            //ViewModel注册
            val viewModelClass: Class<VM>? = getClass(this, 1)
            // If the lookup gives null, mViewModel stays uninitialized and any later access to it
            // throws.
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

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.unbind()
    }

    protected open fun showLoadingDialog() {
        ZDialog.showLoading(getLoadingText())
    }

    protected open fun getLoadingText(): String {
        return resources.getString(R.string.base_loading)
    }

    protected open fun hideLoadingDialog(runnable: Runnable? = null) {
        ZDialog.dismiss()
    }

    /**
     * Returns null when the superclass is not parameterized or the chosen argument is not a plain
     * Class, such as a type variable; an index out of range still throws.
     */
    open fun <VM> getClass(o: Any, i: Int): Class<VM>? {
        return try {
            val type = (o.javaClass.genericSuperclass as ParameterizedType?)!!.actualTypeArguments[i]
            type as Class<VM>
        } catch (e: ClassCastException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 立即关闭弹窗（fragment 1.3.6 的 DialogFragment 还没有 dismissNow）
     */
    fun dismissNow() {
        dismissAllowingStateLoss()
        // Running the pending transactions forces the removal queued by dismissAllowingStateLoss
        // to finish, so the fragment is gone when the caller continues.
        parentFragmentManager.executePendingTransactions()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dialogClass = Class.forName("androidx.fragment.app.DialogFragment")
            val dialogFragment = dialogClass.getConstructor().newInstance()
            val mDismissField = dialogClass.getDeclaredField("mDismissed")
            mDismissField.isAccessible = true
            mDismissField[dialogFragment] = false
            val mShownByMeField = dialogClass.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[dialogFragment] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // Allowing state loss lets show be called after the host has saved its state, where a
        // plain commit would throw; the dialog may then be missing after a restore.
        ft.commitAllowingStateLoss()
    }
}
