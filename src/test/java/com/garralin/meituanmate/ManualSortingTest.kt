/*
 * Covers the manual sorting list and detail screens against the master server's sample data. setUp
 * puts a user into MateTempDataManager without the login screen, starts the app, and waits for
 * both the websocket and the plan date the server sends. Tests act through the screens, then read
 * master.requests for what was sent and master.data for the server's view of a task, such as its
 * lock or sorted count. Barcode 6901234567890 with SKU 1001 has three target rows. 6909876543210
 * has two SKUs and, without an id, opens a chooser first.
 */
package com.garralin.meituanmate

import android.Manifest
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.dialog.SkuIdSelectDialog
import com.garralin.meituanmate.dialog.UserSortRecordDialog
import com.garralin.meituanmate.ui.activity.ManualSortingDetailActivity
import com.garralin.meituanmate.ui.activity.ManualSortingListActivity
import com.garralin.meituanmate.ui.activity.ScanActivity
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MasterServer

@RunWith(RobolectricTestRunner::class)
class ManualSortingTest {
    private val h = AppHarness()
    private lateinit var master: MasterServer

    @Before
    fun setUp() {
        master = h.master()
        MateTempDataManager.user = UserBean(phone = "13800000001", name = "张三", misNo = "zhangsan01")
        h.startApp()
        // Allows up to 8 s for the connection and the plan date, which the list screen shows.
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() && MateTempDataManager.takePlanDate.isNotEmpty() })
    }

    @After
    fun tearDown() = h.close()

    /**
     * Finds a task in the server data by number; first throws if none matches.
     */
    private fun task(no: String) = master.data.getJSONArray("sortTasks").map { it as com.alibaba.fastjson2.JSONObject }.first { it.getString("taskNo") == no }

    /**
     * With a null id, a code with several SKUs opens the SKU chooser.
     */
    private fun detail(code: String, id: String? = null): ManualSortingDetailActivity =
        h.launch(ManualSortingDetailActivity::class.java, Intent(h.app, ManualSortingDetailActivity::class.java).putExtra("code", code).putExtra("id", id))

    private fun ManualSortingDetailActivity.list() = findViewById<RecyclerView>(R.id.rv_content)

    @Test
    fun theListShowsUnsortedGoodsSearchesOpensDetailsAndScansAndUnlocksOnReturn() {
        // The permissions are granted up front, as the single sorting action below opens the scan
        // screen.
        shadowOf(h.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = h.launch(ManualSortingListActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        // Three unsorted goods are shown for the plan date 2026-12-18.
        assertTrue(waitUntil { list.childCount == 3 })
        assertEquals("2026-12-18", activity.findViewById<android.widget.TextView>(R.id.tv_plan_date).text.toString())
        activity.findViewById<EditText>(R.id.et_code).setText("6909876543210")
        activity.findViewById<android.view.View>(R.id.tv_search).performClick()
        // Searching by the barcode narrows the list to its two rows.
        assertTrue(waitUntil { list.childCount == 2 })
        assertTrue(list.rows()[0].texts().contains("苹果 1kg"))
        list.rows()[0].findViewById<android.view.View>(R.id.tv_view_details).performClick()
        val details = h.nextStarted(ManualSortingDetailActivity::class.java)
        assertEquals("6909876543210", details.getStringExtra("code"))
        // The id passed on is the row's SKU 2001.
        assertEquals("2001", details.getStringExtra("id"))
        activity.findViewById<android.view.View>(R.id.tv_single_sorting).performClick()
        assertEquals("manual_sorting", h.nextStarted(ScanActivity::class.java).getStringExtra("type"))
        // Returning from the scan screen makes the list screen send phone_cancel_lock with the
        // user's phone and reload with the searched code.
        h.launch(ScanActivity::class.java, Intent(h.app, ScanActivity::class.java))
        h.back()
        assertTrue(waitUntil { master.requests.any { it.getString("type") == "phone_cancel_lock" && it.getString("data") == "13800000001" } })
        assertEquals("6909876543210", master.requests.last { it.getString("type") == "phone_no_sort_all_list" }.getString("data"))
    }

    @Test
    fun rowsToggleOnlyWithQuantityLeftAndTypedCountsAreClamped() {
        val activity = detail("6901234567890", "1001")
        val list = activity.list()
        assertTrue(waitUntil { list.childCount == 3 })
        // Opening the detail locks task T1001 on the server.
        assertTrue(task("T1001").getBooleanValue("lock"))
        val adapter = activity.mAdapter
        assertEquals(listOf("1", "2", "3"), adapter.items.map { it.targetPointNo })
        // Row three has nothing left to sort, so a click does not select it.
        list.rows()[2].performClick()
        assertFalse(adapter.items[2].isSelect)
        list.rows()[0].performClick()
        assertTrue(adapter.items[0].isSelect)
        val count = list.rows()[0].findViewById<EditText>(R.id.et_sort_count)
        // 99 is cut to 6, the most row one still allows, both in the field and in the item.
        count.setText("99")
        assertEquals("6", count.text.toString())
        assertEquals(6, adapter.items[0].manualSortCount)
        // a typed count stays when the row is bound again
        count.setText("4")
        // Clicking the row again rebinds it; after the 200 ms wait the typed 4 must still be in
        // both the field and the item.
        list.rows()[0].performClick()
        waitUntil(200) { false }
        assertEquals("4", list.rows()[0].findViewById<EditText>(R.id.et_sort_count).text.toString())
        assertEquals(4, adapter.items[0].manualSortCount)
        // only the rows still to sort
        activity.findViewById<android.view.View>(R.id.iv_see_no_sort).performClick()
        // The filter hides the row with nothing left, and a second click shows it again.
        assertTrue(waitUntil { list.childCount == 2 })
        activity.findViewById<android.view.View>(R.id.iv_see_no_sort).performClick()
        assertTrue(waitUntil { list.childCount == 3 })
    }

    @Test
    fun aSubmitSortsTheSelectedRowsReloadsAndShowsTheLastUsers() {
        val activity = detail("6901234567890", "1001")
        val list = activity.list()
        assertTrue(waitUntil { list.childCount == 3 })
        activity.findViewById<android.view.View>(R.id.tv_confirmation_sorting).performClick()
        // Submitting with no row selected is refused with a toast.
        assertEquals(h.app.getString(R.string.str_sort_select_target_tips), h.latestToast())
        list.rows()[0].performClick()
        list.rows()[0].findViewById<EditText>(R.id.et_sort_count).setText("2")
        activity.findViewById<android.view.View>(R.id.tv_confirmation_sorting).performClick()
        // The confirm dialog must be accepted before the sort is sent.
        activity.window.decorView.findText(h.app.getString(R.string.str_confirm))!!.performClick()
        assertTrue(waitUntil { h.latestToast() == h.app.getString(R.string.str_sort_succeed) })
        // The server counts the 2 sorted goods, and the reloaded list shows the same count.
        assertEquals(2, task("T1001").getIntValue("sortingCount"))
        assertTrue(waitUntil { activity.mAdapter.items.firstOrNull()?.sortingCount == 2 })
        list.rows()[0].findViewById<android.view.View>(R.id.tv_last_user).performClick()
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("userSortRecordDialog") != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("userSortRecordDialog") as UserSortRecordDialog
        assertTrue(waitUntil { dialog.dialog!!.window!!.decorView.texts().contains("张三") })
        // Record times start with today's month and day followed by a space.
        val today = java.text.SimpleDateFormat("MM-dd ").format(java.util.Date())
        assertTrue(dialog.dialog!!.window!!.decorView.texts().any { it.startsWith(today) })
    }

    @Test
    fun severalSkusAreChosenFirstAndAMasterMessageClosesTheScreen() {
        val activity = detail("6909876543210")
        assertTrue(waitUntil { activity.supportFragmentManager.findFragmentByTag("skuIdSelectDialog") != null })
        val dialog = activity.supportFragmentManager.findFragmentByTag("skuIdSelectDialog") as SkuIdSelectDialog
        val skus = dialog.dialog!!.window!!.decorView.findViewById<RecyclerView>(R.id.rv_content)
        assertTrue(waitUntil { skus.childCount == 2 })
        // Picking the second SKU loads its single row, SKU 2002.
        skus.rows()[1].performClick()
        assertTrue(waitUntil { activity.list().childCount == 1 })
        assertEquals("2002", activity.mAdapter.items.single().skuId)

        // An unknown code with an empty id gets a message dialog whose confirm closes the screen.
        val missing = detail("0000000000000", "")
        assertTrue(waitUntil { missing.window.decorView.findText("未找到该商品的分拣任务") != null })
        missing.window.decorView.findText(h.app.getString(R.string.str_confirm))!!.performClick()
        assertTrue(missing.isFinishing)
    }
}
