/*
 * Holds the grouped support items for the phone category and passes pending-selection and click
 * handling on to itemDelegate, while the companion session members are delegated to delegate.
 * Items load once, when the view model is built, on the computation dispatcher and are exposed as
 * a read-only StateFlow.
 */
package sav.ui.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import help.menu.SavItemDefaultDelegate
import analytics.FeedbackTracker
import sav.items.GetSavItemsUseCase
import sav.items.mapSubCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.sav2.SavPhoneItem
import app.sav2.Token

class SavPhoneViewModel(
    val openBrowser: LinkOpener,
    val sdkTagManager: FeedbackTracker,
    private val delegate: WatchCompanionSession,
    private val getSavPhoneItems: GetSavItemsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val itemDelegate: SavItemDefaultDelegate<SavPhoneItem>,
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Starts empty, so collectors see an empty list until the load in init finishes.
     */
    private val mutableItems = MutableStateFlow<List<List<SavPhoneItem>>>(emptyList())
    val items = mutableItems.asStateFlow()

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableItems.update {
                // Replaces the whole value with the lists loaded for Token.Phone, each shaped by
                // mapSubCategory.
                getSavPhoneItems.loadItemsByCategory(Token.Phone) { mapSubCategory(it) }
            }
        }
    }

    /**
     * Suspends the caller until itemDelegate.checkPending returns, and the delegate decides
     * whether the callback runs.
     */
    suspend fun reselectPending(reselectPending: ((SavPhoneItem) -> Unit)) {
        itemDelegate.checkPending(reselectPending)
    }

    /**
     * A non-suspending form for callers without a coroutine; because it runs on the computation
     * dispatcher, the callback may run off the main thread.
     */
    fun checkPendingInScope(selectItem: (SavPhoneItem) -> Unit) {
        viewModelScope.launch(dispatcherProvider.computation) {
            reselectPending(selectItem)
        }
    }

    fun pendingFlag() = itemDelegate.pendingFlow
    fun eventsFlow() = itemDelegate.profileState

    fun clearPending() {
        itemDelegate.clearPendingFlag()
    }

    /**
     * Every callback goes unchanged to onPreSelect, which chooses which one to invoke for the
     * item.
     */
    suspend fun handleItemClick(
        item: SavPhoneItem,
        navigateToLogin: () -> Unit,
        displayNoNfcError: () -> Unit,
        navigateToNfc: () -> Unit,
        navigateToInitScreen: () -> Unit,
        displayWelsaRenMissingError: () -> Unit,
        select: (SavPhoneItem) -> Unit,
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
