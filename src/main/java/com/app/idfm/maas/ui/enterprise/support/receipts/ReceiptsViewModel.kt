/*
 * Drives a screen where the user picks up to five delivered purchases from a paged history and
 * sends them as receipts for a support question. Inputs come from the SavedStateHandle. The paged
 * history is combined with the list of checked purchases, so every change to that list re-emits
 * the pages with each row's checked flag updated. Toggling a row edits that list. Sending passes
 * the list to the use case and tracks loading in the UI state. On success it posts web view
 * properties as an Event, and on failure it raises an error dialog flag that the dismiss call
 * clears.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.app.idfm.R
import com.app.idfm.maas.data.enterprise.support.model.ReceiptsWebViewProperties
import com.app.idfm.maas.domain.enterprise.support.SendReceiptsUseCase
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem
import com.`is`.android.billetique.nfc.user.purchasehistory.GetPagedPurchaseHistoryUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import receipts.ReceiptsUiState

class ReceiptsViewModel(
    handle: SavedStateHandle,
    purchaseHistory: GetPagedPurchaseHistoryUseCase,
    private val sendReceipts: SendReceiptsUseCase,
    val sdkTagManager: SDKTagManager
) : ViewModel() {
    companion object {
        /**
         * Limit enforced in onItemCheckChanged: a new selection beyond this count is refused with
         * a toast, while unchecking still works at the limit.
         */
        private const val MAX_RECEIPT_ITEM_CHECKED = 5
    }

    internal val state: StateFlow<ReceiptsUiState> get() = _state
    private val _state: MutableStateFlow<ReceiptsUiState> = MutableStateFlow(ReceiptsUiState())

    /**
     * Without this id, sendReceipts does nothing, because its whole body runs inside
     * supportId?.let.
     */
    private val supportId: String? = handle["INTENT_SUPPORT_ID"]
    private val header: EnterpriseSupportItem.Header? = handle["INTENT_HEADER_ITEM"]
    /**
     * Missing extras fall back to an empty string rather than null.
     */
    val supportName: String = handle["INTENT_SUPPORT_NAME"] ?: ""
    val brandId: String = handle["INTENT_BRAND_ID"] ?: ""

    private val _items = MutableStateFlow<PagingData<PurchaseHistoryItem>>(PagingData.empty())
    internal val items: Flow<PagingData<PurchaseHistoryItem>> = _items

    /**
     * Purchases are matched by orderId plus productId rather than by object equality, both here
     * and when the pages are mapped.
     */
    private val checkedItems: MutableStateFlow<List<PurchaseHistory>> =
        MutableStateFlow(emptyList())
    private val _onToastError = MutableLiveData<Event<Int>>()
    val onToastError: LiveData<Event<Int>> = _onToastError

    private val _showErrorDialog = MutableStateFlow(false)
    val showErrorDialog : StateFlow<Boolean> = _showErrorDialog

    private val _openWebView = MutableLiveData<Event<ReceiptsWebViewProperties>>()
    val openWebView: LiveData<Event<ReceiptsWebViewProperties>> = _openWebView

    /**
     * The state is replaced rather than copied, so every other field takes ReceiptsUiState's
     * constructor defaults.
     */
    init {
        _state.update {
            ReceiptsUiState(
                header = header,
                supportName = supportName,
            )
        }

        // Keeps only delivered purchases and flags those currently checked
        purchaseHistory()
            .cachedIn(viewModelScope)
            .combine(checkedItems) { pagingData, checkedItems ->
                pagingData
                    .filter {
                        // The type check lets the cast in the map below succeed; entries of any
                        // other type are dropped.
                        it is PurchaseHistory && it.status in listOf(OperationStatus.DELIVERED)
                    }.map { purchaseHistory ->
                        (purchaseHistory as PurchaseHistory).let {
                            // The checked flag is recomputed for every row whenever checkedItems
                            // changes. For example, if three purchases are checked and this row's
                            // orderId and productId match one of them, the row is checked.
                            PurchaseHistoryItem(
                                purchaseHistory = it,
                                checked = checkedItems.any { item ->
                                    it.orderId == item.orderId && it.productId == item.productId
                                }
                            )
                        }
                    }
            }
            .onEach { _items.value = it }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * Toggles a purchase. If one with the same orderId and productId is already checked, it is
     * removed; otherwise the given item is added. With five checked and a new item, the toast is
     * posted and the list stays at five. With five checked and one of them tapped, the list drops
     * to four.
     */
    fun onItemCheckChanged(item: PurchaseHistory) {
        val currentItem = checkedItems.value.firstOrNull {
            item.orderId == it.orderId && item.productId == it.productId
        }
        if (currentItem == null && checkedItems.value.size == MAX_RECEIPT_ITEM_CHECKED) {
            _onToastError.postValue(Event(R.string.enterprise_support_receipts_max_items_reached))
        } else {
            checkedItems.update {AlreadyChecked ->
                currentItem?.let {
                    // Removes the stored instance found above, not the passed one, so a match on
                    // the two ids is enough even when the objects differ.
                    AlreadyChecked - currentItem
                } ?: AlreadyChecked + item
            }
        }
    }

    fun sendReceipts() {
        supportId?.let { id ->
            viewModelScope.task {
                request {
                    _state.update {
                        it.copy(
                            sendReceiptsLoading = true,
                        )
                    }
                    // Sends whatever checkedItems holds when this block runs, so later toggles do
                    // not affect a request already in progress.
                    sendReceipts(
                        supportQuestionId = id,
                        purchaseHistoryItemList = checkedItems.value
                    )
                }
                success {
                    _state.update {
                        it.copy(
                            sendReceiptsLoading = false,
                        )
                    }
                    _openWebView.setValue(Event(it))
                }
                error {
                    _state.update {
                        it.copy(
                            sendReceiptsLoading = false,
                        )
                    }
                    // The flag stays true until onErrorDialogDismiss resets it.
                    _showErrorDialog.value = true
                }
            }
        }
    }

    fun onErrorDialogDismiss() {
        _showErrorDialog.value = false
    }
}
