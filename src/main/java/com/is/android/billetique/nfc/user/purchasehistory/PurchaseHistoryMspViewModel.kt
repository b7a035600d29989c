/*
 * Exposes the injected use case's paged purchase history to the UI, with loaded pages cached for
 * the view model's lifetime.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

class PurchaseHistoryMspViewModel(
    private val pagedHistory: GetPurchaseHistoryMspUseCase
) : ViewModel() {

    /**
     * Each call invokes the use case again and caches a separate flow; cachedIn shares loaded
     * pages with new collectors until viewModelScope is cancelled.
     */
    internal fun getPurchasesHistory(): Flow<PagingData<MspHistoryItem>> =
        pagedHistory.invoke().cachedIn(viewModelScope)
}
