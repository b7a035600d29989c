/*
 * Builds the list of supports the user can switch to, each with its selected contracts, and
 * records which one the user picks. loadInitSupports gets the support types, loads contracts for
 * each type through getContracts, and publishes a header followed by one Support item per type.
 * selectSupport marks the matching item as checked on a rebuilt list, then emits success.
 * confirmSelectedSupport acts on that choice, so selectSupport must be called first.
 */
package support.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.Event2
import app.mobility.support.SupportType
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.isFailure
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ticketing.home.ContractItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import nfc.ugapdomain.usecases.GetSupportUseCase

class ChangeSelectedSupportViewModel(
    private val context: Context,
    private val getContracts: GetSupportUseCase,
    delegate: WatchCompanionSession,
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Read once, when the view model is built, so later changes to pendingRequest do not affect
     * which type loadInitSupports removes.
     */
    private val initialSupportType: SupportType = pendingRequest.type

    /**
     * Stays null until selectSupport sets it.
     */
    private var selectedSupport: SupportType? = null

    private val successLiveData = MutableLiveData<Event2<Boolean>>()
    internal val success: LiveData<Event2<Boolean>> = successLiveData

    private val errorLiveData = MutableLiveData<Event2<Throwable>>()
    internal val error: LiveData<Event2<Throwable>> = errorLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    internal val loading: LiveData<Boolean> = loadingLiveData

    /**
     * This class only ever sets it directly through value and adds no sources.
     */
    private val supportsLiveData = MediatorLiveData<List<ListItem>>()
    internal val supports: LiveData<List<ListItem>>
        get() = supportsLiveData

    internal fun confirmSelectedSupport() {
        // Runs on the IO dispatcher and removes before fetching. runCatching absorbs any failure
        // from either call, so nothing reaches error or loading.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                removeSupport(selectedSupport!!)
                fetchSupport(selectedSupport!!)
            }
        }
    }

    internal fun loadInitSupports() {
        // viewModelScope starts on the main dispatcher, which is why the LiveData values below can
        // be set directly.
        viewModelScope.launch {
            loadingLiveData.value = true

            val supports = getSupportTypes()

            // On an empty list the loading flag is still cleared and the initial support is still
            // removed, just as on the success path.
            if(supports.isEmpty()) {
                errorLiveData.value = Event2(NoDataException())
                loadingLiveData.value = false
                removeSupport(initialSupportType)
                return@launch
            }

            // With two support types, the list holds a header plus two Support items, three
            // entries in all.
            val items = mutableListOf<ListItem>().apply {
                add(ListItem.Header())
                supports.map { supportType ->

                    val supportName = supportType.name

                    val contractResult: Result<List<ContractItem>> = loadSupportContent(supportType)

                    // The failure flag comes from the first load, the contracts from a second one
                    val contentResult: Result<List<ContractItem>> = loadSupportContent(supportType)

                    // A failed load still produces an item, only with no contracts.
                    val contracts = if (contentResult is Result.Error) {
                        emptyList()
                    } else {
                        (contentResult as Result.Success<List<ContractItem>>).data
                    }

                    // The last argument starts every item as false; selectSupport sets checked
                    // later.
                    ListItem.Support(
                        supportName,
                        supportType,
                        contractResult.isFailure(),
                        contracts,
                        false
                    )
                }.also { supportItems -> addAll(supportItems) }
            }
            supportsLiveData.value = items
            loadingLiveData.value = false

            removeSupport(initialSupportType)
        }
    }

    private suspend fun loadSupportContent(supportType: SupportType): Result<List<ContractItem>> {
        val supportResult = getContracts(
            supportType = supportType,
        )
        // An Error from getContracts is returned unchanged.
        return if (supportResult is Result.Error) {
            supportResult
        } else {
            // Any exception from building ContractItems is logged and turned into an Error instead
            // of being thrown.
            try {
                val support = (supportResult as Result.Success).data
                val selectedContracts = support.selectedContracts
                val contractItems = selectedContracts.asSequence()
                    .map { nativeContract ->
                        ContractItem(context, nativeContract)
                    }.toList()
                Result.Success(contractItems)
            } catch (error: Exception) {
                Logger2.logException(error)
                Result.Error(error)
            }
        }
    }

    internal fun selectSupport(support: SupportType) {
        selectedSupport = support
        // checked is changed on the items returned by duplicate(), not on those in the list
        // already published.
        val items = (supportsLiveData.value ?: emptyList()).map { item -> item.duplicate() }
        // With supports A and B, selecting B leaves A unchecked and B checked, and the header is
        // skipped.
        items.filterIsInstance<ListItem.Support>().forEach { item ->
            item.checked = item.type == support
        }
        // The updated list is set before the success event, so observers see the new selection.
        supportsLiveData.value = items
        successLiveData.value = Event2(true)
    }
}
