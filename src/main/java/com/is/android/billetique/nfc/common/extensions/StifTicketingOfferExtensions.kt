/*
 * Maps a date-zone offer's first date unit to a period word, e.g. "w" to "semaine".
 */
package com.`is`.android.billetique.nfc.common.extensions

import com.`is`.android.billetique.nfc.models.offers.DateZoneOffer
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer

fun StifTicketingOffer.getTypeBatchMixPanel(): String? {
    if (this is DateZoneOffer) {
        // Null if any link in this chain is missing; unmapped units and other offer types give an
        // empty string.
        return this.datesZonesPrices.firstOrNull()?.dates?.firstOrNull()?.unit?.let {
            when (it) {
                "d" -> "jour"
                "w" -> "semaine"
                "m" -> "mois"
                else -> ""
            }
        }
    }

    return ""
}
