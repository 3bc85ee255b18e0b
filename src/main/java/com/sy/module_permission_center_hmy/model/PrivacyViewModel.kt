/*
 * Builds the rows of the permission list from describes, in that list's order, keeping only the
 * permissions the app's manifest requests, each with its localized texts and whether it is granted
 * at the moment of the call. The result is wrapped in a new LiveData that already holds the list,
 * so each call reads the grant state afresh and a grant made later does not change a list returned
 * earlier.
 */
package com.sy.module_permission_center_hmy.model

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sy.module_permission_center_hmy.R
import com.sy.module_permission_center_hmy.entity.PermissionData

class PrivacyViewModel : ViewModel() {

    private class Describe(
        val permission: String, val imageId: Int, val name: Int, val describe: Int, val tips: Int,
        val isForceGranter: Boolean,
    )

    // 应用用到的危险权限及其说明，列表顺序即展示顺序
    private val describes = listOf(
        Describe(
            Manifest.permission.READ_PHONE_STATE, R.mipmap.module_permission_icon_phone,
            R.string.module_permission_phone_name, R.string.module_permission_phone_describe,
            R.string.module_permission_phone_tips, true
        ),
        Describe(
            Manifest.permission.READ_EXTERNAL_STORAGE, R.mipmap.module_permission_icon_storage,
            R.string.module_permission_read_storage_name, R.string.module_permission_read_storage_describe,
            R.string.module_permission_read_storage_tips, false
        ),
    )

    /**
     * The described permissions the manifest requests, each with its grant state read now.
     */
    fun getPermissionInfo(context: Context): LiveData<List<PermissionData>> {
        /**
         * requestedPermissions is null when the manifest declares none; orEmpty turns that into an
         * empty array, so the filter drops every row and the list is empty.
         */
        val requested = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty()
        val list = describes.filter { it.permission in requested }.map {
            PermissionData(
                it.imageId, context.getString(it.name), context.getString(it.describe),
                context.getString(it.tips), it.isForceGranter,
                ContextCompat.checkSelfPermission(context, it.permission) == PackageManager.PERMISSION_GRANTED
            )
        }
        return MutableLiveData(list)
    }
}
