/*
 * Holds a subnetwork's id, name and validation flow text in a form kotlinx.serialization can
 * encode.
 */
package com.calberio.emy.core.database.mticket.models.embedded

import kotlinx.serialization.Serializable

@Serializable
data class WalletItemUsageSubnetworkEmbedded(
    val id: String,
    val name: String,
    val validationFlow: String,
)
