/*
 * Room database holding the VideoInfoEntity table, opened once per process through the lazy
 * instance.
 */
package com.zenvatro.module_play_video.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.BaseApplication

/**
 * The module's local store: collected videos and play history.
 */
@Database(entities = [VideoInfoEntity::class], version = 1, exportSchema = false)
abstract class VideoDatabase : RoomDatabase() {

    abstract fun videoDao(): VideoDao

    companion object {
        /**
         * lazy builds the database on first access and synchronizes by default, so every caller
         * shares one instance built from the application context.
         */
        val instance: VideoDatabase by lazy {
            Room.databaseBuilder(BaseApplication.getApplication(), VideoDatabase::class.java, "play_video.db")
                .build()
        }
    }
}
