/*
 * Checks the login screen against the master server object, which answers the websocket requests
 * and keeps each one it received. A test starts the app, waits for the websocket connection, then
 * types a phone and password and clicks login. Results show up as toasts, dialogs, stored user
 * data and whether the screen finishes. Phone 13800000001 with 123456 is a good login, 000000 is a
 * wrong password, and 13800000002 with 654321 returns a MIS number the app asks about.
 */
package com.garralin.meituanmate

import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.constants.MeiTuanMateConstants
import com.garralin.meituanmate.ui.activity.LoginActivity
import com.garralin.meituanmate.ui.activity.ManualSortingListActivity
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import com.orhanobut.hawk.Hawk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val h = AppHarness()
    private lateinit var master: standin.MasterServer

    @Before
    fun setUp() {
        master = h.master()
    }

    @After
    fun tearDown() = h.close()

    /**
     * Fills both fields and clicks login; the screen's own checks run before anything is sent.
     */
    private fun login(activity: LoginActivity, phone: String, password: String) {
        val binding = activity.binding<com.garralin.meituanmate.databinding.ActivityLoginBinding>()
        binding.etPhone.setText(phone)
        binding.etPassword.setText(password)
        binding.tvLogin.performClick()
    }

    /**
     * Counts the login requests the server got, to prove that refused input never reached it.
     */
    private fun logins() = master.requests.count { it.getString("type") == "phone_user_login" }

    @Test
    fun aGoodLoginIsStoredShownOnTheMainScreenAndClosesTheLogin() {
        val main = h.startApp()
        // Allows up to 8 s for the websocket to connect, since login requests travel over it.
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        // With no user yet, the scan tile opens the login screen.
        main.findViewById<android.view.View>(R.id.rl_scan).performClick()
        val login = h.launch(LoginActivity::class.java, h.nextStarted(LoginActivity::class.java))
        login(login, "13800000001", "123456")
        assertTrue(waitUntil { login.isFinishing })
        h.back()
        assertEquals("zhangsan01", MateTempDataManager.user!!.misNo)
        // The user is also kept in Hawk under USER_INFO, not only in MateTempDataManager.
        assertEquals("张三", Hawk.get<UserBean>(MeiTuanMateConstants.HawkKey.USER_INFO).name)
        assertTrue(waitUntil { main.window.decorView.texts().containsAll(listOf("姓名：张三", "手机号：13800000001", "MIS号：zhangsan01")) })
        // with a user the action opens its screen, and change user opens the login again
        main.findViewById<android.view.View>(R.id.rl_scan).performClick()
        h.nextStarted(ManualSortingListActivity::class.java)
        main.findViewById<android.view.View>(R.id.tv_change_user).performClick()
        h.nextStarted(LoginActivity::class.java)
    }

    @Test
    fun badInputIsRefusedBeforeSendingAndAWrongPasswordShowsTheFailure() {
        h.startApp()
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        val login = h.launch(LoginActivity::class.java)
        // A seven-digit phone is refused first, and the next call is refused for its empty
        // password.
        login(login, "1380000", "123456")
        assertEquals(h.app.getString(R.string.str_phone_number_error), h.latestToast())
        login(login, "13800000001", "")
        assertEquals(h.app.getString(R.string.str_password_empty_tips), h.latestToast())
        // Neither refusal sent a login request.
        assertEquals(0, logins())
        login(login, "13800000001", "000000")
        // A wrong password keeps the screen open and stores no user.
        assertTrue(waitUntil { h.latestToast() == h.app.getString(R.string.str_login_failed_tips) })
        assertFalse(login.isFinishing)
        assertNull(MateTempDataManager.user)
    }

    @Test
    fun aMisNotOfThisStationAsksToReInputOrUse() {
        h.startApp()
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
        val login = h.launch(LoginActivity::class.java)
        val root = login.window.decorView
        // The tips text has the returned MIS number lisi02 filled in.
        val tips = h.app.getString(R.string.str_user_mis_no_error_tips, "lisi02")
        login(login, "13800000002", "654321")
        assertTrue(waitUntil { root.findText(tips) != null })
        // Re-input closes the dialog and leaves no user, so the same login can be tried again.
        root.findText(h.app.getString(R.string.str_user_mis_no_error_re_input))!!.performClick()
        assertTrue(waitUntil { root.findText(tips) == null })
        assertFalse(login.isFinishing)
        assertNull(MateTempDataManager.user)
        login(login, "13800000002", "654321")
        assertTrue(waitUntil { root.findText(tips) != null })
        // Use accepts the user and closes the login screen right away.
        root.findText(h.app.getString(R.string.str_user_mis_no_error_use))!!.performClick()
        assertTrue(login.isFinishing)
        assertEquals("lisi02", MateTempDataManager.user!!.misNo)
    }

    @Test
    fun theForgetPasswordDialogOpensOnce() {
        val login = h.launch(LoginActivity::class.java)
        val forget = login.findViewById<android.view.View>(R.id.tv_forget_password)
        forget.performClick()
        // A second click while the dialog is open must not add another, so the tips text appears
        // once.
        forget.performClick()
        val tips = h.app.getString(R.string.str_password_forget_tips)
        assertEquals(1, login.window.decorView.texts().count { it == tips })
        login.window.decorView.findText(h.app.getString(R.string.str_confirm))!!.performClick()
        assertTrue(waitUntil { login.window.decorView.findText(tips) == null })
    }
}
