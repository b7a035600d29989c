package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.paging.PagingData
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem
import kotlinx.coroutines.flow.Flow

/**
 * The user's purchase history, page by page (the purchase history screen and the enterprise-support
 * receipts read it). Written for the build: the first commit calls it (TicketingModule,
 * PurchaseHistoryViewModel, ReceiptsViewModel) but holds no declaration; each caller filters the rows.
 */
class GetPagedPurchaseHistoryUseCase(private val repo: TicketingRepository) {
    operator fun invoke(): Flow<PagingData<PurchaseItem>> = repo.pagedHistory()
}
