/*
 * Loads the wallet cards when the view model is created and publishes the outcome as a StateFlow
 * that starts at Loading and ends at NoCards, Data or Error. Both loadCards and reconnect cancel
 * the previous loadJob before launching on the io dispatcher, so a superseded load is stopped.
 * reconnect first refetches bundles for expired cards in parallel, waits for all of them, then
 * runs the same internal load.
 */
package valritor

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import logging.Logger2
import app.nfc.support.SdkErrorHandler
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ticket.items.filterToItem
import wallet.usecase.ConsultJalneTecCardUseCase
import wallet.usecase.GetWalletCardUseCase
import wallet.usecase.GetWalletCardsUseCase

class ValriTorViewModel(
    private val getWalletCards: GetWalletCardsUseCase,
    private val fetchWalletBundle: GetWalletCardUseCase,
    private val delegate: WatchCompanionSession,
    private val sdkTagManager: FeedbackTracker,
    errorDelegate: SdkErrorHandler,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val consultJalneTecCard: ConsultJalneTecCardUseCase
) : ViewModel(), SdkErrorHandler by errorDelegate, WatchCompanionSession by delegate {

    /**
     * Holds the running load so that the next loadCards or reconnect can cancel it.
     */
    private var loadJob: Job? = null
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // Starting the load here moves the state off Loading without any call from the UI.
        loadCards()
    }

    /**
     * Also reached through retry; it cancels any running load and resets the state to Loading
     * before launching a new one.
     */
    fun loadCards() {
        loadJob?.cancel()
        _uiState.update { UiState.Loading }
        loadJob = viewModelScope.launch(dispatcherProvider.io) {
            loadCardsInternal()
        }
    }

    private suspend fun loadCardsInternal() {
        when (val result = getWalletCards.fetchCards()) {
            is Result.Success -> {
                val walletCards = result.data

                if (walletCards.isEmpty()) {
                    // An empty list is not treated as an error, and NoCards carries the delegated
                    // isCancelled() value.
                    _uiState.value = UiState.NoCards(isCancelled())
                    return
                }

                // runCatching also catches CancellationException, so it is rethrown below;
                // otherwise cancelling loadJob would show Error instead of stopping.
                runCatching {
                    consultJalneTecCard(walletCards)
                }.onSuccess { cards ->
                    val ticketCards = cards.map { card ->
                        val tickets = card.contracts.map {
                            filterToItem(it)
                        }.toPersistentList()
                        // isPending() is read once for each card at load time, so
                        // hasValidateButton keeps that value until the next load.
                        WalletCardItem(
                            id = card.walletCard.digitalCardId,
                            tickets = tickets,
                            hasValidateButton = !isPending(),
                            isDefaultTransitCard = card.walletCard.isDefaultTransitCard,
                            isTokenExpired = card.walletCard.isTokenExpired,
                        )

                    }.toPersistentList()

                    // One expired card is enough: three cards with one expired token give true.
                    _uiState.value = UiState.Data(
                        cards = ticketCards,
                        hasExpiredToken = ticketCards.any { it.isTokenExpired },
                    )
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    Logger2.e(error, "Failed to consult wallet cards")
                    _uiState.value = UiState.Error
                }

            }

            is Result.Error -> {
                // Unlike a consult failure, a failed fetchCards is not logged.
                _uiState.value = UiState.Error
            }
        }
    }

    override fun retry() {
        loadCards()
    }

    // Refreshes the bundles of cards whose token expired, then reloads the list.
    fun reconnect() {
        val state = _uiState.value
        // Expired card ids come from the displayed list, so from Loading, NoCards or Error nothing
        // happens.
        if (state !is UiState.Data) return
        loadJob?.cancel()
        _uiState.update { UiState.Loading }
        loadJob = viewModelScope.launch(dispatcherProvider.io) {
            // Each expired card gets its own child launch, so fetches run concurrently, and a
            // Result.Error is only logged and does not stop the others.
            coroutineScope {
                val expiredCards = state.cards
                    .filter { it.isTokenExpired }
                    .map { card ->
                        launch {
                            when (val result = fetchWalletBundle.fetchCard(card.id)) {
                                is Result.Success -> Unit
                                is Result.Error -> {
                                    Logger2.log("failed to fetch bundle for ${card.id}")
                                }
                            }
                        }
                    }

                expiredCards.joinAll()
            }
            // Runs after every fetch finishes; with no expired cards it reloads at once.
            loadCardsInternal()

        }
    }
}
