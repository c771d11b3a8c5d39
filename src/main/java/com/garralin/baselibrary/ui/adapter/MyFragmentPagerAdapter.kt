/*
 * Feeds a ViewPager from a mutable fragment list with optional titles and lets updateFragment
 * replace the whole set. Since getItemPosition always answers POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and rebuild every page from the list.
 */
package com.garralin.baselibrary.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class MyFragmentPagerAdapter(fm: FragmentManager, private var list: MutableList<Fragment>?, private val titleList: List<String?>?) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return list!![position]
    }

    fun updateFragment(list: ArrayList<Fragment>?) {
        // Entries are copied into the held list, so if that list is null the update only notifies.
        this.list?.clear()
        if (list != null) {
            this.list?.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A missing or empty title list, or a null entry, gives an empty title.
        return if (!titleList.isNullOrEmpty()) titleList[position] ?: "" else ""
    }
}
