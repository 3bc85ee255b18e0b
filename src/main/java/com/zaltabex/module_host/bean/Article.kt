/*
 * Holds an article's type, title and url, each defaulting to empty.
 */
package com.zaltabex.module_host.bean

data class Article(
    val type:String="",
    val title:String="",
    val url:String="",
)
