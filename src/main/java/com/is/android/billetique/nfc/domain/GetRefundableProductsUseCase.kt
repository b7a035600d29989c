/*
 * Requests the refundable products for a support from the ugap repository, mapping the support
 * type to a source type and passing savCode unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class GetRefundableProductsUseCase(
    val repository: UgapRepository
) {
    /**
     * get refundable products
     */
    suspend operator fun invoke(sourceType: TicketingSupportType, savCode: String): Result<List<RefundableProduct>> {
        // The repository's Result is returned as is, and nothing thrown by this call is caught or
        // wrapped here.
        return repository.getRefundableProducts(
            RetrieveRefundableProductsParameters(
                sourceType = sourceType.toSourceType(),
                savCode = savCode
            )
        )
    }
}
