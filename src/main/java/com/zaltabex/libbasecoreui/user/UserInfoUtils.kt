package com.zaltabex.libbasecoreui.user

import com.google.gson.Gson
import com.zaltabex.libbasecoreui.utils.MmkvUtils

/**
 * The signed-in user, stored as JSON in MmkvUtils under [USER_INFO_KEY] ("user_info"), e.g.
 * {"token": "t", "nickName": "name", "vip": true}. Stored info means signed in; nothing stored means signed out.
 */
class UserInfoUtils private constructor() {

    data class UserInfo(val token: String = "", val nickName: String = "", val vip: Boolean = false)

    /**
     * Parsed from storage on every read. It is null when nothing is stored, because Gson returns
     * null for an empty string.
     */
    val userInfo: UserInfo?
        get() = Gson().fromJson(MmkvUtils.get(USER_INFO_KEY, ""), UserInfo::class.java)

    val isLogin: Boolean
        get() = userInfo != null

    /**
     * False when signed out.
     */
    val isVip: Boolean
        get() = userInfo?.vip == true

    /** Stores the user's info after sign-in; null signs out. */
    fun saveUserInfo(info: UserInfo?) {
        // null removes the key, which signs the user out.
        MmkvUtils.save(USER_INFO_KEY, info?.let { Gson().toJson(it) })
    }

    companion object {
        const val USER_INFO_KEY = "user_info"
        private val instance = UserInfoUtils()

        @JvmStatic
        fun getInstance(): UserInfoUtils = instance
    }
}
