/*
 * Cuts strings to a maximum length, 140 characters by default; shorter or equal strings are
 * returned unchanged.
 */
package com.cysafen.sdk.ugap.common.util

internal object StringUtils {
    private const val TRUNCATE_SIZE = 140
    fun truncate(str: String, truncateSize: Int): String {
        return if (str.length <= truncateSize) str else str.substring(0, truncateSize)
    }

    fun truncate(str: String): String {
        return truncate(str, TRUNCATE_SIZE)
    }
}
