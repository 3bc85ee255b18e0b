package com.sy.module_permission_center_hmy.entity

/**
 * One row of the permission list. isForceGranter marks a permission the app needs; tips are shown
 * only for the optional ones.
 */
data class PermissionData(
    val imageId: Int,
    val name: String,
    val describe: String,
    val tips: String,
    val isForceGranter: Boolean,
    val isGranted: Boolean,
)
