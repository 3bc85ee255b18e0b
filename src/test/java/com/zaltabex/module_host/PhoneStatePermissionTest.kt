/*
 * Checks that MainActivity asks for READ_PHONE_STATE on its first start, not on a start right
 * after, and again once the saved permission_apply_time is 48 hours old.
 */
package com.zaltabex.module_host

import android.Manifest
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneStatePermissionTest {
    /**
     * Builds a fresh MainActivity and returns the permissions of its last request, or null when it
     * asked for none.
     */
    private fun asked() = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        .lastRequestedPermission?.requestedPermissions

    @Test
    fun asksForPhoneStateOncePer48Hours() {
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), asked())
        // The first start is expected to record its request time, so an immediate second start
        // asks nothing.
        assertNull(asked())
        // the last request was 48 hours ago
        MmkvUtils.save("permission_apply_time", System.currentTimeMillis() - 48 * 3600_000L)
        // 48 * 3600_000L is 172,800,000 ms, so a gap of 48 hours is expected to make the request
        // due again.
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), asked())
    }
}
