/*
 * Walks the home screen through Robolectric along two paths. In the first, a category view leads
 * to an article list, an article leads to a web page, and the back key first steps back through
 * the page history. In the second, a saved pay-switch config makes a tap on the course grid show
 * the paywall tip instead of starting anything. Robolectric only records activity starts, so each
 * next screen is built by hand from the intent the previous one recorded.
 */
package com.zaltabex.module_host

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.libbasecoreui.widget.MyActionBar
import com.zaltabex.libbasecoreui.widget.ProgressWebview
import com.zaltabex.module_host.activity.ArticleActivity
import com.zaltabex.module_host.activity.SimpleWebActivity
import com.zaltabex.module_host.bean.Article
import com.zaltabex.module_host.bean.Course
import com.zaltabex.testing.findText
import com.zaltabex.testing.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FirstFragmentTest {

    @Test
    fun categoryTapListsThatTypeAndOpensTheArticlePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.tvXL).performClick()
        // nextStartedActivity removes and returns the oldest recorded start, so this is the intent
        // the click produced; it is null if nothing started, and the !! below would then fail the
        // test.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, open.component!!.className)

        // Building from that intent hands over its extras, which the assertions below expect to
        // decide the title and which articles are listed.
        val list = Robolectric.buildActivity(ArticleActivity::class.java, open).setup().get()
        assertEquals("心理健康", list.findViewById<MyActionBar>(R.id.myActionBar).tvTitle.text.toString())
        val rv = list.findViewById<RecyclerView>(R.id.rvArticle)
        // The list may fill after setup, so the test polls until the first row is bound before
        // reading the adapter.
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val shown = (rv.adapter as ViewBindAdapter<Article, *>).currentList
        assertEquals(listOf("学会调节自己的情绪", "和同学友好相处"), shown.map { it.title })
        // Position 1 is the second title, 和同学友好相处, whose page and title are checked next.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val page = shadowOf(list).nextStartedActivity
        assertEquals(SimpleWebActivity::class.java.name, page.component!!.className)

        val web = Robolectric.buildActivity(SimpleWebActivity::class.java, page).setup().get()
        assertEquals("和同学友好相处", web.findViewById<MyActionBar>(R.id.myActionBar).tvTitle.text.toString())
        val view = shadowOf(web.findViewById<ProgressWebview>(R.id.webView))
        // lastLoadedUrl is what loadUrl last received, so the second article is expected to open
        // the asset page xl2.html.
        assertEquals("file:///android_asset/articles/xl2.html", view.lastLoadedUrl)
        // the shadow keeps no history of its own: the loaded page, then a followed link
        view.pushEntryToHistory(view.lastLoadedUrl)
        view.pushEntryToHistory("file:///android_asset/articles/link.html")
        // With two history entries the WebView can go back, so the first press is expected to call
        // goBack once and keep the activity open; one entry is then left, and the second press
        // finishes it.
        web.onBackPressed()
        assertEquals(1, view.goBackInvocations)
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun courseGridShowsPremiumCoursesAndTapIsMetered() {
        // Saved before MainActivity is built so the config is there at startup; with freeCount 0
        // the test expects no free uses, which is what turns the tap below into the tip.
        MmkvUtils.save(SwitchKeyUtils.SWITCH_CONFIG_KEY, """{"payStatus":true,"freeCount":0}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = main.findViewById<RecyclerView>(R.id.rvCourse)
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        @Suppress("UNCHECKED_CAST")
        val shown = (rv.adapter as ViewBindAdapter<Course, *>).currentList
        // Six items, each of type 精品课程: the grid is expected to hold that type only.
        assertEquals(6, shown.size)
        assertTrue(shown.all { it.type == "精品课程" })
        assertNotNull(findText(rv, "校园安全第一课"))

        // Drops starts recorded during setup, so the null check at the end sees only what the tap
        // started.
        shadowOf(main).clearNextStartedActivities()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tip may be shown after queued work, so the test polls until a dialog exists.
        waitFor { ShadowDialog.getLatestDialog() != null }
        val tip = ShadowDialog.getLatestDialog() as CommonTipsDialog
        assertTrue(tip.isShowing)
        assertEquals("免费使用次数已用完，开通会员后可无限使用", tip.tvContent.text.toString())
        // Nothing started: the tip replaces opening the course.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
