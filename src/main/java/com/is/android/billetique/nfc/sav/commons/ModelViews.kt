/*
 * Maps a zone code to its range label, so "0E" gives "2-4" and unknown codes give null.
 */
package com.`is`.android.billetique.nfc.sav.commons

internal val map = mapOf(
    "03" to "1-2", "07" to "1-3", "0F" to "1-4",
    "1F" to "1-5", "06" to "2-3", "0E" to "2-4",
    "1E" to "2-5", "0C" to "3-4", "1C" to "3-5", "18" to "4-5"
)

fun String.getZoneTranslation(): String? {
    return map[this]
}
