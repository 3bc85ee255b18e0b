/*
 * Checks that the manifest's one launcher activity is MainActivity, that its pager has three
 * pages, and that tapping the 学习 and 我的 tab titles switches to pages 1 and 2 with their content
 * shown.
 */
package com.zaltabex.module_host

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.zaltabex.testing.findText
import com.zaltabex.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartsMainActivityWithThreeTabs() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if the launcher intent matches no activity or more than one.
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        assertEquals(MainActivity::class.java.name, info.name)

        // The activity is built from the same launcher intent the package manager resolved.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val tabbar = activity.findViewById<android.view.View>(R.id.tabbar)
        assertEquals(3, pager.adapter!!.count)
        assertNotNull(findText(tabbar, "首页"))

        // Tab taps switch the pager, and waitFor also waits for the page content, which may be
        // created after the switch.
        findText(tabbar, "学习")!!.performClick()
        // 开始答题 is the begin button of page 1, also used in StudyFragmentTest.
        waitFor { pager.currentItem == 1 && findText(activity.window.decorView, "开始答题") != null }

        findText(tabbar, "我的")!!.performClick()
        waitFor { pager.currentItem == 2 && findText(activity.window.decorView, "权限管理") != null }
    }
}
