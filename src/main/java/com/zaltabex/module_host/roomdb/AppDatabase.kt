/*
 * Provides one process-wide Room database holding the Question table, which questionDao reads
 * from.
 */
package com.zaltabex.module_host.roomdb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zaltabex.libbasecoreui.BaseApplication
import kotlin.LazyThreadSafetyMode

@Database(entities = [Question::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun questionDao(): QuestionDao

    companion object {
        /**
         * SYNCHRONIZED lazy init builds the database once even with concurrent first callers; on
         * first creation Room copies the bundled asset file instead of starting empty.
         */
        val instance: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                BaseApplication.getApplication().getApplicationContext(),
                AppDatabase::class.java,
                "ketang626.db"
            ).createFromAsset("dupin.db")
                .build()
        }
    }
}
