package com.zenvatro.module_play_video.utils

object RandomUtils {

    /**
     * A view count derived from the vid, so the same video always shows the same figure.
     */
    fun getSeeCount(vid: String): Int {
        // Clearing the sign bit keeps the hash non-negative, so the result always lies in
        // 10000..99999.
        return (vid.hashCode() and Int.MAX_VALUE) % 90000 + 10000
    }
}
