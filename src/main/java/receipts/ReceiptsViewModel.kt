/*
 * Builds a paged list of delivered purchases for one support, lets the user tick up to five of
 * them, and sends the ticked receipts. Saved-state keys supply the brand, support name, support id
 * and header once at construction. The selection flow is combined with the cached history, so each
 * toggle re-emits the pages with updated checkmarks. Sending reads the current selection and
 * reports through the view state flow and one-shot LiveData events.
 */
package receipts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.app.idfm.maas.ui.enterprise.support.SupportItem
import purchasehistory2.HistoryDataSource
import app.core.result.Event2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import purchasehistory.PurchaseHistoryEntry
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import resources.R
import responses.SendReceiptsResponse
import app.enterprise.support.SendReceiptsUseCase
import analytics.FeedbackTracker
import tasks.task

class ReceiptsViewModel(
    handle: SavedStateHandle,
    purchaseHistory: HistoryDataSource,
    private val sendReceipts: SendReceiptsUseCase,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    companion object {
        private const val MAX_RECEIPTS_SELECTABLE = 5
        private const val SAVED_BRAND_ID = "INTENT_BRAND_ID"
        private const val SAVED_SUPPORT_NAME = "INTENT_SUPPORT_NAME"
        private const val SAVED_HEADER = "INTENT_HEADER_ITEM"
        private const val SAVED_SUPPORT_ID = "INTENT_SUPPORT_ID"
    }

    /**
     * Falls back to an empty string when the key is absent from the saved state.
     */
    val brandId = handle.get<String>(SAVED_BRAND_ID) ?: ""

    val supportName = handle.get<String>(SAVED_SUPPORT_NAME) ?: ""

    /**
     * Stays nullable, and sendReceipts does nothing while it is null.
     */
    private val supportId = handle.get<String>(SAVED_SUPPORT_ID)

    private val header = handle.get<SupportItem.Header2>(SAVED_HEADER)

    private val _viewState = MutableStateFlow(ReceiptsUiState())

    val viewState: StateFlow<ReceiptsUiState>
        get() = _viewState

    /**
     * Holds an empty page set until the combined history flow first emits.
     */
    private val _purchaseHistory = MutableStateFlow<PagingData<PurchaseHistoryItem>>(PagingData.empty())

    /**
     * Entries are matched by orderId and date rather than by object equality, both here and when
     * rendering checkmarks.
     */
    private val _selectedHistoryItems = MutableStateFlow<List<PurchaseHistoryEntry>>(emptyList())

    private val _sendReceiptsLoading = MutableStateFlow(false)

    private val _sendReceiptsResultEvent = MutableLiveData<Event2<SendReceiptsResponse>>()

    private val _receiptsLimitError = MutableLiveData<Event2<Int>>()

    val receiptsLimitErrorLiveData: LiveData<Event2<Int>> = _receiptsLimitError

    val sendReceiptsEventLive: LiveData<Event2<SendReceiptsResponse>> = _sendReceiptsResultEvent

    val sendReceiptsLoadingFlow: StateFlow<Boolean> = _sendReceiptsLoading

    val purchaseHistoryFlow: Flow<PagingData<PurchaseHistoryItem>> = _purchaseHistory

    init {

        _viewState.update {
            ReceiptsUiState(header, supportName, false)
        }

        // Keep delivered purchases and mark the ones already selected
        purchaseHistory.getPagedHistory()
            .cachedIn(viewModelScope)
            .combine(_selectedHistoryItems) { history, itemSel ->
                history.filter { item ->
                    item is PurchaseHistoryEntry && listOf(OperationStatus.DELIVERED).contains(item.status)
                }.map { input ->
                    val entry = input as PurchaseHistoryEntry
                    // For example, an entry with orderId A and date D is checked if any selected
                    // entry also has A and D, even when it is a different instance.
                    val isChecked = itemSel.find {
                        entry.orderId == it.orderId && entry.date == it.date
                    } != null
                    PurchaseHistoryItem(entry, checked = isChecked)
                }
            }
            .onEach { pagingData -> _purchaseHistory.update { pagingData } }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun dismissSendReceiptsLoading() {
        _sendReceiptsLoading.value = false
    }

    fun toggleSelectedItem(item: PurchaseHistoryEntry) {

        // Finds the stored instance, so removal below takes out the exact element held in the
        // list.
        val matchedItem = _selectedHistoryItems.value.firstOrNull {
            item.orderId == it.orderId && item.date == it.date
        }

        //Item not in list and list at max
        if (matchedItem == null && _selectedHistoryItems.value.size == MAX_RECEIPTS_SELECTABLE) {
            _receiptsLimitError.value = Event2(R.string.purchase_history_max_receipts_error)
            return
        }

        // Removes the match if there is one, otherwise appends the new entry.
        _selectedHistoryItems.update { list ->
            (matchedItem?.let { list.minus(it) } ?: list.plus(item))
        }
    }

    fun sendReceipts() {

        supportId ?: return

        // The request block raises the loading flag before calling the use case with the selection
        // as it stands at that moment.
        viewModelScope.task {
            setRequestBlock {
                _viewState.update { it.copy(sendReceiptsLoading = true) }
                sendReceipts(supportId, _selectedHistoryItems.value)
            }

            // Clears the loading flag and posts the response wrapped as a one-shot event.
            // postValue allows this from a background thread.
            setSuccessBlock {
                _viewState.update { it.copy(sendReceiptsLoading = false) }
                _sendReceiptsResultEvent.postValue(Event2(it))
            }

            setErrorHandler {
                _viewState.update { it.copy(sendReceiptsLoading = false) }
                _sendReceiptsLoading.value = true
            }
        }
    }
}
