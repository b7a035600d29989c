package com.`is`.android.billetique.nfc.models.offers

/**
 * Holds start-date bounds as unparsed strings, plus an integer duration and step measured in a
 * text unit.
 */
data class StifTicketingDate(
    val duration: Int,
    val maxStartDate: String,
    val minStartDate: String,
    val step: Int,
    val unit: String
)
