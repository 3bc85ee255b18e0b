/*
 * Holds a course's type, videoid and title strings, each defaulting to empty.
 */
package com.zaltabex.module_host.bean

data class Course(
    val type:String="",
    val videoid:String="",
    val title:String="",
)
