package com.zaltabex.libbasecoreui.baseswitch

import com.google.gson.Gson
import com.zaltabex.libbasecoreui.utils.MmkvUtils

/**
 * Reads the app's switch config: the config backend's answer, saved as one JSON string in MmkvUtils under
 * [SWITCH_CONFIG_KEY] ("switch_config"). Shape (every field optional):
 * ```
 * {
 *   "adStatus": false,            // ad master switch
 *   "payStatus": false,           // pay switch: when on, non-members have limited free uses
 *   "freeCount": 3,               // free uses per function position
 *   "newVersionCode": 0,          // newest released versionCode
 *   "downloadUrl": "",            // where that version is downloaded
 *   "interactionNewFullId": "",   // full-screen video ad id
 *   "customList": [{"title": "adpop", "content": "0"}]   // custom parameters
 * }
 * ```
 * Nothing stored means ads off, pay off, three free uses, no update and an empty custom list.
 */
object SwitchKeyUtils {
    const val SWITCH_CONFIG_KEY = "switch_config"

    /**
     * One custom parameter. Both fields are strings even when they hold a number, e.g. content
     * "0".
     */
    data class CustomEntity(val title: String = "", val content: String = "")

    data class SwitchConfig(
        val adStatus: Boolean = false,
        val payStatus: Boolean = false,
        val freeCount: Int = 3,
        val newVersionCode: Int = 0,
        val downloadUrl: String = "",
        val interactionNewFullId: String = "",
        val customList: List<CustomEntity> = emptyList()
    )

    /**
     * The stored JSON is parsed on every call, so a newly saved config applies at once. An empty
     * string parses to null, which gives the defaults. Fields missing from the JSON keep their
     * defaults because every parameter has one, which gives Gson a no-arg constructor.
     */
    private fun config(): SwitchConfig =
        Gson().fromJson(MmkvUtils.get(SWITCH_CONFIG_KEY, ""), SwitchConfig::class.java) ?: SwitchConfig()

    @JvmStatic
    fun getAdStatus(): Boolean = config().adStatus

    @JvmStatic
    fun getPayStatus(): Boolean = config().payStatus

    @JvmStatic
    fun getFreeCount(): Int = config().freeCount

    @JvmStatic
    fun getNewVersionCode(): Int = config().newVersionCode

    @JvmStatic
    fun getDownloadUrl(): String = config().downloadUrl

    @JvmStatic
    fun getInteractionNewFullId(): String = config().interactionNewFullId

    @JvmStatic
    fun getCustomList(): List<CustomEntity> = config().customList
}
