/*
 * Puts a horizontal ProgressBar inside the WebView and drives it from the chrome client's progress
 * callbacks.
 */
package com.zaltabex.libbasecoreui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * WebView with JavaScript on, links opening inside it, and a thin loading progress bar along its top.
 */
class ProgressWebview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /**
     * max 100 matches the 0–100 range that onProgressChanged reports.
     */
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        @Suppress("DEPRECATION")
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, (3 * resources.displayMetrics.density).toInt(), 0, 0))
        settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this view.
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // Hidden once progress reaches 100; the next load reporting under 100 shows it
                // again.
                progressBar.visibility = if (newProgress >= 100) GONE else VISIBLE
            }
        }
    }
}
