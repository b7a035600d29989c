/*
 * Invokes the injected use case and caches the resulting paging flow in viewModelScope, so loaded
 * pages are kept while the view model lives.
 */
package purchasehistory2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow

class PurchaseHistoryViewModel(
    private val pagedHistory: GetPurchaseHistoryMspUseCase
) : ViewModel() {

    fun getHistoryFlow(): Flow<PagingData<PurchaseHistoryItem>> {
        return pagedHistory().cachedIn(viewModelScope)
    }
}
