/*
 * Adapts the repository's paged purchase history for display. Each PagingData emission keeps only
 * header rows and purchases whose support is in knownSupport, then gains one generated header at
 * the top.
 */
package com.`is`.android.billetique.nfc.domain

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators

import com.`is`.android.billetique.nfc.common.extensions.knownSupport
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistoryHeader
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSavPagedPurchaseHistoryUseCase(private val repo : TicketingRepository) {
    /**
     * insertSeparators passes before as null only ahead of the first kept row. So [A, B] becomes
     * [HEADER, A, B], with the header stamped with the current date and DELIVERED. Headers from
     * the repository stay too.
     */
    operator fun invoke(): Flow<PagingData<PurchaseItem>> = repo.pagedHistory().map{ pagingData ->
        pagingData.filter { row ->
            row is PurchaseHistoryHeader || (row is PurchaseHistory && row.support in knownSupport)
        }.insertSeparators { before: PurchaseItem?, after: PurchaseItem? ->
            // header
            if(before == null ) PurchaseHistoryHeader("HEADER", Date(), OperationStatus.DELIVERED)
            else null
        }
    }
}
