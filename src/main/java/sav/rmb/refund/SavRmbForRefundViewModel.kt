/*
 * Loads the device's contracts and the account's refundable products, then exposes the outcome as
 * one RefundState through a StateFlow that starts in loading. Construction starts the load. The
 * device fetch runs first, and only a non-empty contract list leads to the product fetch. A
 * failure in either call becomes an ErrorState flagged by whether it was a network error. The
 * automatic-refund products from the second fetch are kept so a later selection by id can be
 * matched against them.
 */
package sav.rmb.refund

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calypso.Contract2
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.error.isNetworkError
import logging.Logger2
import app.sav2.ContactUsSource
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import commerce.refund.RefundableProductData
import commerce.refund.formatTransportContractId
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.NfcDelegateWithRefunds
import ticket.items.contractToItem
import ticket.items.recoveryToItem

/**
 * this viewmodel loads the contracts of the device and the refundable products of the user account,
 * and splits them into refundable and not refundable items
 */
internal class SavRmbForRefundViewModel(
    private val getContracts : GetSupportUseCase,
    private val getRefundableProducts : NfcDelegateWithRefunds,
    private val dispatchers : CoroutinesDispatcherProvider,
    private val delegate : WatchCompanionSession
) : ViewModel(),
    WatchCompanionSession by delegate
{
    // Filled only after a successful product fetch, so a selection made before that finds nothing.
    private var contracts : List<RefundableProductData> = emptyList()

    private val mutableState = MutableStateFlow<RefundState>(RefundState.LoadingState)

    val state : StateFlow<RefundState> = mutableState.asStateFlow()

    init {
        loadDeviceContract()
    }

    private fun loadDeviceContract(){
        // Resetting first makes a reload show loading again after an error, no-contract or data
        // state.
        mutableState.update { RefundState.LoadingState }

        viewModelScope.launch(dispatchers.computation) {
            when(val result = getContracts(pendingRequest.type)){
                is Result.Success ->{
                    // An empty selection stops here with NoContractState, and no refundable
                    // products are requested.
                    if (result.data.selectedContracts.isEmpty()){
                        mutableState.update { RefundState.NoContractState }
                    }else{
                        loadRefundableProduct(result.data.selectedContracts)
                    }
                }
                is Result.Error -> mutableState.update { RefundState.ErrorState(result.exception.isNetworkError()) }
            }
        }
    }

    private suspend fun loadRefundableProduct(deviceContract : List<Contract2>){
        when(val result = getRefundableProducts.fetchRefundableProducts(SavApiCategory.RMB_REFUNDABLE.id, ContactUsSource.USER_REQUEST)){
            is Result.Success -> {
                // Only products whose refundAutomatic is exactly true are kept, so both false and
                // null are dropped.
                contracts = result.data.filter { it.refundAutomatic == true }
                mutableState.update {
                    // A device contract counts as refundable only if tarif, start date and end
                    // date all equal one kept product. For example, the same article id with a
                    // different end date still lands in notRefundableData.
                    RefundState.RefundableData(
                        refundableData = contracts.mapNotNull { data ->
                            try {
                                // A product that throws while converting is logged and skipped, so
                                // one bad entry does not break the whole state.
                                data.recoveryToItem()
                            }  catch (e: Exception){
                                Logger2.logError(RefundableProductData::class.simpleName ?: "Unknown", data, Exception(e))
                                null
                            }
                        }.toImmutableList(),
                        // device contracts that match no refundable product
                        notRefundableData = deviceContract
                            .filter { contract -> contracts.none {
                                (contract.tarif == it.articleId) && (contract.validityInfo.startDate == it.parseValidityStartDate()) && (contract.validityInfo.endDate == it.parseValidityEndDate())
                            } }
                            .map { it.contractToItem() }
                            .toImmutableList()
                    )
                }
            }
            is Result.Error -> {
                mutableState.update {
                    RefundState.ErrorState(
                        hasSocket = result.exception.isNetworkError()
                    )
                }
            }
        }
    }

    fun selectContract(contractId: String) {
        // An id matching no stored product leaves the state untouched.
        contracts.firstOrNull { contract-> contract.formatTransportContractId() == contractId }?.let {
            // The selection is applied only while the state is RefundableData. Loading, error and
            // no-contract states are returned unchanged.
            mutableState.update { currentState ->
                (currentState as? RefundState.RefundableData)?.copy(
                    selectedContract = it
                ) ?: currentState
            }
        }
    }

    // Reruns the whole sequence from the device fetch, including the loading reset.
    fun reloadDeviceContract() = loadDeviceContract()
}
