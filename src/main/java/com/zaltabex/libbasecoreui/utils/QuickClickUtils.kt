package com.zaltabex.libbasecoreui.utils

import android.os.SystemClock

object QuickClickUtils {
    private const val MIN_INTERVAL = 500L
    /**
     * This starts one interval back so that a first call at clock time 0 is still let through,
     * because 0 - (-500) = 500.
     */
    private var lastClickTime = -MIN_INTERVAL

    /** True when called again within 500 ms of the last call that was let through. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until MIN_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
