/*
 * Null-safe Address helpers: lines are read through runCatching so a throwing lookup gives null,
 * and at most two lines are joined with ", ".
 */
package app.util

import android.location.Address

fun Address.joinAddressLines(): String? {
    val firstLine = getAddressLineOrNull(0) ?: return null

    return listOfNotNull(firstLine, getAddressLineOrNull(1)).joinToString()
}

fun Address.getAddressLineOrNull(index: Int): String? = runCatching { getAddressLine(index) }.getOrNull()
/**
 * Example: subThoroughfare '12' and thoroughfare 'Main St' give '12 Main St'; no thoroughfare
 * gives null.
 */
fun Address.getStreetLine(): String? = runCatching { thoroughfare?.let { street -> subThoroughfare?.let { "$it $street" } ?: street } }.getOrNull()
