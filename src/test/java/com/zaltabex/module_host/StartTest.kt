package com.zaltabex.module_host

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartsMainActivityWithThreeTabs() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        assertEquals(MainActivity::class.java.name, info.name)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(activity.mainLooper).idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)

        tab(activity.findViewById(R.id.tabbar), "学习").performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(1, pager.currentItem)
        assertNotNull(find(activity.window.decorView) { it is TextView && it.text == "开始答题" && it.isShown })

        tab(activity.findViewById(R.id.tabbar), "我的").performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(2, pager.currentItem)
        assertNotNull(find(activity.window.decorView) { it is TextView && it.text == "权限管理" && it.isShown })
    }

    private fun tab(root: View, title: String) = find(root) { it is TextView && it.text == title }!!

    private fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }
}
