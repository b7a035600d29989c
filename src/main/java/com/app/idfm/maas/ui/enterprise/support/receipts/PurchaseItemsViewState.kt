/*
 * Models the purchase list screen as exactly one of four states: loading, paged data, no data, or
 * error.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts

import androidx.paging.compose.LazyPagingItems

sealed class PurchaseItemsViewState {

    object Loading: PurchaseItemsViewState()

    /**
     * The loading flag marks further pages being appended while the shown items stay visible.
     */
    data class Data(
        val pagingItems: LazyPagingItems<PurchaseHistoryItem>,
        val loading: Boolean = false
    ): PurchaseItemsViewState()

    object NoData: PurchaseItemsViewState()

    data class Error(val throwable: Throwable): PurchaseItemsViewState()
}
