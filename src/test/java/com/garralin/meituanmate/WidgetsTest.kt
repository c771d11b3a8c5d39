/*
 * Drives base-library widgets and the third-party replacements under stubs through Robolectric.
 * Each test either launches a screen with AppHarness or calls a static helper, then checks visible
 * text, view state, shadow records or finishing flags. Popups and dialogs are found by walking the
 * decor view with the texts and findText helpers, so only visible, non-empty text views count. The
 * tablet test swaps in the xlarge resource qualifier to reach the large layouts.
 */
package com.garralin.meituanmate

import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garralin.baselibrary.dialog.CommonDialog
import com.garralin.baselibrary.ui.activity.PhotoViewActivity
import com.garralin.baselibrary.ui.web.BaseAgentWebActivity
import com.garralin.baselibrary.utils.ARouterUtils
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.view.EmptyViewFactory
import com.garralin.baselibrary.view.ItemLayoutView
import com.garralin.baselibrary.view.SingleDropDownMenu
import com.garralin.baselibrary.view.flowlayout.TagView
import com.garralin.commonlibrary.utils.ExoPlayerUtils
import com.garralin.meituanmate.ui.activity.LoginActivity
import com.garralin.meituanmate.ui.activity.ScanActivity
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Native graphics mode makes Bitmap compress, decode and getPixel work on real pixels, which the
 * photo test relies on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.close()

    @Test
    fun promptsAndNumbersQueueTheirSounds() {
        // Reads the media item the player holds right after each call, so every assertion checks
        // the sound that call set.
        val played = { ExoPlayerUtils.exoPlayer.currentMediaItem!!.localConfiguration!!.uri }
        ExoPlayerUtils.playScanSuccess1Sound()
        assertEquals(RawResourceDataSource.buildRawResourceUri(com.garralin.commonlibrary.R.raw.action_scan_success_1), played())
        ExoPlayerUtils.playRemaining3Sound()
        assertEquals(RawResourceDataSource.buildRawResourceUri(com.garralin.commonlibrary.R.raw.remaining_3), played())
        ExoPlayerUtils.playNum(7)
        assertEquals(RawResourceDataSource.buildRawResourceUri(com.garralin.commonlibrary.R.raw.en_num_07), played())
        ExoPlayerUtils.playNum(21)
        assertEquals(RawResourceDataSource.buildRawResourceUri(com.garralin.commonlibrary.R.raw.en_num_21), played())
        ExoPlayerUtils.playNum(22)
        // 22 has no matching raw file, and the expected URI is the one built from id -1.
        assertEquals(RawResourceDataSource.buildRawResourceUri(-1), played())
        assertTrue(ExoPlayerUtils.exoPlayer.playWhenReady)
    }

    @Test
    fun theWebScreenOpensTheUrlWithItsTitleAndGoesBackInThePageFirst() {
        val web = h.launch(BaseAgentWebActivity::class.java, Intent(h.app, BaseAgentWebActivity::class.java)
            .putExtra("url", "http://127.0.0.1/help.html").putExtra("title", "帮助"))
        assertEquals("帮助", web.getTitleLayout().titleTextView.text.toString())
        val view = web.window.decorView.findViewById<FrameLayout>(com.garralin.baselibrary.R.id.fl_web).getChildAt(0) as WebView
        assertEquals("http://127.0.0.1/help.html", shadowOf(view).lastLoadedUrl)
        // While the page can go back, the back press only steps back in the WebView, so the screen
        // must stay open.
        shadowOf(view).setCanGoBack(true)
        web.onBackPressed()
        assertEquals(1, shadowOf(view).goBackInvocations)
        assertFalse(web.isFinishing)
        // Once the page has no history left, the same back press finishes the activity.
        shadowOf(view).setCanGoBack(false)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun aRouterOpensTheWebScreenByItsPathAndTheLoginPathClosesTheOpenScreens() {
        val login = h.launch(LoginActivity::class.java)
        ARouterUtils.startWebActivity("帮助", "http://127.0.0.1/help.html")
        // ARouter's start is only recorded by the shadow application; nextStarted takes that
        // intent and the harness launches it.
        val web = h.launch(BaseAgentWebActivity::class.java, h.nextStarted(BaseAgentWebActivity::class.java))
        assertEquals("帮助", web.getTitleLayout().titleTextView.text.toString())
        val view = web.window.decorView.findViewById<FrameLayout>(com.garralin.baselibrary.R.id.fl_web).getChildAt(0) as WebView
        assertEquals("http://127.0.0.1/help.html", shadowOf(view).lastLoadedUrl)
        // no other route is declared
        ARouterUtils.startActivity("/app/MainActivity", mapOf("id" to 1))
        assertNull(shadowOf(h.app).nextStartedActivity)
        assertFalse(login.isFinishing)
        // The login path leads the router to finish the login screen that is already open.
        ARouterUtils.startActivity("/usermodule/LoginActivity")
        assertTrue(login.isFinishing)
    }

    @Test
    fun thePhotoScreenShowsTheGivenPicture() {
        // Writes a 40 by 30 all-red PNG into the cache folder for the photo screen to load.
        val file = File(h.app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(IntArray(40 * 30) { Color.RED }, 40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val photo = h.launch(PhotoViewActivity::class.java, Intent(h.app, PhotoViewActivity::class.java).putExtra("item", file.path))
        // Walks the view tree one level at a time, flattens the levels in order and takes the last
        // ImageView found, the deepest one in that order.
        val view = photo.window.decorView.let { root -> generateSequence(listOf(root)) { level -> level.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }.flatten().filterIsInstance<ImageView>().last() }
        // The picture loads asynchronously, so the test waits until a bitmap drawable has been
        // set.
        assertTrue(waitUntil(5000) { view.drawable is android.graphics.drawable.BitmapDrawable })
        val shown = (view.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertEquals(Color.RED, shown.getPixel(shown.width / 2, shown.height / 2))
        // texts() lists text in tree order, so the title with the preview string must come first.
        assertEquals(h.app.getString(com.garralin.baselibrary.R.string.str_preview), photo.window.decorView.texts().first())
    }

    @Test
    fun confirmAndListDialogsCallTheirListenersAndCommonDialogSetsItsButtons() {
        val activity = h.launch(LoginActivity::class.java)
        val root = activity.window.decorView
        var confirmed = 0
        var cancelled = 0
        // Null button texts leave the popup's default labels, so the cancel button is found by the
        // app's str_cancel string.
        ZDialog.showConfirm("标题", "内容", null, null, { confirmed++ }, { cancelled++ })
        root.findText(h.app.getString(R.string.str_cancel))!!.performClick()
        // The trailing true hides the cancel button, which the next assertion checks.
        ZDialog.showConfirm("标题", "内容", null, "好的", { confirmed++ }, null, true)
        assertNull(root.findText(h.app.getString(R.string.str_cancel)))
        root.findText("好的")!!.performClick()
        // One confirm from the second popup and one cancel from the first.
        assertEquals(1 to 1, confirmed to cancelled)
        var picked = ""
        // B is listed twice and passed as the checked text. The test expects the view at index 2
        // of A's parent to carry the checked colour.
        ZDialog.showListCenter("选择", listOf("A", "B", "B"), "B") { _, text -> picked = text }
        assertEquals(Color.BLUE, root.findText("A")!!.let { (it.parent as android.view.ViewGroup).getChildAt(2) as TextView }.currentTextColor)
        root.findText("A")!!.performClick()
        assertEquals("A", picked)
        ZDialog.showLoading("请稍候")
        assertNotNull(root.findText("请稍候"))
        ZDialog.dismiss()
        // Dismissal is not instant, so the test polls until the loading text is gone.
        assertTrue(waitUntil { root.findText("请稍候") == null })
        // the last popup closed by its own button: dismissLast closes the one still showing
        val first = ZDialog.showConfirm("一", "内容", null, null, null)
        ZDialog.showConfirm("二", "内容", null, "关闭", null, null, true)
        root.findText("关闭")!!.performClick()
        ZDialog.dismissLast()
        assertFalse(first.isShow)

        var sure = false
        // The cancel text is empty. texts() skips empty and hidden views, so only three strings
        // are expected.
        val dialog = CommonDialog.newInstance("提示", "确定删除吗？").setButtonText("", "删除").setOnSureClickListener { sure = true }
        dialog.show(activity.supportFragmentManager, "common")
        // Runs the looper briefly so the DialogFragment is shown and its window exists.
        waitUntil(200) { false }
        val dialogRoot = dialog.dialog!!.window!!.decorView
        assertEquals(listOf("提示", "确定删除吗？", "删除"), dialogRoot.texts())
        dialogRoot.findText("删除")!!.performClick()
        assertTrue(sure)
    }

    @Test
    @Config(qualifiers = "xlarge")
    fun tabletsGetTheLargeLoadingAndConfirmLayouts() {
        val activity = h.launch(LoginActivity::class.java)
        val loading = ZDialog.showLoading("加载")!!
        val title = loading.findViewById<TextView>(com.lxj.xpopup.R.id.tv_title)
        // textSize is in pixels; dividing by scaledDensity gives sp, so a large screen must show a
        // 20sp title.
        assertEquals(20f, title.textSize / h.app.resources.displayMetrics.scaledDensity, 0.01f)
        // The loading spinner must be 56dp wide, converted to pixels the same way the layout does.
        assertEquals(com.blankj.utilcode.util.ConvertUtils.dp2px(56f), loading.findViewById<View>(com.lxj.xpopup.R.id.loadProgress).layoutParams.width)
        ZDialog.showConfirm("标题", "内容", null, null, {})
        // tv_confirm comes from the base library's layouts, so on a large screen the confirm popup
        // must use that layout.
        assertNotNull(activity.window.decorView.findViewById<View>(com.garralin.baselibrary.R.id.tv_confirm))
    }

    @Test
    fun widgetsReactAsTheirCodeSays() {
        val activity = h.launch(LoginActivity::class.java)
        // The attributes are built in code, so ItemLayoutView reads them without any XML layout.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.garralin.baselibrary.R.attr.leftText, "仓库")
            .addAttribute(com.garralin.baselibrary.R.attr.rightText, "北京")
            .addAttribute(com.garralin.baselibrary.R.attr.hasRightImage, "false")
            .addAttribute(com.garralin.baselibrary.R.attr.leftTextColor, "#FF0000")
            .addAttribute(com.garralin.baselibrary.R.attr.rightHintText, "请选择")
            .addAttribute(com.garralin.baselibrary.R.attr.rightHintTextColor, "#00FF00")
            .build()
        val item = ItemLayoutView(activity, attrs)
        assertEquals("仓库", item.getmTvLeft()!!.text.toString())
        assertEquals(Color.RED, item.getmTvLeft()!!.currentTextColor)
        // No right text colour is given, so the right text falls back to color_333333.
        assertEquals(h.app.getColor(R.color.color_333333), item.getmTvRight()!!.currentTextColor)
        // Both the hint and its colour come from the rightHint attributes.
        assertEquals("请选择" to Color.GREEN, item.getmTvRight()!!.let { it.hint.toString() to it.currentHintTextColor })
        // hasRightImage false hides the right arrow; the left image and sub text stay gone because
        // none was set.
        assertEquals(View.GONE, item.getmIvRight()!!.visibility)
        assertEquals(View.GONE, item.getmIvLeft()!!.visibility)
        assertEquals(View.GONE, item.getmTvSubLeft()!!.visibility)
        // Without attributes the child views are never created, so the getters return null.
        assertNull(ItemLayoutView(activity).getmTvLeft())

        val menu = SingleDropDownMenu(activity)
        val content = View(activity)
        menu.setDropDownMenu(TextView(activity), content)
        activity.setContentView(menu)
        assertFalse(menu.isShowing())
        menu.showPopupMenu()
        assertTrue(menu.isShowing())
        ((menu.getChildAt(2) as FrameLayout).getChildAt(1)).performClick()
        assertFalse(menu.isShowing())

        val tag = TagView(activity)
        tag.toggle()
        // toggle both checks the tag and refreshes its drawable state to include state_checked.
        assertTrue(tag.isChecked && tag.drawableState.contains(android.R.attr.state_checked))
        tag.isChecked = false
        assertFalse(tag.drawableState.contains(android.R.attr.state_checked))

        var retried = false
        // A retry text is given, so tapping tv_retry must call the lambda.
        val empty = EmptyViewFactory.createEmptyView(activity.layoutInflater, activity, 0, "空", "重试") { retried = true }
        empty.findViewById<View>(com.garralin.baselibrary.R.id.tv_retry).performClick()
        assertTrue(retried)
        val plain = EmptyViewFactory.createEmptyView(activity, R.mipmap.icon_round, "空", Color.BLUE, null, null)
        // With no retry text or callback, the retry view is hidden, and the given colour goes to
        // the message.
        assertEquals(View.GONE, plain.findViewById<View>(com.garralin.baselibrary.R.id.tv_retry).visibility)
        assertEquals(Color.BLUE, plain.findViewById<TextView>(com.garralin.baselibrary.R.id.tv_message).currentTextColor)

        // the title bar's back arrow closes the screen
        val scan = h.launch(ScanActivity::class.java)
        // The title bar's left image is reached through its getter and clicked like a real back
        // arrow.
        scan.findViewById<com.garralin.baselibrary.view.TitleLayout>(com.garralin.baselibrary.R.id.base_title_layout).getmLeftImageView()!!.performClick()
        assertTrue(scan.isFinishing)
    }
}
