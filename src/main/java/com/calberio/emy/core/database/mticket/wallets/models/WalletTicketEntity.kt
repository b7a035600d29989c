/*
 * A mutable holder for a wallet ticket with fourteen fields: a Long uid, a Long sectionId and Int
 * position, display and status strings, an Int count, and three optional nested parameter, product
 * and usage objects compared through their own equals and hashCode. equals and hashCode read the
 * fields in the same order, so equal tickets hash alike as long as the nested objects keep that
 * rule. Unlike the pass and subscription holders, it is keyed by a numeric uid instead of a string
 * id and has no backgroundURL. title, subtitle and status are lateinit.
 */
package com.calberio.emy.core.database.mticket.wallets.models

import wallet.WalletItemParameterEntity
import wallet.WalletItemProductEntity
import wallet.WalletItemUsageEntity

class WalletTicketEntity {
    /**
     * uid defaults to 0, so two instances never given a uid still match on this field and differ
     * only in their other values.
     */
    var uid: Long = 0
    var sectionId: Long = 0

    var orderInSection: Int = 0
    lateinit var title: String
    lateinit var subtitle: String
    var description: String? = null
    var logoURL: String? = null

    /**
     * A plain Int defaulting to 0, and nothing here rejects negative values. Its hash is the value
     * itself, so remainingUnits = 3 adds exactly 3 at its step before the next multiply by 31.
     */
    var remainingUnits: Int = 0


    lateinit var status: String
    var checkMethod: String? = null
    var externalUserInfos: String? = null

    var parameters: WalletItemParameterEntity? = null

    var product: WalletItemProductEntity? = null

    var usage: WalletItemUsageEntity? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletTicketEntity) return false

        if (uid != other.uid) return false
        if (sectionId != other.sectionId) return false
        if (orderInSection != other.orderInSection) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (logoURL != other.logoURL) return false
        if (remainingUnits != other.remainingUnits) return false
        if (status != other.status) return false
        if (checkMethod != other.checkMethod) return false
        if (externalUserInfos != other.externalUserInfos) return false
        if (parameters != other.parameters) return false
        if (product != other.product) return false
        if (usage != other.usage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + orderInSection.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (logoURL?.hashCode() ?: 0)
        result = 31 * result + remainingUnits.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (checkMethod?.hashCode() ?: 0)
        result = 31 * result + (externalUserInfos?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (usage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WalletTicketEntity(uid=$uid, sectionId=$sectionId, orderInSection=$orderInSection, title=$title, " +
            "subtitle=$subtitle, description=$description, logoURL=$logoURL, remainingUnits=$remainingUnits, " +
            "status=$status, checkMethod=$checkMethod, externalUserInfos=$externalUserInfos, " +
            "parameters=$parameters, product=$product, usage=$usage)"
}
