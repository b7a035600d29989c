/*
 * Loads the device's contracts and, when at least one is selected, fetches the products refundable
 * for a validation dysfunction, exposing each outcome as a RefundState through uiState. Control
 * runs from init through loadDeviceContract to loadRefundableProduct, each step replacing the
 * state, and reloadDeviceContract restarts the same chain. refundableProducts is shared between
 * the fetch and selectProduct, which maps a list index back to the full product.
 */
package app.refund.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import app.core.result.isNetworkError
import app.sav2.ContactUsSource
import com.calberio.core.utilities.result.Result
import commerce.refund.RefundableProductData
import commerce.refund.formatTransportContractId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.NfcDelegateWithRefunds

/**
 * WatchCompanionSession members are forwarded to delegate, so the view model can be used wherever
 * a session is expected.
 */
class SavDysvalRefundViewModel(
    private val getContracts: GetSupportUseCase,
    private val getRefundableProducts: NfcDelegateWithRefunds,
    private val dispatchers: app.core.result.CoroutinesDispatcherProvider,
    private val delegate: app.companion.WatchCompanionSession,
) : ViewModel(), app.companion.WatchCompanionSession by delegate {
    /**
     * Kept in the same order as the Data items built from it, so a list index picks the
     * matching product here.
     */
    private var refundableProducts: List<commerce.refund.RefundableProductData> = emptyList()

    /**
     * Starts as Loading so observers see a loading state before the first fetch finishes.
     */
    private val _uiState: MutableStateFlow<RefundState> = MutableStateFlow(RefundState.Loading)
    val uiState: StateFlow<RefundState> = _uiState.asStateFlow()

    init {
        loadDeviceContract()
    }

    fun reloadDeviceContract() {
        loadDeviceContract()
    }

    private fun loadDeviceContract() {
        // Set synchronously before launching, so a reload from Error or NoContract shows Loading
        // at once.
        _uiState.update { RefundState.Loading }
        viewModelScope.launch(dispatchers.computation) {
            // Any failure becomes Error, which carries only whether it was a network error.
            when (val output = getContracts(pendingRequest.type)) {
                is Result.Error -> _uiState.update { RefundState.Error(output.exception.isNetworkError()) }
                is Result.Success -> {
                    val filteredContractList = output.data.selectedContracts
                    // NoContract means the device has no selected contract, and the refundable
                    // fetch is skipped entirely.
                    if (filteredContractList.isEmpty()) {
                        _uiState.update { RefundState.NoContract }
                    } else {
                        loadRefundableProduct()
                    }
                }
            }
        }
    }

    fun selectProduct(index: Int) {
        // An index outside the list, such as 3 when there are three products, does nothing.
        val selectedContract = refundableProducts.getOrNull(index) ?: return
        // A selection only applies while Data is shown; Loading, Error and the empty states
        // stay as they are.
        _uiState.update { state ->
            when (state) {
                is RefundState.Data -> state.copy(selectedContract = selectedContract)
                else -> state
            }
        }
    }

    private suspend fun loadRefundableProduct() = when (
        val output =
            getRefundableProducts.fetchRefundableProducts(
                savCode = SavApiCategory.DYSVAL_REFUNDABLE.id,
                prolongabilityCriteria = ContactUsSource.DYSFUNCTION_VALIDATION
            )
    ) {
        is Result.Success -> {
            // Stored before the state changes, so selectProduct can already resolve an index once
            // Data is shown.
            refundableProducts = output.data
            _uiState.update {
                // NoEligibleContract means contracts exist but none of them can be refunded.
                if (refundableProducts.isEmpty()) {
                    RefundState.NoEligibleContract
                } else {
                    // Items keep the order of refundableProducts, so item 1 corresponds to
                    // refundableProducts[1].
                    val list = refundableProducts.map {
                        RefundState.Data.RefundableProductItem(
                            articleId = it.formatTransportContractId(),
                            titleOffer = it.titleOffer
                        )
                    }
                    RefundState.Data(list.toImmutableList())
                }
            }
        }

        is Result.Error -> _uiState.update { RefundState.Error(output.exception.isNetworkError()) }
    }
}
