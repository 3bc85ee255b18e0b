/*
 * Tests PublicFunction's usage gate. With paying off or a saved user, checks pass without a
 * dialog. Otherwise each position gets freeCount uses, then a tip dialog, shown only when asked
 * for, whose confirm opens UserLoginActivity.
 */
package com.zaltabex.libbasecoreui

import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.module_host.MainActivity
import com.zaltabex.module_user.UserLoginActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GateRulesTest {

    /**
     * Stored under SwitchKeyUtils' key, where the gate reads it.
     */
    private fun config(json: String) = MmkvUtils.save(SwitchKeyUtils.SWITCH_CONFIG_KEY, json)

    @Test
    fun payOffOrVipAlwaysPass() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // No config saved yet: four calls on one position all pass, with no limit applied.
        repeat(4) { assertTrue(PublicFunction.checkCanUsedByPosition(1, true)) }
        config("""{"payStatus":true,"freeCount":0}""")
        // With this user saved, checks pass even at freeCount 0.
        UserInfoUtils.getInstance().saveUserInfo(UserInfoUtils.UserInfo("t", "vip", true))
        assertTrue(PublicFunction.checkCanUsedByPosition(1, true))
        assertTrue(PublicFunction.checkCanUsed(true))
        // Neither passing case opened any dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun freeUsesPerPositionThenTipOffersMembership() {
        config("""{"payStatus":true,"freeCount":2}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(PublicFunction.checkCanUsedByPosition(1, true))
        assertTrue(PublicFunction.checkCanUsedByPosition(1, true))
        assertNull(ShadowDialog.getLatestDialog())
        // freeCount 2: the first two calls pass, and the third fails and shows the tip.
        assertFalse(PublicFunction.checkCanUsedByPosition(1, true))
        val tip = ShadowDialog.getLatestDialog() as CommonTipsDialog
        assertTrue(tip.isShowing)

        // other positions keep their own count; no tip when showDialog is false
        assertTrue(PublicFunction.checkCanUsedByPosition(2, false))
        // Its own count at freeCount 2: two passes, then false.
        assertTrue(PublicFunction.checkCanUsed(false))
        assertTrue(PublicFunction.checkCanUsed(false))
        assertFalse(PublicFunction.checkCanUsed(false))
        // Still only the position-1 tip, because the later refusal asked for no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        tip.tvConfirm.performClick()
        assertFalse(tip.isShowing)
        // Confirm dismisses the tip and starts UserLoginActivity.
        assertEquals(UserLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
