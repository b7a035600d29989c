/*
 * Holds one language's title, short and long descriptions, and resource list.
 */
package com.`is`.android.billetique.nfc.models.customdatas

data class Contracti18n(
    val longDesc: String,
    val resources: List<StifTicketingResource>,
    val shortDesc: String,
    val title: String
)
