/*
 * A mutable holder for a wallet section: a Long uid, an Int position, two strings and an optional
 * title object, with equality, hashing and a string form over all five fields. walletType and
 * displayType are lateinit and must be assigned before equals, hashCode or toString runs.
 */
package com.calberio.emy.core.database.mticket.wallets.models

import wallet.WalletTitleEntity

class WalletSectionEntity {
    var uid: Long = 0


    var orderInWallet: Int = 0
    lateinit var walletType: String

    var title: WalletTitleEntity? = null

    lateinit var displayType: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletSectionEntity) return false

        // uid takes part in equality, so two sections with the same content but different uids are
        // unequal.
        if (uid != other.uid) return false
        if (orderInWallet != other.orderInWallet) return false
        if (walletType != other.walletType) return false
        if (title != other.title) return false
        if (displayType != other.displayType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + orderInWallet.hashCode()
        result = 31 * result + walletType.hashCode()
        // The title is optional; a missing title hashes as 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + displayType.hashCode()
        return result
    }

    override fun toString(): String =
        "WalletSectionEntity(uid=$uid, orderInWallet=$orderInWallet, walletType=$walletType, title=$title, " +
            "displayType=$displayType)"
}
