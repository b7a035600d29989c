/*
 * Supplies the NL SAV menu screen with its entries and routes selection logic to the item
 * delegate. At init it builds a fixed single-section list of three entries off the main thread and
 * publishes it through a read-only state flow. The delegate's profile state is exposed as
 * navigationEvents, which the screen reads to decide between showing a loader and the menu.
 * Pending checks, pre-selection dispatch and selection tracking are all forwarded to the delegate.
 */
package contract.check

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.resources3.ResourceIds2
import app.sav2.SavNlHomeItem
import app.sav2.Token
import help.menu.SavItemDefaultDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking2.AnalyticsEvent

class NlGalriTiaViewModel(
    val openBrowser: LinkOpener,
    private val itemDelegate: SavItemDefaultDelegate<SavNlHomeItem>,
    private val dispatcherProvider: CoroutinesDispatcherProvider
)  : ViewModel() {

    /**
     * Outer list holds sections and each inner list holds one section's entries; it stays empty
     * until the init build finishes.
     */
    private val mutableState: MutableStateFlow<List<List<SavNlHomeItem>>> =
        MutableStateFlow(emptyList())

    val state: StateFlow<List<List<SavNlHomeItem>>> = mutableState.asStateFlow()

    /**
     * Passes through the delegate's flow on every read instead of keeping a copy of its own.
     */
    val navigationEvents: StateFlow<ContractCheckResult>
        get() = itemDelegate.profileState

    init {
        // The build runs on the computation dispatcher, and update replaces the empty initial
        // value with the built list.
        viewModelScope.launch(dispatcherProvider.computation) {
            mutableState.update { buildItems() }
        }
    }

    suspend fun checkPending(reselectPending: (SavNlHomeItem) -> Unit) =
        itemDelegate.checkPending(reselectPending)

    /**
     * Runs in viewModelScope rather than in the caller's scope, so the check is not tied to the
     * view's lifetime.
     */
    fun checkPendingInScope(selectItem: (SavNlHomeItem) -> Unit) {
        viewModelScope.launch(dispatcherProvider.computation) {
            checkPending(selectItem)
        }
    }

    /**
     * Hands every callback to the delegate unchanged and in the same order, and the delegate
     * decides which of them runs.
     */
    suspend fun dispatchItem(
        item: SavNlHomeItem,
        navigateToLogin: () -> Unit,
        displayNoNfcError: () -> Unit,
        navigateToNfc: () -> Unit,
        navigateToInitScreen: () -> Unit,
        displayWelsaRenMissingError: () -> Unit,
        select: (SavNlHomeItem) -> Unit
    ) = itemDelegate.onPreSelect(
        item,
        navigateToLogin,
        displayNoNfcError,
        navigateToNfc,
        navigateToInitScreen,
        displayWelsaRenMissingError,
        select
    )

    fun markItemSelected(item: SavNlHomeItem) {
        itemDelegate.trackSelection(item)
    }

    /**
     * Builds the SAV entries of the supported NL SAV categories, wrapped in a
     * single section.
     */
    private fun buildItems(): List<List<SavNlHomeItem>> {
        val savList: List<SavNlHomeItem> = listOf(
            SavNlHomeItem(
                title = ResourceIds2.savContestBillTitle,
                category = Token.ContestBill,
                tag = AnalyticsEvent.NL_CONTEST_BILL.value
            ),
            SavNlHomeItem(
                title = ResourceIds2.savUpdatePersonalInfoTitle,
                category = Token.PersonalInfo,
                tag = AnalyticsEvent.NL_SAV_UPDATE_PERSONAL_INFO.value
            ),
            SavNlHomeItem(
                title = ResourceIds2.savOtherRequestTitle,
                category = Token.OtherRequest
            )
        )
        // Wraps all three entries in a single section, so the outer list always has size 1.
        return listOf(savList)
    }

}
