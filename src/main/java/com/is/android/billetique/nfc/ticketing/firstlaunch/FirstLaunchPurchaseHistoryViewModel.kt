/*
 * Loads the purchase history when the view model is created and exposes it to the screen as
 * LiveData, along with loading, empty-list, error and validation-enabled signals. The task helper
 * drives the loading flag. On success the private history copy is replaced and published. On
 * failure an empty-list or error event is posted, and analytics are tracked on both paths. Picking
 * a support maps its label to a ticketing type for select and republishes the list with only that
 * entry checked, so it depends on a prior successful load.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetSupportStatusUseCase
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.user.purchasehistory.GetPurchaseHistoryUseCase

class FirstLaunchPurchaseHistoryViewModel(
    private val getStatus: GetSupportStatusUseCase,
    internal val getPurchaseHistoryUseCase: GetPurchaseHistoryUseCase,
    private val delegate: InitStatusDelegate,
    val tagManager: SDKTagManager,
) : ViewModel(), InitStatusDelegate by delegate {

    var selectedSupportType: TicketingSupportType? = null

    private val _items: MutableLiveData<List<FirstPurchaseHistoryItem>> = MutableLiveData()
    val items: LiveData<List<FirstPurchaseHistoryItem>> = _items

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    private val _enableValidation: MutableLiveData<Boolean> = MutableLiveData()
    val enableValidation: LiveData<Boolean> = _enableValidation

    private val _errorEvent: MutableLiveData<Event<Throwable>> = MutableLiveData()
    val errorEvent: LiveData<Event<Throwable>> = _errorEvent

    private val _emptyListEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val emptyListEvent: LiveData<Event<Unit>> = _emptyListEvent

    /**
     * Mirrors the last list posted to items, so supportSelected rebuilds from it instead of
     * reading LiveData.
     */
    private val history = mutableListOf<FirstPurchaseHistoryItem>()

    init {
        // Validation stays disabled until supportSelected finds a checked entry.
        _enableValidation.postValue(false)
        // Every new instance starts a fetch immediately.
        getPurchaseHistory()
    }

    fun getPurchaseHistory() {
        viewModelScope.task(loading = _loading) {
            request {
                getPurchaseHistoryUseCase(100)
            }
            success {
                // Clearing first makes a repeated call replace the history instead of appending to
                // it.
                history.clear()
                history.addAll(it)
                _items.postValue(it)
                tagSuccess()
            }
            error {
                // A NoDataException counts as an empty history, not a failure, so the screen gets
                // the empty-list event instead.
                if (it.exception is NoDataException) {
                    _emptyListEvent.postValue(Event(Unit))
                } else {
                    _errorEvent.postValue(Event(it.exception))
                }
                tagError()
            }
        }
    }

    /**
     * Matching is exact: "SIM" gives SIM and "ESE" gives ESE, while any other string, including
     * "sim" or an empty one, falls through to HCE.
     */
    fun supportSelected(support: FirstPurchaseHistoryItem.Support) {
        select(
            when (support.support) {
                "SIM" -> TicketingSupportType.SIM
                "ESE" -> TicketingSupportType.ESE
                else -> TicketingSupportType.HCE
            }
        )
        val updated = history.map(FirstPurchaseHistoryItem::itemCopy)
        // Every Support whose id equals the chosen one is checked, so duplicate ids would check
        // several entries.
        updated.filterIsInstance<FirstPurchaseHistoryItem.Support>().forEach { it.checked = (it.id == support.id) }
        // Stays false when the chosen id is absent from history, for example before any load has
        // succeeded.
        _enableValidation.postValue(updated.filterIsInstance<FirstPurchaseHistoryItem.Support>().any { it.checked })
        history.clear()
        history.addAll(updated)
        _items.postValue(updated)
    }

    private fun tagSuccess() {
        tagManager.track {
            batch(BatchEvents.HCE_FIND_TICKETS_HISTORY.value)
            matomo(SolrarenEvents.BUY_INSTALLATION_OLD_USER_3.value)
            solraren(SolrarenEvents.BUY_INSTALLATION_OLD_USER_3.value)
        }
    }

    /**
     * Failures send only the Batch event; the Matomo and Solraren events go out on success
     * only.
     */
    private fun tagError() {
        tagManager.track {
            batch(BatchEvents.HCE_FIND_TICKETS_HISTORY.value)
        }
    }
}
