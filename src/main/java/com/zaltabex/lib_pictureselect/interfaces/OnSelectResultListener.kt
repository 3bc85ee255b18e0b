/*
 * Receives what a selection produced; PhotoSelectFragment calls it with the picked files.
 */
package com.zaltabex.lib_pictureselect.interfaces

interface OnSelectResultListener<T> {
    fun onResult(t: T)
}
