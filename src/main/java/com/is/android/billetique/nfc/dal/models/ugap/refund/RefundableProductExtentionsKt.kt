/*
 * Converts a card SDK refundable-products response into the app's RefundableProduct list, field by
 * field, reusing the contract mappers for descriptions and custom data.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.refund

import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toCustomData
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toDescriptions
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import java.math.BigDecimal

fun RefundableProductsResponse.toRefundableProducts(): List<RefundableProduct> {
    // A null item list yields an empty list rather than null, so callers get a list either way.
    return this.refundableItems?.map {
        // Arguments are positional, so their order must match the RefundableProduct constructor.
        // The VAT rate becomes text. The contract id goes through BigDecimal, and toBigInteger
        // drops any fractional part, so 12.7 becomes 12. Missing custom data becomes an empty
        // CustomDatas.
        RefundableProduct(
            it.networkId,
            it.productId,
            it.descriptions.toDescriptions(),
            it.titleOffer,
            it.unitPrice,
            it.vatRate.toString(),
            it.currency,
            it.contractStartDateValidity,
            it.contractEndDateValidity,
            it.zonePriceId,
            it.orderId,
            BigDecimal(it.contractId).toBigInteger(),
            it.customData?.toCustomData() ?: CustomDatas(),
            it.contractAfterSaleOperationId,
            it.holderDataCommercialId,
            it.holderDataCommercialValue,
            it.holderDataCardStatus,
            it.holderDataCardStatusValue
        )
    } ?: emptyList()
}
