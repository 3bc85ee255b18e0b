/*
 * Opens the 学习 tab after an earlier MainActivity was created and destroyed in the same process. It
 * then checks that the article list holds nine distinct entries, that an article click starts
 * SimpleWebActivity with the page and title as extras, and that the begin button starts
 * DatiActivity.
 */
package com.zaltabex.module_host

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.module_host.activity.DatiActivity
import com.zaltabex.module_host.activity.SimpleWebActivity
import com.zaltabex.module_host.bean.Article
import com.zaltabex.testing.findText
import com.zaltabex.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StudyFragmentTest {

    @Test
    fun studyTabListsArticlesOnceOpensOneAndStartsTheQuiz() {
        // the app opened before in the same process: the article list must not grow
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        // Only state that outlives the destroyed instance, such as static data, could make this
        // second instance show duplicates.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        findText(main.findViewById(R.id.tabbar), "学习")!!.performClick()
        val rv = main.findViewById<RecyclerView>(R.id.rvArticle)
        // Both conditions must hold: the pager is on page 1 and its list has bound a first row.
        waitFor { pager.currentItem == 1 && rv.findViewHolderForAdapterPosition(0) != null }

        @Suppress("UNCHECKED_CAST")
        val shown = (rv.adapter as ViewBindAdapter<Article, *>).currentList
        assertEquals(9, shown.size)
        // distinct() drops entries equal under Article's equals, so an equal count means no entry
        // was added twice.
        assertEquals(9, shown.distinct().size)
        // The !! makes the test fail at once if the title is not on screen.
        findText(rv, "校园防火安全知识")!!
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(SimpleWebActivity::class.java.name, page.component!!.className)
        // The article travels as two extras, ex_url for the asset page and ex_title for the title.
        assertEquals("file:///android_asset/articles/aq1.html", page.getStringExtra("ex_url"))
        assertEquals("校园防火安全知识", page.getStringExtra("ex_title"))

        findText(main.window.decorView, "开始答题")!!.performClick()
        // nextStartedActivity is a queue, so the web page start was already taken and this is the
        // begin button's start.
        assertEquals(DatiActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
