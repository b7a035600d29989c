/*
 * Derives the purchase list view state from the paging refresh and append load states on each
 * recomposition and writes it into one remembered MutableState, which is returned to the caller.
 */
@file:JvmName("PurchaseItemsViewStateKt")

package com.app.idfm.maas.ui.enterprise.support.receipts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.calberio.sdk.data.commons.NoDataException

/**
 * Maps the paging load state to a remembered view state; a [NoDataException] on refresh means no data.
 */
@Composable
fun LazyPagingItems<PurchaseHistoryItem>.toState(): MutableState<PurchaseItemsViewState> {
    val state: MutableState<PurchaseItemsViewState> = remember { mutableStateOf(PurchaseItemsViewState.Loading) }

    // A refresh error splits on its cause: a NoDataException becomes the empty state, and any
    // other error becomes a failure.
    val hasError = loadState.refresh is LoadState.Error && (loadState.refresh as LoadState.Error).error !is NoDataException
    val hasNoData = loadState.refresh is LoadState.Error && ((loadState.refresh as LoadState.Error).error is NoDataException)
    val loading = loadState.refresh is LoadState.Loading
    val loadingAppending = loadState.append is LoadState.Loading

    // At most one of the three refresh flags can be true, so only one branch before else can
    // match; else covers a refresh that is not loading.
    state.value = when{
        hasError -> {
            // The fallback Exception is only reached if refresh is not an Error, which hasError
            // already rules out.
            PurchaseItemsViewState.Error((loadState.refresh as? LoadState.Error)?.error ?: Exception())
        }
        loading -> {
            PurchaseItemsViewState.Loading
        }
        hasNoData -> {
            PurchaseItemsViewState.NoData
        }
        else -> {
            // Data keeps the live paging items, so later pages appear through them; only the
            // append-loading flag varies.
            PurchaseItemsViewState.Data(this, loadingAppending)
        }
    }

    return state
}
