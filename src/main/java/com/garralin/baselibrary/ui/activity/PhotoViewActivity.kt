/*
 * Shows a single image preview under the str_preview title. The image string comes from the "item"
 * intent extra and is bound to the layout's image variable.
 */
package com.garralin.baselibrary.ui.activity

import com.garralin.baselibrary.R
import com.garralin.baselibrary.databinding.ActivityPhotoViewBinding
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel

class PhotoViewActivity : BaseBindingActivity<ActivityPhotoViewBinding, BaseViewModel>() {
    override fun getLayoutId() = R.layout.activity_photo_view

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_preview)
    }

    override fun initView() {
        // The value is null when the extra is absent.
        val item = intent.getStringExtra("item")
        mBinding.image = item
    }

    override fun initData() {}
}
