/*
 * Keeps the last request time in MMKV and compares the wall clock against it.
 */
package com.zaltabex.module_host.utils

import com.zaltabex.libbasecoreui.utils.MmkvUtils

/**
 * 权限申请间隔：上次申请后 48 小时内不再申请。
 */
object PermissionTimeUtil {
    private const val KEY_APPLY_TIME = "permission_apply_time"
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms.
     */
    private const val INTERVAL = 48 * 60 * 60 * 1000L

    @JvmStatic
    fun checkIsShowApplyPermission(): Boolean {
        // With no saved time the default 0 makes the gap huge, so the first check is true; a clock
        // set backwards gives a negative gap and false.
        return System.currentTimeMillis() - MmkvUtils.get(KEY_APPLY_TIME, 0L) >= INTERVAL
    }

    @JvmStatic
    fun savePermissionApplyTime() {
        MmkvUtils.save(KEY_APPLY_TIME, System.currentTimeMillis())
    }
}
