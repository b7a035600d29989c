/*
 * Wraps TicketingRepository.requestInvoice as a callable use case that hands back the repository's
 * Result unchanged.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.InvoiceReceiptType
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository

class RequestInvoiceUseCase(
    private val repo: TicketingRepository,
) {
    /**
     * Forwards email as given; when callers omit it, null is passed on to the repository.
     */
    suspend operator fun invoke(
        orderId: String,
        receiptType: InvoiceReceiptType,
        email: String? = null,
    ): Result<Unit> = repo.requestInvoice(orderId, receiptType, email)
}
