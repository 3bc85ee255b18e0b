/*
 * Hosts HomePageFragment in a bare FragmentActivity next to a local VideoServer. The server's
 * address is stored as the video service URL. Each test taps a button and checks the started
 * intent, toast or dialog.
 */
package com.zaltabex.module_home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sun.net.httpserver.HttpServer
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.libbasecoreui.utils.QuickClickUtils
import com.zaltabex.testing.waitFor
import com.zaltabex.videoservice.VideoServer
import com.zenvatro.module_play_video.activity.FragmentContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomePageFragmentTest {
    private lateinit var server: HttpServer
    private lateinit var activity: FragmentActivity

    @Before
    fun host() {
        // Port 0 picks a free port, read back on the next line.
        server = VideoServer.start(0)
        MmkvUtils.save("video_service_url", "http://127.0.0.1:" + server.address.port)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches synchronously, so the fragment's views exist before any tap.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomePageFragment()).commitNow()
    }

    @After
    fun stop() = server.stop(0)

    private fun tap(id: Int, wait: Boolean = true): Intent? {
        // QuickClickUtils' last click may be an earlier test's at the same clock time: one call here makes it ours.
        if (wait) {
            // After the priming call at time t, the clock reaches t + 1000, and a gap of 1000 ≥
            // 500 lets the tap through.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            QuickClickUtils.isFastClick()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        }
        activity.findViewById<View>(id).performClick()
        // Runs work posted to the main looper, such as click handlers' posted tasks.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when the tap started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun goVideoListOpensTheListContainerOnceForAFastDoubleTap() {
        val started = tap(R.id.tvGoVideoList)!!
        assertEquals(FragmentContainerActivity::class.java.name, started.component!!.className)
        // The list container gets type 1000; the default -1 would mean the extra is missing.
        assertEquals(1000, started.getIntExtra("type", -1))
        // No clock advance: the gap is 0 ms, under 500, so isFastClick blocks the tap and nothing
        // starts.
        assertNull(tap(R.id.tvGoVideoList, wait = false))
    }

    @Test
    fun getVideoListToastsTheServedTotal() {
        // The request runs on a worker thread against the local server, so waitFor polls rather
        // than idling once.
        tap(R.id.tvGetVideoList)
        // ToastUtils shows its text in a custom toast view.
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text.toString() == "播单加载成功：6条" }
    }

    @Test
    fun selectPhotoOpensThePickerAndTakesItsResult() {
        val pick = tap(R.id.tvSelectPhoto)!!
        // The picker asks for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        // Feeds a picked Uri back as the picker's result; the fragment is expected to log it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.example.photos/picked/42")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("content://com.example.photos/picked/42") })
    }

    @Test
    fun t1ForANonVipOpensThePickerOnlyWhileFreeUsesRemain() {
        // Saved before the first tap so that the gate reads a limit of one free use.
        MmkvUtils.save("switch_config", """{"adStatus":true,"payStatus":true,"freeCount":1}""")
        assertEquals(Intent.ACTION_GET_CONTENT, tap(R.id.t1)!!.action)
        // The clock has advanced, so this is not a fast click: the gate refuses it, nothing starts
        // and the tip dialog shows.
        assertNull(tap(R.id.t1))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
