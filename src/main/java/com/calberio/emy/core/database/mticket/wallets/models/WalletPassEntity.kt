/*
 * A mutable holder for a wallet pass: a string id, a section number and position, display strings,
 * status and check fields, and three optional nested parameter, product and usage objects. equals
 * and hashCode walk the same fourteen fields in the same order, so equal instances hash alike,
 * provided the nested objects keep the same rule in their own equals and hashCode. equals checks
 * the runtime type first, so a WalletSubscriptionEntity carrying identical values is never equal
 * to a pass. id, title, subtitle and status are lateinit and must be set before any override runs.
 */
package com.calberio.emy.core.database.mticket.wallets.models

import wallet.WalletItemParameterEntity
import wallet.WalletItemProductEntity
import wallet.WalletItemUsageEntity

class WalletPassEntity {
    lateinit var id: String
    /**
     * Long.hashCode folds the high and low 32 bits together (value xor value ushr 32). So
     * sectionId = 5 hashes to 5, and an unset section reads 0.
     */
    var sectionId: Long = 0

    var orderInSection: Int = 0
    lateinit var title: String
    lateinit var subtitle: String
    var description: String? = null
    var backgroundURL: String? = null
    var logoURL: String? = null
    lateinit var status: String
    var checkMethod: String? = null
    var externalUserInfos: String? = null

    var parameters: WalletItemParameterEntity? = null

    var product: WalletItemProductEntity? = null

    var usage: WalletItemUsageEntity? = null

    override fun equals(other: Any?): Boolean {
        // Identity shortcut: the same reference counts as equal without reading any property, even
        // while some lateinit ones are still unset.
        if (this === other) return true
        if (other !is WalletPassEntity) return false

        if (id != other.id) return false
        if (sectionId != other.sectionId) return false
        if (orderInSection != other.orderInSection) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (backgroundURL != other.backgroundURL) return false
        if (logoURL != other.logoURL) return false
        if (status != other.status) return false
        if (checkMethod != other.checkMethod) return false
        if (externalUserInfos != other.externalUserInfos) return false
        if (parameters != other.parameters) return false
        if (product != other.product) return false
        if (usage != other.usage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + orderInSection.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (backgroundURL?.hashCode() ?: 0)
        result = 31 * result + (logoURL?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (checkMethod?.hashCode() ?: 0)
        result = 31 * result + (externalUserInfos?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (usage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WalletPassEntity(id=$id, sectionId=$sectionId, orderInSection=$orderInSection, title=$title, " +
            "subtitle=$subtitle, description=$description, backgroundURL=$backgroundURL, logoURL=$logoURL, " +
            "status=$status, checkMethod=$checkMethod, externalUserInfos=$externalUserInfos, " +
            "parameters=$parameters, product=$product, usage=$usage)"
}
