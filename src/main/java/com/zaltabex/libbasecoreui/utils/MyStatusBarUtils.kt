package com.zaltabex.libbasecoreui.utils

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils

/**
 * Without clearing the translucent flag and drawing the bar background, the statusBarColor set
 * below does not show.
 */
object MyStatusBarUtils {
    /** Colours the status bar; a light colour gets the light status bar mode (dark icons). */
    @JvmStatic
    fun setStatusBar(activity: Activity, color: String) {
        val c = Color.parseColor(color)
        activity.window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = c
        }
        BarUtils.setStatusBarLightMode(activity, ColorUtils.isLightColor(c))
    }
}
