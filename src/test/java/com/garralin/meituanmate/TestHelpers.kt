package com.garralin.meituanmate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the main looper in real time until the condition holds (network replies arrive on other threads). */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (condition()) return true
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }
    return condition()
}

/** Every text shown under the view, in order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The visible TextView with this text, for a click. */
fun View.findText(text: String): TextView? = when {
    visibility != View.VISIBLE -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** the activity's data binding (BaseBindingActivity.mBinding) */
@Suppress("UNCHECKED_CAST")
fun <B> android.app.Activity.binding(): B {
    var cls: Class<*> = javaClass
    while (cls.simpleName != "BaseBindingActivity") cls = cls.superclass
    return cls.getDeclaredMethod("getMBinding").apply { isAccessible = true }.invoke(this) as B
}

/** the rows a RecyclerView shows */
fun androidx.recyclerview.widget.RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

/** a pull to refresh, as the user's swipe ends it */
fun androidx.swiperefreshlayout.widget.SwipeRefreshLayout.pull() {
    val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    listener.onRefresh()
}
