/*
 * Defines the Room parent row that passes, subscriptions and tickets point to by uid, with its
 * Title stored as extra columns.
 */
package com.calberio.emy.core.database.mticket.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import wallet.Title

@Entity(
    tableName = "wallet_section_table",
)
data class WalletSectionEntity(
    @PrimaryKey val uid: Long,

    val orderInWallet: Int,

    val walletType: String,

    @Embedded
    val title: Title,

    val displayType: String
)
