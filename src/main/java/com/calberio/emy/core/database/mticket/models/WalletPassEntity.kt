/*
 * Defines the Room row for one wallet pass. Each pass belongs to a wallet section through
 * sectionId and is ordered within it by orderInSection, and the Parameters, Product and Usage
 * objects are stored as extra columns in the same row.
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
 * Deleting a section also deletes its passes, and changing a section's uid updates sectionId here.
 * Inserting a pass whose sectionId matches no section fails.
 */
@Entity(
    tableName = "selected_charging_stations_table",
    foreignKeys = [ForeignKey(
        entity = WalletSectionEntity::class,
        parentColumns = arrayOf("uid"),
        childColumns = arrayOf("sectionId"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )]
)
/**
 * Room reads usage back as null when all of its columns are null.
 */
data class WalletPassEntity(
    @PrimaryKey val id: String,

    val sectionId: Long,

    val orderInSection: Int,

    val title: String,

    val subtitle: String,

    val description: String?,

    val backgroundURL: String?,

    val logoURL: String?,

    val status: String,

    val checkMethod: String?,

    @Embedded
    val parameters: Parameters,

    @Embedded
    val product: Product,

    @Embedded
    val usage: Usage?
)
