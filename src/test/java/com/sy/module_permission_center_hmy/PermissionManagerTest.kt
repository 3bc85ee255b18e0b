/*
 * Robolectric test that opens the permission manager from MainActivity's "我的" tab. It then checks
 * each row's grant state, the tip dialog a row opens, and the intent the settings button starts.
 */
package com.sy.module_permission_center_hmy

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.module_host.MainActivity
import com.zaltabex.testing.findText
import com.zaltabex.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {
    @Test
    fun listShowsGrantStatesTipAndSettings() {
        val app = RuntimeEnvironment.getApplication()
        // Only storage is granted, so the phone-state row must show as not granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        findText(main.findViewById(com.zaltabex.module_host.R.id.tabbar), "我的")!!.performClick()
        waitFor { findText(main.window.decorView, "权限管理") != null }
        findText(main.window.decorView, "权限管理")!!.performClick()
        // Robolectric only records the started intent, so the activity is built from it here.
        val pm = Robolectric.buildActivity(PermissionManagerActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()

        val list = pm.findViewById<RecyclerView>(R.id.rclPrivacyManager)
        // Waits for both rows to be laid out; row() looks only at these two children.
        waitFor { list.childCount == 2 }
        // single fails if a name is missing or appears twice.
        fun row(name: String) = (0 until 2).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvPermissionName).text == name }
        // isShown is true only when the view and all its ancestors are visible and attached.
        fun shown(row: View, id: Int) = row.findViewById<View>(id).isShown
        val phone = row("读取手机状态")
        val storage = row("读取存储空间")
        // Phone-state row: success icon hidden, the not-granted text shown.
        assertEquals(listOf(false, true), listOf(shown(phone, R.id.ivGrantSuccess), shown(phone, R.id.tvUnGranter)))
        assertEquals("未开启", phone.findViewById<TextView>(R.id.tvUnGranter).text.toString())
        assertEquals(listOf(true, false), listOf(shown(storage, R.id.ivGrantSuccess), shown(storage, R.id.tvUnGranter)))

        // A row tap opens a dialog whose tvName shows that row's permission name.
        storage.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val tip = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvName)
        assertEquals("读取存储空间", tip.text.toString())

        // the device's Settings app handles the app details page
        val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName))
        // Registers an activity that resolves the details intent, as a device's Settings app
        // would.
        shadowOf(app.packageManager).addResolveInfoForIntent(settings, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
        })
        pm.findViewById<View>(R.id.tvGoSetting).performClick()
        val started = shadowOf(app).nextStartedActivity
        // filterEquals compares action, data, type, class, package and categories, but not extras.
        assertTrue(settings.filterEquals(started))
    }
}
