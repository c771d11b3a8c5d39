/*
 * Walks through the NG-verification and back-pick screens against a MasterServer, checking that
 * processing a row removes it, writes a record on the master with the signed-in user's details,
 * and that the record tabs and the main-screen badge follow. setUp starts the master, stores a
 * user in MateTempDataManager and waits until the main screen is linked and shows the NG count 2.
 * Small helpers find the single fragment of a type, its list and swipe layout, read arrays from
 * the master's data and format times as rows show them. remakeView rebuilds a fragment's view so
 * reloading can be checked afterwards.
 */
package com.garralin.meituanmate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson2.JSONObject
import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.ui.activity.BackPickActivity
import com.garralin.meituanmate.ui.activity.MainActivity
import com.garralin.meituanmate.ui.activity.TaskNgManagerActivity
import com.garralin.meituanmate.ui.fragment.BackPickFragment
import com.garralin.meituanmate.ui.fragment.BackPickRecordFragment
import com.garralin.meituanmate.ui.fragment.TaskNgFragment
import com.garralin.meituanmate.ui.fragment.TaskNgRecordFragment
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.MasterServer

@RunWith(RobolectricTestRunner::class)
class TaskProcessTest {
    private val h = AppHarness()
    /**
     * Both set in setUp before each test.
     */
    private lateinit var master: MasterServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        master = h.master()
        MateTempDataManager.user = UserBean(phone = "13800000001", name = "张三", misNo = "zhangsan01")
        main = h.startApp()
        // The text 2 is the NG count; waiting for it ensures the master's first replies have
        // arrived.
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() && main.window.decorView.texts().contains("2") })
    }

    @After
    fun tearDown() = h.close()

    /**
     * single() throws unless exactly one fragment of that type is attached, so the pager must
     * already have created it.
     */
    private inline fun <reified F : Fragment> FragmentActivity.page() = supportFragmentManager.fragments.filterIsInstance<F>().single()
    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.rv_content)
    /** rows in the list (the tall task rows do not all fit on the screen) */
    private fun RecyclerView.count() = adapter!!.itemCount
    private fun Fragment.swipe() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
    /**
     * Reads a named array from the master's data, such as ngRecords or backPickRecords, as
     * JSONObjects.
     */
    private fun tasks(name: String) = master.data.getJSONArray(name).map { it as JSONObject }
    /**
     * Formats millis in the rows' pattern, with milliseconds after a colon.
     */
    private fun at(millis: Long) = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(java.util.Date(millis))
    /** the fragment's view is made again while the fragment stays, as a pager may do */
    private fun FragmentActivity.remakeView(page: Fragment) {
        // commitNow runs each step at once, so the view is destroyed before it is rebuilt.
        supportFragmentManager.beginTransaction().detach(page).commitNow()
        supportFragmentManager.beginTransaction().attach(page).commitNow()
    }

    @Test
    fun ngTasksAreProcessedBothWaysMovedToTheRecordsAndTheBadgeFollows() {
        main.findViewById<View>(R.id.rl_ng_verification).performClick()
        val activity = h.launch(TaskNgManagerActivity::class.java, h.nextStarted(TaskNgManagerActivity::class.java))
        val pending = activity.page<TaskNgFragment>()
        assertTrue(waitUntil { pending.list().count() == 2 })
        assertTrue(pending.list().rows()[0].texts().containsAll(listOf("矿泉水 550ml", "skuCode:6901234567890", "扫码未上架")))
        // scanned at 2026-12-17 09:00 (+08:00), down an hour later
        assertTrue(pending.list().rows()[0].texts().containsAll(listOf(at(1797469200000), at(1797469200000 + 3600 * 1000))))
        // a false result: no success toast, nothing removed
        WebSocketClientManager.ngTaskProcessLiveData.value = false
        // Waits the full 300 ms so any reaction to the false value has happened before counting.
        waitUntil(300) { false }
        assertNotEquals(h.app.getString(R.string.str_task_process_succeed), h.latestToast())
        assertEquals(2, pending.list().count())
        // Retrieved is expected to record processType 1, with the user's MIS number, name and
        // phone from setUp.
        pending.list().rows()[0].findViewById<View>(R.id.tv_retrieved).performClick()
        assertTrue(waitUntil { pending.list().count() == 1 })
        assertEquals(h.app.getString(R.string.str_task_process_succeed), h.latestToast())
        val record = tasks("ngRecords").single()
        assertEquals(listOf(1, "zhangsan01", "张三", "13800000001"), listOf(record.getIntValue("processType"), record.getString("processUserMisNo"),
            record.getString("processUserName"), record.getString("processUserPhone")))
        // No-abnormalities records processType 2; the newest record is first in ngRecords, so
        // index 0 is checked.
        pending.list().rows()[0].findViewById<View>(R.id.tv_no_abnormalities).performClick()
        assertTrue(waitUntil { tasks("ngRecords").size == 2 && tasks("ngRecords")[0].getIntValue("processType") == 2 })
        // the records tab reloads by itself and shows how each was processed
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val records = activity.page<TaskNgRecordFragment>()
        assertTrue(waitUntil { records.list().count() == 2 })
        // Row 0 is the newest record, processed as no abnormalities, so it shows the normal label.
        assertTrue(records.list().rows()[0].texts().contains(h.app.getString(R.string.str_task_normal)))
        activity.remakeView(records)
        // The rebuilt view must still be filled when refresh_ng_record is posted.
        org.greenrobot.eventbus.EventBus.getDefault().post("refresh_ng_record")
        assertTrue(waitUntil { records.list().count() == 2 })
        // nothing left: a pull shows the empty view
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        val empty = listOf(h.app.getString(R.string.str_no_data))
        // With both rows processed, the only row left is the no-data placeholder.
        assertTrue(waitUntil { pending.list().rows().singleOrNull()?.texts() == empty })
        // Counted before the pull, so exactly one more phone_ng_task_list request proves the pull
        // asked the master; the wait also needs the spinner to stop.
        val asked = master.requests.count { it.getString("type") == "phone_ng_task_list" }
        pending.swipe().pull()
        assertTrue(waitUntil { master.requests.count { it.getString("type") == "phone_ng_task_list" } == asked + 1 && !pending.swipe().isRefreshing })
        assertEquals(empty, pending.list().rows().single().texts())
        activity.finish()
        // Back on MainActivity the badge should drop to 0, leaving neither 2 nor 1 on screen.
        h.back()
        assertTrue(waitUntil { main.window.decorView.texts().let { !it.contains("2") && !it.contains("1") } })
        assertEquals(0, WebSocketClientManager.ngTaskCountLiveData.value)
    }

    @Test
    fun goodsAreRecycledAndMovedToTheRecords() {
        main.findViewById<View>(R.id.rl_back_pick).performClick()
        val activity = h.launch(BackPickActivity::class.java, h.nextStarted(BackPickActivity::class.java))
        val pending = activity.page<BackPickFragment>()
        // Back-pick lists are checked by childCount, the rows laid out, rather than the adapter's
        // item count.
        assertTrue(waitUntil { pending.list().childCount == 2 })
        // Row 1 is SF2000000002 with target 5; once it is retrieved, SF2000000001 remains as the
        // only row.
        assertTrue(pending.list().rows()[1].texts().containsAll(listOf("taskNo:SF2000000002", "target:5")))
        pending.list().rows()[1].findViewById<View>(R.id.tv_retrieved).performClick()
        assertTrue(waitUntil { pending.list().childCount == 1 })
        assertEquals("taskNo:SF2000000001", pending.list().rows()[0].texts()[0])
        val record = tasks("backPickRecords").single()
        assertEquals(listOf("SF2000000002", "张三", "13800000001"), listOf(record.getString("taskNo"), record.getString("backPickUserName"), record.getString("backPickUserPhone")))
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val records = activity.page<BackPickRecordFragment>()
        assertTrue(waitUntil { records.list().childCount == 1 })
        assertTrue(records.list().rows()[0].texts().contains("taskNo:SF2000000002"))
        // The user line starts with the name, two spaces and today's date, the first 10 characters
        // of at().
        assertTrue(records.list().rows()[0].texts().any { it.startsWith("张三  " + at(System.currentTimeMillis()).substring(0, 10)) })
        // Record rows hide the retrieve button.
        assertEquals(View.GONE, records.list().rows()[0].findViewById<View>(R.id.tv_retrieved).visibility)
        activity.remakeView(records)
        // The same refresh_ng_record event reloads back-pick records after the view is remade.
        org.greenrobot.eventbus.EventBus.getDefault().post("refresh_ng_record")
        assertTrue(waitUntil { records.list().childCount == 1 })
    }

    @Test
    fun aFalseResultOrARowNoLongerListedRemovesNothing() {
        main.findViewById<View>(R.id.rl_back_pick).performClick()
        val activity = h.launch(BackPickActivity::class.java, h.nextStarted(BackPickActivity::class.java))
        val pending = activity.page<BackPickFragment>()
        assertTrue(waitUntil { pending.list().childCount == 2 })
        // A false result alone must not remove a row.
        WebSocketClientManager.backPickProcessLiveData.value = false
        waitUntil(300) { false }
        assertEquals(2, pending.list().childCount)
        // another worker recycled the first task; this phone's list refreshes before its own reply
        master.data.getJSONArray("backPickTasks").removeAt(0)
        pending.swipe().pull()
        // The tap comes right after the pull without waiting, so it targets row 1 of the list as
        // it stood then.
        pending.list().rows()[1].findViewById<View>(R.id.tv_retrieved).performClick()
        assertTrue(waitUntil { tasks("backPickRecords").size == 1 && pending.list().childCount == 1 })
        waitUntil(500) { false }
        // After the 500 ms wait one row, SF2000000002, is still listed, so the late reply removed
        // nothing from the reloaded list.
        assertEquals(1, pending.list().childCount)
        assertEquals("taskNo:SF2000000002", pending.list().rows()[0].texts()[0])
    }
}
