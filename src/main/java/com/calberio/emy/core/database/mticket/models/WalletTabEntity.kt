/*
 * Defines a Room row for one wallet tab. WalletType is the key, so each type can have at most one
 * tab, stored with an embedded Title and an icon URL.
 */
package com.calberio.emy.core.database.mticket.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calberio.emy.core.model.mticket.wallets.MTicketWalletTab.WalletType
import wallet.Title

@Entity(tableName = "wallet_tab_table")
data class WalletTabEntity(

    @PrimaryKey
    val type: WalletType,

    @Embedded
    val title: Title,

    val iconURL: String
)
