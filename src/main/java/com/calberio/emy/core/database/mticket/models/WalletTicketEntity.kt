/*
 * Defines the Room row for one wallet ticket, which belongs to a section through sectionId and is
 * ordered within it by orderInSection. Its remaining unit count is stored beside the embedded
 * Parameters, Product and Usage columns.
 */
package com.calberio.emy.core.database.mticket.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import wallet.Parameters
import wallet.Product
import wallet.Usage

/**
 * Deleting or renumbering the parent section deletes the ticket or updates its sectionId to match.
 */
@Entity(
    tableName = "wallet_ticket_table",
    foreignKeys = [ForeignKey(
        entity = WalletSectionEntity::class,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("sectionId"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )]
)
/**
 * Tickets use a numeric uid as their key, whereas passes and subscriptions use a string id.
 */
data class WalletTicketEntity(
    @PrimaryKey val uid: Long,

    val sectionId: Long,

    val orderInSection: Int,

    val title: String,

    val subtitle: String,

    val description: String?,

    val logoURL: String?,

    val remainingUnits: Int,

    val status: String,

    val checkMethod: String?,

    @Embedded
    val parameters: Parameters?,

    @Embedded
    val product: Product,

    @Embedded
    val usage: Usage?
)
