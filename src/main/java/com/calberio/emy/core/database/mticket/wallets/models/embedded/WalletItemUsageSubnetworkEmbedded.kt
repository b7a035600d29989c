/*
 * Holds a subnetwork's id, name and validation flow, which Room stores in subnetwork-prefixed
 * columns and kotlinx serialization can encode.
 */
package com.calberio.emy.core.database.mticket.wallets.models.embedded

import androidx.room.ColumnInfo
import kotlinx.serialization.Serializable

@Serializable
data class WalletItemUsageSubnetworkEmbedded(
    @ColumnInfo("subnetworkId")
    val id: String,

    @ColumnInfo("subnetworkName")
    val name: String,

    @ColumnInfo("validationFlow")
    val validationFlow: String
)
