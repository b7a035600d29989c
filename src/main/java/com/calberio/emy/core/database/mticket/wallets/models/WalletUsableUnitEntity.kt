/*
 * Room table of usable units; each row is keyed by a string id and may point to a wallet ticket
 * row through ticketId.
 */
package com.calberio.emy.core.database.mticket.wallets.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a ticket row also deletes its units through the cascade, and the ticketId index speeds
 * that lookup; SQLite does not check rows whose ticketId is null.
 */
@Entity(
    tableName = "t_usables_unit",
    foreignKeys = [
        ForeignKey(
            entity = WalletTicketEntity::class,
            parentColumns = ["idPk"],
            childColumns = ["ticketId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("ticketId"),
    ],
)
data class WalletUsableUnitEntity(
    @PrimaryKey val id: String,
    val payload: String,
    val provider: String,
    val status: String,
    val transferEnabled: Boolean,
    val ticketId: Long?,
    val subscriptionId: String?,
    val passId: String?,
)
