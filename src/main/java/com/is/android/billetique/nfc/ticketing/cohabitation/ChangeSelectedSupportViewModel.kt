/*
 * Drives a screen where the user picks which ticketing support is active. loadInitSupports asks
 * the delegate for the initialized supports, fetches each one's contracts and posts a header-first
 * list to cardContent, then selects again the support that was selected when the view model was
 * built. selectSupport only marks a pending choice in a fresh list and enables confirmation.
 * confirmSelectedSupport later applies that choice through the delegate's select and
 * setActiveSupport.
 */
package com.`is`.android.billetique.nfc.ticketing.cohabitation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.isFailure
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.Event
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.domain.GetContractsUseCase
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.ticketing.cohabitation.SupportItem.Header
import com.`is`.android.billetique.nfc.ticketing.cohabitation.SupportItem.Support
import com.`is`.android.billetique.nfc.ticketing.home.ContractModelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeSelectedSupportViewModel(
    val context: Context,
    val getContracts: GetContractsUseCase,
    delegate: InitStatusDelegate
) : ViewModel(),
    InitStatusDelegate by delegate {

    /**
     * Pending choice set by selectSupport; it stays null until then, so confirmSelectedSupport
     * depends on selectSupport having run first.
     */
    private var temporarySupport: TicketingSupportType? = null
    private val _isConfirmEnabled = MutableLiveData<Event<Boolean>>()
    val isConfirmEnabled: LiveData<Event<Boolean>> = _isConfirmEnabled

    private val _errorEvent = MutableLiveData<Event<Throwable>>()
    val errorEvent: LiveData<Event<Throwable>> = _errorEvent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _cardContent = MediatorLiveData<List<SupportItem>>()
    val cardContent: LiveData<List<SupportItem>> get() = _cardContent

    /**
     * Read once at construction from the delegate, and selected again after every load, whether or
     * not supports were found.
     */
    private val initialSupport: TicketingSupportType = getSelectedSupport().type

    fun loadInitSupports() {
        viewModelScope.launch {
            _loading.postValue(true)
            val supportTypes = getInitializedSupports()
            // With no initialized support, no list is posted; only a NoDataException event is
            // emitted before the initial selection is restored.
            if (supportTypes.isEmpty()) {
                _errorEvent.postValue(Event(NoDataException()))
                _loading.postValue(false)
                select(initialSupport)
                return@launch
            }

            val content: MutableList<SupportItem> = mutableListOf(Header())
            supportTypes.forEach { type ->
                val isOutOfService =
                    loadSupportContent(type).isFailure//Only if the fetch fails here we consider the card is out of service
                // A support's contracts are the success data, or an empty list on error, so a
                // failed fetch shows as an out-of-service entry with no contracts.
                content.add(
                    Support(
                        type.name,
                        type,
                        isOutOfService,
                        loadSupportContent(type).let { contents ->
                            if (contents is Result.Error) emptyList() else (contents as Result.Success).data
                        },
                        false
                    )
                )
            }
            // Header first, then one entry per support in the order getInitializedSupports
            // returned them.
            _cardContent.postValue(content)
            _loading.postValue(false)
            select(initialSupport)
        }
    }

    private suspend fun loadSupportContent(supportType: TicketingSupportType): Result<List<ContractModelView>> {
        val result = getContracts(supportType)

        // A fetch error is passed through unchanged; only the mapping below can produce a new
        // error.
        if (result is Result.Error) {
            return result
        } else {
            result as Result.Success
        }

        // An exception while building any ContractModelView turns the whole result into an error
        // instead of dropping just that contract.
        return try {
            Result.Success(
                result.data.contracts
                    .asSequence()
                    .map { contract -> ContractModelView(context, contract) }
                    .toMutableList()
            )
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    fun selectSupport(support: TicketingSupportType) {
        temporarySupport = support
        // Each item goes through itemCopy, and in the new list every Support whose type equals
        // support is checked and every other one is unchecked.
        val newList = (_cardContent.value.orEmpty().map { it.itemCopy() })
        newList.filterIsInstance<Support>().forEach { supportItem ->
            supportItem.setChecked(supportItem.type == support)
        }
        // setValue, unlike the postValue calls elsewhere, requires this call to be made on the
        // main thread.
        _cardContent.value = newList
        _isConfirmEnabled.postValue(Event(true))
    }

    fun confirmSelectedSupport() {
        // Runs on Dispatchers.Default; if no support was chosen, the !! throws, the catch swallows
        // it and nothing is applied.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // select runs before setActiveSupport; if select throws, setActiveSupport is not
                // reached.
                select(temporarySupport!!)
                setActiveSupport(temporarySupport!!)
            } catch (e: Throwable) {
                // failures are silently ignored
            }
        }

    }

}
