/*
 * One card activity: optional event details plus separate date and time strings.
 */
package com.`is`.android.billetique.nfc.models.contracts

data class ISActivity(
    val event: ISEvent?,
    val eventDate: String?,
    val eventTime: String?
)
