/*
 * Holds the pass home screen's state. On creation it loads pass-category items in the background
 * into a stream of sections. It hands pending-item checks and item clicks to an item delegate,
 * passing the caller's navigation callbacks through unchanged. Companion-session members are
 * supplied by the injected session.
 */
package sav.pass.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.sav2.SavPassItem
import app.sav2.Token
import help.menu.SavItemDefaultDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import sav.items.GetSavItemsUseCase
import sav.items.SavCategoryMappers

internal class SavPassHomeViewModel(
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
    private val delegate: WatchCompanionSession,
    private val getSavPassItems: GetSavItemsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val itemDelegate: SavItemDefaultDelegate<SavPassItem>,
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Each element holds one section's items and may be null. The outer list stays empty until the
     * first load stores its result.
     */
    private val mutableSections =
        MutableStateFlow<List<List<SavPassItem>?>>(emptyList())
    val sections: StateFlow<List<List<SavPassItem>?>> = mutableSections.asStateFlow()

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Retry until the loaded items replace the value they were computed from.
            while (true) {
                val currentValue = mutableSections.value
                val newValue = getSavPassItems.loadItemsByCategory(
                    category = Token.Pass,
                    mapCategoryToType = { SavCategoryMappers.mapCategory(it) }
                )

                // compareAndSet succeeds only if the value still equals the snapshot read before
                // the load. If another write happened in between, the load runs again.
                if (mutableSections.compareAndSet(currentValue, newValue)) break
            }
        }
    }

    suspend fun reselectPendingItem(reselectPending: (SavPassItem?) -> Unit) =
        itemDelegate.checkPending(reselectPending)

    /**
     * Non-suspending entry point that runs the pending check on the computation dispatcher inside
     * the view model's scope, so clearing the view model cancels it.
     */
    fun checkPendingInScope(selectItem: (SavPassItem?) -> Unit) {
        viewModelScope.launch(dispatcherProvider.computation) {
            reselectPendingItem(selectItem)
        }
    }

    val pendingItems get() = itemDelegate.pendingFlow

    fun reselect() {
        itemDelegate.clearPendingFlag()
    }

    /**
     * Suspends while the delegate decides which of the given callbacks to invoke for the item.
     * This method adds no logic of its own.
     */
    suspend fun onItemClicked(
        item: SavPassItem,
        navigateToLogin: () -> Unit,
        displayNoNfcError: () -> Unit,
        navigateToNfc: () -> Unit,
        navigateToInitScreen: () -> Unit,
        displayWelsaRenMissingError: () -> Unit,
        select: (SavPassItem) -> Unit,
    ) = itemDelegate.onPreSelect(
        item,
        navigateToLogin,
        displayNoNfcError,
        navigateToNfc,
        navigateToInitScreen,
        displayWelsaRenMissingError,
        select
    )
}
