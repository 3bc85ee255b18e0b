package com.zaltabex.lib_data.entity.db

import androidx.room.Entity

/**
 * A video of a play list (pid is the list's id). The local store keeps it once per store:
 * collection and play history rows share the table, told apart by [store]; [time] orders them.
 */
@Entity(tableName = "video_info", primaryKeys = ["vid", "store"])
data class VideoInfoEntity(
    var vid: String = "",
    var title: String = "",
    var pid: String = "",
    var img_oss_id: String = "",
    var store: Int = STORE_COLLECTION,
    var time: Long = 0
) {
    /**
     * Values of store. With vid they form the primary key, so one video can be both collected and
     * in history.
     */
    companion object {
        const val STORE_COLLECTION = 0
        const val STORE_HISTORY = 1
    }
}
