/*
 * Drives the shared list activity and fragment through paging with a view model that serves 25
 * rows, 10 per page, over three pages numbered from 0. Each requestList call records its page
 * number in a companion list, so the tests can prove each page is asked for once. Scrolling to the
 * last row makes the list ask for the next page, and a refresh starts again at page 0. Lowering
 * the row count to 20 before a refresh makes page 2 come back without a list, and the tests check
 * that the 20 rows already shown stay. Companion state outlives a test, so reset clears it first.
 */
package com.garralin.meituanmate

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garralin.baselibrary.bean.ListBean
import com.garralin.baselibrary.ui.activity.BaseListActivity
import com.garralin.baselibrary.ui.fragment.BaseListFragment
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseListViewModel
import com.garralin.commonlibrary.bean.BleBean
import com.garralin.commonlibrary.databinding.ItemChoosePrinterBinding
import com.garralin.meituanmate.ui.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The base list screens as a screen with pages uses them: a first page, then more as the list's end shows. */
@RunWith(RobolectricTestRunner::class)
class ListPagingTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.close()

    /** a server's rows in zero-based pages; only the paged request is written, and an empty page comes back without a list */
    class PagedViewModel : BaseListViewModel<BleBean>() {
        // Page 2 of 25 rows drops 20 and takes the last 5. With 20 rows it is empty, and ifEmpty
        // turns that into a null list while totalPage stays 3.
        override suspend fun requestList(page: Int, pageSize: Int): ListBean<BleBean> {
            asked += page
            val rows = (1..rowCount).map { BleBean("P301A-$it", "$it") }.drop(page * pageSize).take(pageSize)
            return ListBean(totalPage = 3, list = rows.ifEmpty { null })
        }

        companion object {
            /**
             * A concurrent list, as the suspend call may record pages off the test thread while
             * the test reads them.
             */
            val asked = CopyOnWriteArrayList<Int>()
            var rowCount = 25
        }
    }

    class PagedActivity : BaseListActivity<ViewDataBinding, PagedViewModel, BleBean, ItemChoosePrinterBinding>() {
        override val contentLayoutId = 0
        override val itemLayoutId = com.garralin.commonlibrary.R.layout.item_choose_printer
        override fun convertItem(binding: ItemChoosePrinterBinding, position: Int, item: BleBean) { binding.item = item }
        override fun setTitleContent(titleLayout: TitleLayout) {}
        /**
         * Read from the companion flag so one test can open a screen that does not page.
         */
        override fun hasLoadMore() = loadMore
        val rows get() = mAdapter.items.size

        companion object { var loadMore = true }
    }

    class PagedFragment : BaseListFragment<BleBean, PagedViewModel, ItemChoosePrinterBinding>() {
        override fun getItemLayoutId() = com.garralin.commonlibrary.R.layout.item_choose_printer
        override fun convertItem(binding: ItemChoosePrinterBinding, position: Int, item: BleBean) { binding.item = item }
        override fun hasLoadMore() = true
        val rows get() = mAdapter.items.size
    }

    /** the user scrolls to the end of the list until the three pages came, and on: no more are asked for */
    private fun RecyclerView.scrollToTheEnd(rows: () -> Int, expected: Int) {
        // Each call scrolls to the last row, which is what triggers the next page. It returns true
        // once the expected rows are shown and pages 0, 1 and 2 were each asked for once.
        val end = { scrollToPosition(adapter!!.itemCount - 1); rows() == expected && PagedViewModel.asked == listOf(0, 1, 2) }
        assertTrue(waitUntil { end() })
        // The block never returns true, so scrolling at the end goes on until the 500 ms limit,
        // giving any extra page request time to show up before the check below.
        waitUntil(500) { end(); false }
        assertEquals(listOf(0, 1, 2), PagedViewModel.asked)
    }

    private fun reset(rowCount: Int = 25) {
        PagedViewModel.asked.clear()
        PagedViewModel.rowCount = rowCount
    }

    @Test
    fun anActivityLoadsEachPageOnceAndKeepsItsRowsWhenAPageComesBackEmpty() {
        reset()
        var activity = h.launch(PagedActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        // The first page gives 10 rows.
        assertTrue(waitUntil { activity.rows == 10 })
        list.scrollToTheEnd({ activity.rows }, 25)
        // fewer rows by the time the list is pulled again: the third page is empty
        reset(rowCount = 20)
        activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        // 10 plus 10 rows and an empty third page: all 20 must remain instead of being cleared.
        list.scrollToTheEnd({ activity.rows }, 20)
        // a screen without pages asks for the first page alone
        reset()
        // The flag is restored in finally so a failure here does not turn off paging for later
        // tests.
        PagedActivity.loadMore = false
        try {
            activity = h.launch(PagedActivity::class.java)
            assertTrue(waitUntil { activity.rows == 10 })
        } finally {
            PagedActivity.loadMore = true
        }
    }

    @Test
    fun aFragmentLoadsEachPageOnceAndKeepsItsRowsWhenAPageComesBackEmpty() {
        reset()
        val host = h.launch(LoginActivity::class.java)
        // Marked visible before it is added; commitNow attaches it at once so its view can be
        // searched below.
        val fragment = PagedFragment().apply { @Suppress("DEPRECATION") userVisibleHint = true }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(waitUntil { fragment.rows == 10 })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_content)
        list.scrollToTheEnd({ fragment.rows }, 25)
        reset(rowCount = 20)
        fragment.requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh).pull()
        list.scrollToTheEnd({ fragment.rows }, 20)
    }
}
