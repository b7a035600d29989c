package com.calberio.emy.core.database.mticket.models

import androidx.room.Entity

/**
 * The key is id, so units sharing the same owner ids are kept apart.
 */
@Entity(
    tableName = "wallet_usable_unit_table",
    primaryKeys = ["id"],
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
