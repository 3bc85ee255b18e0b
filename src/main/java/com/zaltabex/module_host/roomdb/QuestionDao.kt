/*
 * Returns every question with the given classify value, in a new random order on each call.
 */
package com.zaltabex.module_host.roomdb

import androidx.room.Dao
import androidx.room.Query

@Dao
interface QuestionDao {
    @Query("SELECT * FROM Question where classify= :classify ORDER BY RANDOM()")
    fun getQuestions(classify: String?): List<Question?>?
}
