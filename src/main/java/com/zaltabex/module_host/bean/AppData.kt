/*
 * Keeps shared article and course lists and ordered cover image resource ids on one singleton, and
 * reads a text asset through the application's AssetManager into a single string.
 */
package com.zaltabex.module_host.bean

import com.zaltabex.libbasecoreui.BaseApplication
import com.zaltabex.module_host.R

import java.io.BufferedReader
import java.io.InputStreamReader

object AppData {

    /**
     * Never filled here; loadArticles appends to it.
     */
    val listArticle: MutableList<Article> = ArrayList()
    /**
     * Typed as a read-only List, so nothing can append through this reference.
     */
    val listCourse: List<Course> = ArrayList()
    /**
     * Seven article cover ids; COVER_COURSE below holds ten.
     */
    val COVER_ARTICLE = arrayListOf<Int>(
        R.mipmap.img_article_01,
        R.mipmap.img_article_02,
        R.mipmap.img_article_03,
        R.mipmap.img_article_04,
        R.mipmap.img_article_05,
        R.mipmap.img_article_06,
        R.mipmap.img_article_07
    )
    val COVER_COURSE = arrayListOf<Int>(
        R.mipmap.img_ketang_01,
        R.mipmap.img_ketang_02,
        R.mipmap.img_ketang_03,
        R.mipmap.img_ketang_04,
        R.mipmap.img_ketang_05,
        R.mipmap.img_ketang_06,
        R.mipmap.img_ketang_07,
        R.mipmap.img_ketang_08,
        R.mipmap.img_ketang_09,
        R.mipmap.img_ketang_10
    )

    suspend fun readAssetsJson(fname: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = BaseApplication.getApplication().assets
            val stream = assetManager.open(fname)
            val bf = BufferedReader(
                InputStreamReader(
                    stream
                )
            )
            var line:String?
            while (bf.readLine().also { line = it } !=null ) {
                stringBuilder.append(line)
            }
            stream.close()

        }catch (e:Throwable){
            e.printStackTrace()
        }

        // Failures such as a missing asset are only printed, and the caller gets whatever was read
        // before the failure, possibly an empty string.
        return stringBuilder.toString()
    }
}
