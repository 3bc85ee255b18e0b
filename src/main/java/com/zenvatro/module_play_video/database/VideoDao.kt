/*
 * Room access to the video_info table. The store column separates collected videos from play
 * history, and every query and delete is limited to one store.
 */
package com.zenvatro.module_play_video.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zaltabex.lib_data.entity.db.VideoInfoEntity

@Dao
interface VideoDao {

    // REPLACE: storing a video again only refreshes its row (and time).
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: VideoInfoEntity)

    /**
     * Deletes only within the given store, so removing a collection leaves that vid's history
     * rows.
     */
    @Query("DELETE FROM video_info WHERE vid = :vid AND store = :store")
    suspend fun delete(vid: String, store: Int)

    /**
     * Used as an existence check: a count above 0 means the vid is stored.
     */
    @Query("SELECT COUNT(*) FROM video_info WHERE vid = :vid AND store = :store")
    suspend fun count(vid: String, store: Int): Int

    // Newest first.
    @Query("SELECT * FROM video_info WHERE store = :store ORDER BY time DESC")
    suspend fun list(store: Int): List<VideoInfoEntity>
}
