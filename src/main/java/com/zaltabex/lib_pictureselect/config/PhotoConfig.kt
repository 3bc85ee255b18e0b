package com.zaltabex.lib_pictureselect.config

/**
 * Settings of one selection, filled by PhotoSelectorBuilder.
 */
class PhotoConfig {
    /** What the picker offers; mimeType is the intent type handed to the system picker. */
    enum class Mode(val mimeType: String) { PHOTO("image/*"), VIDEO("video/*"), AUDIO("audio/*") }

    var mode = Mode.PHOTO
    var isCopyToPrivate = false
    /**
     * Above 1 the picker allows multiple choice, and picks beyond this are dropped.
     */
    var maxCount = 1
    /**
     * Fewer picks than this give no callback.
     */
    var minCount = 1
}
