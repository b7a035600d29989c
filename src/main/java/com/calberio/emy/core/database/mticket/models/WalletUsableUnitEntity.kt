package com.calberio.emy.core.database.mticket.models

import androidx.room.Entity

/**
 * The key is the three owner ids, not id, so units sharing all three collide.
 */
@Entity(
    tableName = "wallet_usable_unit_table",
    primaryKeys = ["ticketId", "subscriptionId", "passId"],
)
data class WalletUsableUnitEntity(
    val id: String,

    val payload: String,

    val provider: String,

    val status: String,

    val ticketId: Long?,

    val subscriptionId: String?,

    val passId: String?
)
