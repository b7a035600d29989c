/*
 * Builds the list of selectable items for the screen (phone, watch only when the companion app is
 * installed, and pass) and publishes two independent states: viewState for the item list and
 * pending-operation checks, and listState for whether a card id is linked. Construction starts
 * both loads concurrently in viewModelScope. Selecting a pass item runs retry2 and continues
 * directly. Any other item first clears the session, reloads supports and checks for a pending
 * operation. Session and data-source members are supplied by the two delegated objects.
 */
package norretro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import com.calberio.core.utilities.result.getOrNull
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.sav2.SavNorreTroItem
import app.sav2.Token
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources4.ColorIds
import analytics.FeedbackTracker
import nfc.ugapdomain.usecases.CardIdUseCase
import nfc.ugapdomain.usecases.HasPendingOperationUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase

/**
 * Interface members such as supportType, clearSession and isCompanionAppInstalled are forwarded to
 * delegate and watchDelegate through Kotlin class delegation.
 */
internal class SavNorreTroViewModel(
    val openBrowser: LinkOpener,
    private val getCardId: CardIdUseCase,
    private val delegate: WatchCompanionSession,
    private val watchDelegate: CompanionDataSource,
    private val dispatchers: CoroutinesDispatcherProvider,
    private val getStatus: ListContractsUseCase,
    private val hasPendingOperation:HasPendingOperationUseCase,
    private val sdkTagManager: FeedbackTracker
) :
    ViewModel(),WatchCompanionSession by delegate,CompanionDataSource by watchDelegate {

    /**
     * Holds the built item list so that checkPending can restore the Items state after a check
     * without rebuilding the list.
     */
    private var operationState: ImmutableList<SavNorreTroItem> = persistentListOf()

    /**
     * Stays Loading until loadList emits Items.
     */
    private val viewStateFlow = MutableStateFlow<NorreTroState>(NorreTroState.Loading)
    val viewState: StateFlow<NorreTroState> = viewStateFlow.asStateFlow()

    private val listStateFlow = MutableStateFlow<TicketingState>(TicketingState.LoadingState)
    val listState: StateFlow<TicketingState> = listStateFlow.asStateFlow()

    init {
        loadList()

        // Runs alongside loadList, so the two flows may settle in either order. A null supportType
        // ends in DefaultState without reading any card id.
        viewModelScope.launch {
            val type = supportType ?: run {
                listStateFlow.update { TicketingState.DefaultState }
                return@launch
            }
            val cardId = getCardId.getCardId(type)
            // A blank or zero card id means no support is linked
            if (cardId.isBlank() || cardId.toIntOrNull() == 0) {
                listStateFlow.update { TicketingState.DefaultState }
            } else {
                listStateFlow.update { TicketingState.SupportState(cardId) }
            }
        }
    }

    /**
     * Only an explicit true result blocks continuation. For example, a failed fetch, a support set
     * that is not initialized, or a failed pending lookup each yield null, so continueBlock runs.
     */
    suspend fun checkPending(continueBlock: () -> Unit){
        clearSession()
        viewStateFlow.update { NorreTroState.CheckPending }
        val supports = getStatus.fetchSupports().getOrNull()
        val pending = supports?.run {
            if (isInitialized()) {
                // The supported types are recorded before the pending lookup that reads
                // pendingRequest.type.
                this@SavNorreTroViewModel.setSupportedTypes(supports)
                val pending = hasPendingOperation.invoke(pendingRequest.type).getOrNull()
                return@run pending
            }
            null
        }
        if (pending == true) {
            viewStateFlow.update { NorreTroState.HasPendingOperation }
        } else {
            continueBlock()
            // Moves viewState from CheckPending back to the cached item list after the caller's
            // block has run.
            viewStateFlow.update { NorreTroState.Items(operationState) }
        }
    }

    private fun loadList() {
        viewModelScope.launch(dispatchers.computation) {
            // The list is built only once. Later calls re-emit the cached list.
            if (operationState.isEmpty()) {
                val items = buildList<SavNorreTroItem> {

                    SavNorreTroItem(
                        title = ResourceIds2.cardItemTitle,
                        category = Token.Phone,
                        icon = DrawableIds.cardItemIcon,
                        tint = ColorIds.itemTint
                    ).also {
                        add(it)
                    }

                    // The watch item exists only while the companion app is installed, keeping the
                    // order phone, watch, pass.
                    if (isCompanionAppInstalled()) SavNorreTroItem(
                        title = ResourceIds2.watchItemTitle,
                        category = Token.Watch,
                        icon = DrawableIds.watchItemIcon,
                        tint = ColorIds.itemTint
                    ).also {
                        add(it)
                    }

                    SavNorreTroItem(
                        title = ResourceIds2.directItemTitle,
                        category = Token.Pass,
                        icon = DrawableIds.directItemIcon,
                        tint = ColorIds.itemTint
                    ).also { add(it) }
                }

                operationState = items.toImmutableList()
            }
            // Emits outside the isEmpty check, so the Items state is published on every call.
            viewStateFlow.update { NorreTroState.Items(operationState) }
        }
    }

    fun onPreSelect(itemCategory: SavNorreTroItem, continueBlock: () -> Unit) {
        // Runs on the main dispatcher, so continueBlock and the checkPending steps execute there.
        viewModelScope.launch(dispatchers.main) {
            // Pass items skip the pending operation check; the pass (external card) becomes the support
            if (itemCategory.category == Token.Pass) {
                // This path never emits CheckPending, so viewState keeps its current value while
                // retry2 and continueBlock run.
                retry2()
                continueBlock()
            } else {
                checkPending(continueBlock)
            }
        }
    }

}
