/*
 * Serializable wallet initialisation request; operation, soldeNixId and walletVersion are all
 * required, with no defaults.
 */
package com.calberio.emy.core.network.card.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletInitRequest(
    val operation: String,
    val soldeNixId: String,
    val walletVersion: String
)
