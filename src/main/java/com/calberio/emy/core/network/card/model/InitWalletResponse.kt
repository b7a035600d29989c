package com.calberio.emy.core.network.card.model

import hj1.e0_2
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty JSON object still decodes.
 */
@Serializable
data class InitWalletResponse(
    val paymentVersion: String? = null,
    val codeType: String? = null,
    val code: e0_2? = null
)
