package com.zaltabex.lib_pictureselect.entity

/**
 * One picked file. path is set only when the file was copied into the app's files dir.
 */
data class SelectMediaEntity(
    val uri: String,
    val mimeType: String?,
    val name: String?,
    val size: Long,
    val path: String?,
)
