/*
 * Holds one Contracti18n per language and picks among them by the device's default locale. Each
 * getter reads the locale on every access, so results follow locale changes, and any language
 * other than de, en or es falls back to the French entry.
 */
package com.`is`.android.billetique.nfc.models.customdatas

import java.util.Locale

data class Descriptions(
    val de : Contracti18n,
    val en : Contracti18n,
    val es : Contracti18n,
    val fr : Contracti18n
) {
    val title: String
        get() {
            // An Italian locale, for example, matches no branch and returns fr.title.
            return when (Locale.getDefault().language) {
                "de" -> de.title
                "en" -> en.title
                "es" -> es.title
                else -> fr.title
            }
        }

    val longDesc: String
        get() {
            return when (Locale.getDefault().language) {
                "de" -> de.longDesc
                "en" -> en.longDesc
                "es" -> es.longDesc
                else -> fr.longDesc
            }
        }

    val resources: List<StifTicketingResource>
    get() {
        return when (Locale.getDefault().language) {
            "de" -> de.resources
            "en" -> en.resources
            "es" -> es.resources
            else -> fr.resources
        }
    }
}
