package com.zaltabex.libbasecoreui.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoadManager {
    /** Loads a url, uri, file or resource id into the view with Glide. */
    @JvmStatic
    fun loadForImageView(imageView: ImageView, url: Any?) {
        // Glide.with(imageView) ties the load to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView)
    }
}
