/*
 * Exposes a grouped list of watch items and forwards pending-selection and item-click handling to
 * an item delegate. The list starts empty, then is filled once by a coroutine launched at
 * construction. The members of WatchCompanionSession are delegated to the injected session object.
 * Callers can re-check a pending selection either as a suspend call or fire-and-forget in the
 * ViewModel scope, and can observe or clear the pending flag.
 */
package nfc.sav.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import analytics.FeedbackTracker
import help.menu.SavItemDefaultDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sav.items.GetSavItemsUseCase
import sav.items.SavCategoryMappers
import app.sav2.Token
import app.sav2.SavSamsungWatchItem

class SavWatchViewModel(
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
    delegate: WatchCompanionSession,
    private val getWatchItems: GetSavItemsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val itemDelegate: SavItemDefaultDelegate<SavSamsungWatchItem>
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Backing state that only this class writes; it holds an empty list until the initial load
     * finishes.
     */
    private val mutableWatchItems = MutableStateFlow<List<List<SavSamsungWatchItem>>>(emptyList())
    val watchItemsFlow: StateFlow<List<List<SavSamsungWatchItem>>> = mutableWatchItems.asStateFlow()

    init {
        // This runs once per ViewModel on the computation dispatcher and is cancelled with
        // viewModelScope when the ViewModel is cleared.
        viewModelScope.launch(dispatcherProvider.computation) {
            // The previous value is ignored, so the loaded result replaces whatever the flow held.
            mutableWatchItems.update {
                getWatchItems.loadItemsByCategory(
                    Token.Watch,
                    { SavCategoryMappers.mapTicketCategory(it) }
                )
            }
        }
    }

    /**
     * Suspends until itemDelegate.checkPending returns; selectItem is passed through unchanged.
     */
    suspend fun reselectPending(selectItem: (SavSamsungWatchItem) -> Unit) {
        itemDelegate.checkPending(selectItem)
    }

    /**
     * This is a non-suspending wrapper for callers outside a coroutine, and it returns before the
     * check completes.
     */
    fun checkPendingInScope(selectItem: (SavSamsungWatchItem) -> Unit) {
        viewModelScope.launch(dispatcherProvider.computation) {
            reselectPending(selectItem)
        }
    }

    /**
     * The getter reads itemDelegate.pendingFlow on every access, so no copy is kept here.
     */
    val pendingState: StateFlow<Boolean>
        get() = itemDelegate.pendingFlow

    fun clearSelection() = itemDelegate.clearPendingFlag()

    /**
     * All callbacks go to onPreSelect in the same order, and that method alone decides which of
     * them runs.
     */
    suspend fun handleItemClick(
        item: SavSamsungWatchItem,
        navigateToLogin: () -> Unit,
        displayNoNfcError: () -> Unit,
        navigateToNfc: () -> Unit,
        navigateToInitScreen: () -> Unit,
        displayWelsaRenMissingError: () -> Unit,
        select: (SavSamsungWatchItem) -> Unit
    ) {
        itemDelegate.onPreSelect(
            item,
            navigateToLogin,
            displayNoNfcError,
            navigateToNfc,
            navigateToInitScreen,
            displayWelsaRenMissingError,
            select
        )
    }

}
