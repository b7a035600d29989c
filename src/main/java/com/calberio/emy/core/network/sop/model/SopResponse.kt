/*
 * Serialized record that requires code and name; the other fields default to null when missing.
 */
package com.calberio.emy.core.network.sop.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SopResponse(
    val code: String,
    val name: String,
    val balance: Int? = null,
    @SerialName("balance_currency") val currency: String? = null,
    val type: String? = null
)
