package com.zaltabex.libbasecoreui.baseswitch

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.utils.MmkvUtils

/**
 * Free-use check of the paid functions. Members, or everyone while the pay switch is off, always pass; others
 * get SwitchKeyUtils.getFreeCount() uses per function position, counted in MmkvUtils under
 * "function_used_count_<position>".
 */
object PublicFunction {
    private const val USED_COUNT_KEY = "function_used_count_"

    /** Counts one use and answers true while free uses remain; once spent answers false (and offers membership when showDialog). */
    @JvmStatic
    fun checkCanUsedByPosition(position: Int, showDialog: Boolean): Boolean {
        // Members, and everyone while the pay switch is off, pass without counting, so their uses
        // never spend free ones.
        if (UserInfoUtils.getInstance().isVip || !SwitchKeyUtils.getPayStatus()) return true
        val key = USED_COUNT_KEY + position
        // Counting is per position: uses at position 2 do not spend the free uses of position 3.
        val used = MmkvUtils.get(key, 0)
        // With freeCount 3, the calls that see 0, 1 and 2 pass; the fourth and later fail.
        if (used < SwitchKeyUtils.getFreeCount()) {
            MmkvUtils.save(key, used + 1)
            return true
        }
        if (showDialog) showVipDialog()
        return false
    }

    /** The check for functions without their own position (counted as position 0). */
    @JvmStatic
    fun checkCanUsed(showDialog: Boolean): Boolean = checkCanUsedByPosition(0, showDialog)

    private fun showVipDialog() {
        // With no foreground activity no dialog is shown, but the check still answers false.
        val activity = ActivityUtils.getTopActivity() ?: return
        val dialog = CommonTipsDialog(activity, "免费使用次数已用完，开通会员后可无限使用", "取消", "开通会员")
        dialog.setConfirmListener {
            dialog.dismiss()
            // 会员在用户模块开通：未登录先登录
            val path = if (UserInfoUtils.getInstance().isLogin) "/usermodule/route/USER_INFO_ACTIVITY"
            else "/usermodule/route/USER_LOGIN"
            ARouter.getInstance().build(path).navigation(activity)
        }
        dialog.show()
    }
}
