/*
 * A mutable holder for a wallet subscription with fourteen fields: a string id, a Long sectionId
 * and Int position, display and status strings, and three optional nested parameter, product and
 * usage objects. equals, hashCode and toString each cover all fourteen fields and list logoURL
 * before backgroundURL. A field added to one of them must go into all three, or equal instances
 * could hash differently. id, title, subtitle and status are lateinit and throw
 * UninitializedPropertyAccessException if read while unset.
 */
package com.calberio.emy.core.database.mticket.wallets.models

import wallet.WalletItemParameterEntity
import wallet.WalletItemProductEntity
import wallet.WalletItemUsageEntity

class WalletSubscriptionEntity {
    lateinit var id: String
    /**
     * Long.hashCode folds the upper 32 bits into the lower, so a sectionId of 2^32 hashes to 1
     * rather than 0.
     */
    var sectionId: Long = 0

    var orderInSection: Int = 0
    lateinit var title: String
    lateinit var subtitle: String
    var description: String? = null
    var logoURL: String? = null
    var backgroundURL: String? = null
    lateinit var status: String
    var checkMethod: String? = null
    var externalUserInfos: String? = null

    var parameters: WalletItemParameterEntity? = null

    var product: WalletItemProductEntity? = null

    var usage: WalletItemUsageEntity? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // null is an instance of no type, so this check also rejects it, and equals(null) returns
        // false without reading any field.
        if (other !is WalletSubscriptionEntity) return false

        if (id != other.id) return false
        if (sectionId != other.sectionId) return false
        if (orderInSection != other.orderInSection) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (logoURL != other.logoURL) return false
        if (backgroundURL != other.backgroundURL) return false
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
        result = 31 * result + (logoURL?.hashCode() ?: 0)
        result = 31 * result + (backgroundURL?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (checkMethod?.hashCode() ?: 0)
        result = 31 * result + (externalUserInfos?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (usage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "WalletSubscriptionEntity(id=$id, sectionId=$sectionId, orderInSection=$orderInSection, title=$title, " +
            "subtitle=$subtitle, description=$description, logoURL=$logoURL, backgroundURL=$backgroundURL, " +
            "status=$status, checkMethod=$checkMethod, externalUserInfos=$externalUserInfos, " +
            "parameters=$parameters, product=$product, usage=$usage)"
}
