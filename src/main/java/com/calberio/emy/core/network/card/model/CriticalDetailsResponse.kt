/*
 * Holds a card's full details as decoded from JSON, including number, CVC and expiry.
 */
package com.calberio.emy.core.network.card.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The expiry fields come from the JSON keys exp_month and exp_year.
 */
@Serializable
data class CriticalDetailsResponse(
    val brand: String,
    val cvc: String,
    @SerialName("exp_month") val expMonth: Int,
    @SerialName("exp_year") val expYear: Int,
    val id: String,
    val number: String,
    val status: String
)
