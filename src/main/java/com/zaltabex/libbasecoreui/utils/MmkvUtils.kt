package com.zaltabex.libbasecoreui.utils

import com.tencent.mmkv.MMKV

/**
 * Key-value storage on MMKV's default instance (MMKV.initialize must have run).
 */
object MmkvUtils {
    /**
     * Fetched on each use rather than held, so nothing touches MMKV before MMKV.initialize runs.
     */
    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    /** Stores a String, Int, Long or Boolean; null removes the key, other values are stored as their toString(). */
    @JvmStatic
    fun save(key: String, value: Any?) {
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    /**
     * decodeString can return null, so def is applied again.
     */
    @JvmStatic
    fun get(key: String, def: String): String = mmkv.decodeString(key, def) ?: def

    @JvmStatic
    fun get(key: String, def: Int): Int = mmkv.decodeInt(key, def)

    @JvmStatic
    fun get(key: String, def: Long): Long = mmkv.decodeLong(key, def)

    @JvmStatic
    fun get(key: String, def: Boolean): Boolean = mmkv.decodeBool(key, def)
}
