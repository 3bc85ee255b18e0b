package com.zaltabex.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds; work on other threads (Room, HTTP) gets real time to finish. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    // Wall-clock time, because idle() does not move the looper clock, so the limit counts real
    // seconds.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        // Runs only the tasks already due; delayed posts still need idleFor.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("condition not reached in ${seconds}s")
        // Gives other threads time to work before the next check.
        Thread.sleep(20)
    }
}

/** The first view under [root], depth first, that [match] accepts. */
fun find(root: View, match: (View) -> Boolean): View? {
    if (match(root)) return root
    // Children are searched in order, so the first match in layout order wins.
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
    return null
}

/** The shown TextView (or Button) under [root] with exactly [text]. */
fun findText(root: View, text: String): TextView? =
    find(root) { it is TextView && it.text.toString() == text && it.isShown } as TextView?
