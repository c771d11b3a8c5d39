/*
 * Adapts a title and two drawable resource IDs to the tab library's CustomTabEntity, so a tab
 * layout can show selected and unselected icons.
 */
package com.garralin.baselibrary.bean

import androidx.annotation.DrawableRes

import com.flyco.tablayout.listener.CustomTabEntity

data class TabBean(
    val title: String,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unSelectedIcon: Int
) : CustomTabEntity {

    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
