/*
 * Defines the Room row for one wallet subscription, which belongs to a wallet section through
 * sectionId and is ordered within it by orderInSection. Parameters, Product and Usage are stored
 * as extra columns in this row.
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
 * Deleting a section deletes its subscriptions, and a change to the section's uid carries over to
 * sectionId here.
 */
@Entity(
    tableName = "wallet_subscription_table",
    foreignKeys = [ForeignKey(
        entity = WalletSectionEntity::class,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("sectionId"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )]
)
/**
 * Unlike passes, parameters may be null here.
 */
data class WalletSubscriptionEntity(
    @PrimaryKey val id: String,

    val sectionId: Long,

    val orderInSection: Int,

    val title: String,

    val subtitle: String,

    val description: String?,

    val logoURL: String?,

    val backgroundURL: String?,

    val status: String,

    val checkMethod: String?,

    @Embedded
    val parameters: Parameters?,

    @Embedded
    val product: Product,

    @Embedded
    val usage: Usage?
)
