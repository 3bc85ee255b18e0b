/*
 * Builds a two-button tip dialog entirely in code: a centered message above a row where cancel and
 * confirm share the width equally. The setters only store the listeners, which are read when a
 * button is clicked, so they may be set any time before the click. Sizes are in dp, converted to
 * pixels with the display density.
 */
package com.zaltabex.libbasecoreui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Tip dialog with a message and two buttons. Cancel runs its listener and dismisses; confirm only runs its
 * listener (the listener dismisses when it wants to).
 */
class CommonTipsDialog(activity: Activity, content: String, cancelText: String, confirmText: String) :
    Dialog(activity) {

    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: (() -> Unit)? = null
    /**
     * Pixels per dp; e.g. at density 3 the 20 dp padding becomes 60 px.
     */
    private val dp = activity.resources.displayMetrics.density

    val tvContent = TextView(activity).apply {
        text = content
        textSize = 16f
        setTextColor(Color.parseColor("#333333"))
        gravity = Gravity.CENTER
        setPadding((20 * dp).toInt(), (28 * dp).toInt(), (20 * dp).toInt(), (28 * dp).toInt())
    }
    val tvCancel = button(activity, cancelText, "#999999")
    val tvConfirm = button(activity, confirmText, "#FF6A3D")

    init {
        tvCancel.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        // Confirm does not dismiss by itself, so a confirm listener that should close the dialog
        // calls dismiss, as PublicFunction and BaseActivity do.
        tvConfirm.setOnClickListener { confirmListener?.invoke() }
        val buttons = LinearLayout(activity).apply {
            // Width 0 with weight 1 on both buttons splits the row in half whatever the lengths of
            // the texts.
            addView(tvCancel, LinearLayout.LayoutParams(0, (48 * dp).toInt(), 1f))
            addView(tvConfirm, LinearLayout.LayoutParams(0, (48 * dp).toInt(), 1f))
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            minimumWidth = (280 * dp).toInt()
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * dp
            }
            addView(tvContent)
            addView(buttons)
        })
        // The window's own background is made transparent so only the rounded white drawable
        // shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun button(activity: Activity, text: String, color: String) = TextView(activity).apply {
        this.text = text
        textSize = 16f
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor(color))
    }

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }
}
