/*
 * Holds a wallet initialisation reply decoded from JSON.
 */
package com.calberio.emy.core.network.card.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * All fields default to null, so missing keys still decode, and code is kept as a raw JSON
 * primitive rather than a fixed type.
 */
@Serializable
data class InitWalletResponse(
    val paymentVersion: String? = null,
    val codeType: String? = null,
    val code: JsonPrimitive? = null
)
