/*
 * Returns the refundable products the repository holds for a ticketing support type, after
 * converting it to the repository's source type.
 */
package com.`is`.android.billetique.nfc.domain

import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType

class GetCachableRefundableProductsUseCase(
    val repository: UgapRepository,
) {
    operator fun invoke(sourceType: TicketingSupportType): List<RefundableProduct> {
        // orEmpty turns a null list into an empty one, so callers never receive null.
        return repository.getRefundableProducts(sourceType.toSourceType()).orEmpty()
    }
}
