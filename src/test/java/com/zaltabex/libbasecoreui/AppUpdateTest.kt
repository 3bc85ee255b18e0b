/*
 * Checks the update offer driven by the stored switch_config: newVersionCode 1 shows no
 * CommonTipsDialog, while 2 shows one whose confirm opens the download URL.
 */
package com.zaltabex.libbasecoreui

import android.content.Intent
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private fun start(code: Int): MainActivity {
        // Saved before the activity is built so that setup reads this config.
        MmkvUtils.save("switch_config", """{"newVersionCode":$code,"downloadUrl":"https://dl.example.com/app.apk"}""")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun newerVersionCodeOffersTheDownload() {
        start(1)
        assertEquals(0, ShadowDialog.getShownDialogs().count { it is CommonTipsDialog })

        val main = start(2)
        // getShownDialogs accumulates across both starts, so single also proves that start(1)
        // added none.
        val dialog = ShadowDialog.getShownDialogs().single { it is CommonTipsDialog } as CommonTipsDialog
        dialog.tvConfirm.performClick()
        // Confirm starts ACTION_VIEW on downloadUrl and dismisses the dialog.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://dl.example.com/app.apk", intent.dataString)
        assertFalse(dialog.isShowing)
    }
}
