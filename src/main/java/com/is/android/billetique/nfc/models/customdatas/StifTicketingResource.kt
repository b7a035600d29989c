package com.`is`.android.billetique.nfc.models.customdatas

/**
 * A resource attached to a contract description: its locale tag and its url.
 */
data class StifTicketingResource(
    val localePreambule: String,
    val url: String
)
