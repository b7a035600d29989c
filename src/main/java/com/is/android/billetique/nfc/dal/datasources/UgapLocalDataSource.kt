/*
 * Keeps, in memory, the last saved support content and refundable products for each SourceType,
 * plus the most recent StifOperationDetails. Each save overwrites the earlier value and each read
 * returns whatever was last stored.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct

class UgapLocalDataSource {
    /**
     * Seeded with null for four SourceType keys, so getContent returns null both before any save
     * and for a key that was never seeded.
     */
    private val contentMap: MutableMap<SourceType, SupportContent?> = mutableMapOf(
        SourceType.EXTERNAL_CARD to null,
        SourceType.SIM to null,
        SourceType.ESE to null,
        SourceType.HCE to null,
    )

    /**
     * Seeded with empty lists, so getRefundableProducts returns an empty list for these four keys
     * before any save; its nullable return only shows for any other key.
     */
    private val refundableMap: MutableMap<SourceType, List<RefundableProduct>> = mutableMapOf(
        SourceType.EXTERNAL_CARD to emptyList(),
        SourceType.SIM to emptyList(),
        SourceType.ESE to emptyList(),
        SourceType.HCE to emptyList(),
    )

    fun saveRefundableProducts(
        support: SourceType,
        refundableProducts: List<RefundableProduct>,
    ) {
        refundableMap[support] = refundableProducts
    }

    fun saveContent(
        support: SourceType,
        content: SupportContent,
    ) {
        contentMap[support] = content
    }

    fun getRefundableProducts(support: SourceType): List<RefundableProduct>? = refundableMap[support]

    fun getContent(source: SourceType): SupportContent? = contentMap[source]

    var lastOperationDetails: StifOperationDetails? = null
        private set

    fun saveOperationDetails(operationDetails: StifOperationDetails) {
        lastOperationDetails = operationDetails
    }
}
