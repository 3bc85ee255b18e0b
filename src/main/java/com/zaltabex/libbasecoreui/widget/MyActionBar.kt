/*
 * Builds the bar in code from two TextViews inside a RelativeLayout, sized in dp converted through
 * the display density. The back view walks the context chain to find the Activity it finishes.
 */
package com.zaltabex.libbasecoreui.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Title bar: a back arrow on the left that finishes the hosting Activity, and a centred title.
 */
class MyActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel factor for dp sizes: at density 3.0, 48 dp becomes 144 px.
     */
    private val dp = resources.displayMetrics.density

    val tvBack = TextView(context).apply {
        text = "←"
        textSize = 22f
        gravity = Gravity.CENTER
        contentDescription = "返回"
        setTextColor(Color.parseColor("#333333"))
        // When no Activity is found in the context chain, the tap does nothing.
        setOnClickListener { hostActivity()?.finish() }
    }
    val tvTitle = TextView(context).apply {
        textSize = 18f
        setSingleLine()
        setTextColor(Color.parseColor("#333333"))
    }

    init {
        minimumHeight = (48 * dp).toInt()
        // A 48 by 48 dp square, vertically centred and left-aligned by RelativeLayout's default
        // placement.
        addView(tvBack, LayoutParams((48 * dp).toInt(), (48 * dp).toInt()).apply { addRule(CENTER_VERTICAL) })
        // Centred in the whole bar, not in the space to the right of the back view, so a long
        // title can run under it.
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    private fun hostActivity(): Activity? {
        var c = context
        // Unwraps ContextWrapper layers until an Activity or a context that is not a wrapper is
        // reached.
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        return c as? Activity
    }
}
