/*
 * Runs the app under Robolectric against local master servers and checks how the phone finds,
 * links to, loses and queries its master through WebSocketClientManager. Most tests start one or
 * more masters, start the app, then poll with waitUntil until the client reports a link or the
 * expected text is on screen. They finish by reading what the masters received or what
 * MateTempDataManager stored. Tests that reach the no-master dialog tap its retry text and then
 * take the next started MainActivity before waiting for the link.
 */
package com.garralin.meituanmate

import android.content.Intent
import com.garralin.commonlibrary.utils.FindServerUtils
import com.garralin.meituanmate.keepalive.ScreenStateReceiver
import com.garralin.meituanmate.ui.activity.MainActivity
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MasterLinkTest {
    private val h = AppHarness()
    /**
     * A getter, not a stored value, so the tip text is looked up from the app's resources each
     * time it is used.
     */
    private val noMaster get() = h.app.getString(R.string.str_find_no_has_master_tips)

    @After
    fun tearDown() = h.close()

    /**
     * Gathers the requests of every master started in this test whose type field equals the given
     * value, so a count covers all masters at once.
     */
    private fun sent(type: String) = h.masters.flatMap { it.requests }.filter { it.getString("type") == type }

    @Test
    fun oneMasterIsConnectedAndTheMainScreenShowsPlanDateAndNgCount() {
        h.master()
        val root = h.startApp().window.decorView
        // Polls for up to 8000 ms: the plan date stored as 20261218 is shown with dashes, and the
        // NG count appears as the text 2.
        assertTrue(waitUntil(8000) { root.texts().contains("作业日期：2026-12-18") && root.texts().contains("2") })
        assertTrue(WebSocketClientManager.isConnect())
        assertEquals("127.0.0.1", MateTempDataManager.masterIp)
        assertEquals("20261218", MateTempDataManager.takePlanDate)
    }

    @Test
    fun twoMastersArePickedFromTheList() {
        // With both addresses in DISCOVERY_HOSTS the search finds two masters, and the test
        // expects a list to pick from rather than an automatic link.
        FindServerUtils.DISCOVERY_HOSTS = "127.0.0.1,127.0.0.2"
        h.master("127.0.0.1")
        val second = h.master("127.0.0.2")
        val root = h.startApp().window.decorView
        assertTrue(waitUntil(8000) { root.findText("127.0.0.2") != null })
        assertTrue(root.texts().contains("127.0.0.1"))
        // Tapping an address only opens a confirm dialog whose text is the set-master tip
        // formatted with that address; the link waits for the confirm click.
        root.findText("127.0.0.2")!!.performClick()
        assertTrue(waitUntil { root.findText(h.app.getString(R.string.str_find_set_master_tips, "127.0.0.2")) != null })
        root.findText(h.app.getString(R.string.str_confirm))!!.performClick()
        assertTrue(waitUntil(5000) { WebSocketClientManager.isConnect() && second.requests.isNotEmpty() })
        assertEquals("127.0.0.2", MateTempDataManager.masterIp)
    }

    @Test
    fun noMasterShowsTheDialogAndItsRetrySearchesAgain() {
        val root = h.startApp().window.decorView
        assertTrue(waitUntil(8000) { root.findText(noMaster) != null })
        assertFalse(WebSocketClientManager.isConnect())
        // The master is started only after the dialog is up, so the link can only come from the
        // retry search.
        h.master()
        root.findText(h.app.getString(R.string.str_find_already_open))!!.performClick()
        h.nextStarted(MainActivity::class.java)
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        assertEquals("127.0.0.1", MateTempDataManager.masterIp)
    }

    @Test
    fun aStoredMasterIsReusedWithoutASearch() {
        h.master()
        // A stored masterIp set before startApp should let the app connect without searching.
        MateTempDataManager.masterIp = "127.0.0.1"
        h.startApp()
        assertTrue(waitUntil(5000) { WebSocketClientManager.isConnect() && sent("phone_ng_task_count").isNotEmpty() })
        // A condition that is never true just waits the full 2000 ms, giving any search time to
        // post a result before serverLiveData is checked for null.
        waitUntil(2000) { false }
        assertNull(FindServerUtils.serverLiveData.value)
    }

    @Test
    fun aLostMasterShowsTheConnectionErrorDialog() {
        val master = h.master()
        val root = h.startApp().window.decorView
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        assertNull(root.findText(noMaster))
        // Stopping the master drops the link, which should raise the same dialog a failed search
        // shows.
        master.stopAll()
        assertTrue(waitUntil(8000) { root.findText(noMaster) != null })
        // the master is back: the search links the phone to it once
        val back = h.master()
        root.findText(h.app.getString(R.string.str_find_already_open))!!.performClick()
        h.nextStarted(MainActivity::class.java)
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() && back.requests.isNotEmpty() })
        // The full 1500 ms wait lets a second connection or request show up before the counts are
        // checked.
        waitUntil(1500) { false }
        assertEquals(1, back.connections.size)
        assertEquals(1, back.requests.count { it.getString("type") == "get_plan_date" })
    }

    @Test
    fun screenOnTestsTheLink() {
        h.master()
        val main = h.startApp()
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        // The receiver is called directly with the activity as its context; while linked,
        // screen-on should send exactly one phone_test_connect request.
        ScreenStateReceiver().onReceive(main, Intent(Intent.ACTION_SCREEN_ON))
        assertTrue(waitUntil { sent("phone_test_connect").size == 1 })
        // With the client closed first, the user-present broadcast finds no link and the no-master
        // dialog is expected within 5000 ms.
        WebSocketClientManager.close()
        ScreenStateReceiver().onReceive(main, Intent(Intent.ACTION_USER_PRESENT))
        assertTrue(waitUntil(5000) { main.window.decorView.findText(noMaster) != null })
    }

    @Test
    fun basketAndTrackingQueriesAreAnswered() {
        val master = h.master()
        h.startApp()
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        // Each send is followed by a poll on the LiveData its reply fills, so every reply is
        // checked before the next request goes out.
        WebSocketClientManager.sendGetBasketList()
        assertTrue(waitUntil { WebSocketClientManager.basketListLiveData.value?.size == 2 })
        WebSocketClientManager.sendChangeBasket(1, "brand", "model", "U-1")
        assertTrue(waitUntil { WebSocketClientManager.changeBasketLiveData.value == 2 })
        WebSocketClientManager.sendGetTaskByBasketNo("20261217", 1, 2)
        // Both the basket query for 20261217 and the tracking lookup fill basketTaskListLiveData,
        // so the second poll waits for the list to change from SF3000000002 to SF3000000001.
        assertTrue(waitUntil { WebSocketClientManager.basketTaskListLiveData.value?.map { it.taskNo } == listOf("SF3000000002") })
        WebSocketClientManager.sendGetTaskByTrackingNo("SF3000000001")
        assertTrue(waitUntil { WebSocketClientManager.basketTaskListLiveData.value?.map { it.taskNo } == listOf("SF3000000001") })
        WebSocketClientManager.sendCheckMisAndPoi("lisi02")
        // lisi02 is expected to fail the MIS and POI check and zhangsan01 to pass it.
        assertTrue(waitUntil { WebSocketClientManager.checkMisPoiLiveData.value == false })
        WebSocketClientManager.sendCheckMisAndPoi("zhangsan01")
        assertTrue(waitUntil { WebSocketClientManager.checkMisPoiLiveData.value == true })
        WebSocketClientManager.sendGetPrintBasket("1-2", "20261217")
        // The print request is checked on the master side: its printJobs array gains one entry.
        assertTrue(waitUntil { master.data.getJSONArray("printJobs").size == 1 })
        // a full target is refused: the master's message is shown and the basket number stays
        WebSocketClientManager.sendChangeBasket(2, "brand", "model", "U-2")
        assertTrue(waitUntil { h.latestToast() == "笼车已用完" })
        // The value still equals the 2 set by the earlier accepted change, so the refused request
        // left it as it was.
        assertEquals(2, WebSocketClientManager.changeBasketLiveData.value)
    }
}
