/*
 * A mutable holder pairing a WalletType value with an optional title object and an icon URL
 * string, compared, hashed and printed over those three fields. type and iconURL are lateinit and
 * must be set before any of those overrides runs.
 */
package com.calberio.emy.core.database.mticket.wallets.models

import com.calberio.emy.core.model.mticket.wallets.MTicketWalletTab.WalletType
import wallet.WalletTitleEntity

class WalletTabEntity {
    lateinit var type: WalletType

    var title: WalletTitleEntity? = null

    lateinit var iconURL: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletTabEntity) return false

        if (type != other.type) return false
        if (title != other.title) return false
        // iconURL is compared as plain text, so URLs that differ only in letter case or a trailing
        // slash are unequal.
        if (iconURL != other.iconURL) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The title is hashed as an optional value; a missing title counts as zero
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + iconURL.hashCode()
        return result
    }

    override fun toString(): String =
        "WalletTabEntity(type=$type, title=$title, iconURL=$iconURL)"
}
