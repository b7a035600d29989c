/*
 * Loads the user's contracts into a list state and handles a tap on one contract. Construction
 * starts a load; fetchContracts sets Loading, then runs the use case through a multi-result
 * builder whose success handler filters, sorts and maps contracts to row models, while failure
 * sets Error. A tap runs on the computation dispatcher, may sync account data, clears that
 * contract's subscription cache, then posts an event on the main thread saying whether a sync ran.
 */
package ticketing.nl.contract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger2
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.welsaren.GetNlContractsUseCase
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import contract.nl.WelsaRen
import contract.nl.SubscriptionStatus
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelsaRenListViewModel internal constructor(
    getNlContractsUseCase: GetNlContractsUseCase,
    repository: SubscriptionRepository,
    mobilityAccountRepository: ConnectRepository,
    coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val contractsUseCase = getNlContractsUseCase

    private val repository = repository

    private val mobilityAccountRepository = mobilityAccountRepository

    private val dispatcherProvider = coroutinesDispatcherProvider

    /**
     * Starts as Loading, so collectors see the loading state before the first result arrives.
     */
    private val mutableState = MutableStateFlow<WelsaRenListState>(WelsaRenListState.Loading)

    val state: StateFlow<WelsaRenListState> = mutableState.asStateFlow()

    private val mutableSelection = MutableLiveData<Event2<Boolean>>()

    val selectionResult: LiveData<Event2<Boolean>> = mutableSelection

    init {

        // The first load passes false so the use case need not refresh; retry passes true.
        fetchContracts(false)
    }

    /**
     * @param[refresh] Force the data refresh.
     */
    fun fetchContracts(refresh: Boolean) {

        // Loading is set before the request starts, so a reload replaces any earlier Data or Error
        // shown.
        mutableState.update {

            WelsaRenListState.Loading
        }

        buildMultipleResult<List<WelsaRen>>(viewModelScope) {

            fetchContractTask(refresh, this)
        }
    }

    private fun fetchContractTask(refresh: Boolean, task: CoroutineResultBuilder<List<WelsaRen>>) {

        task.request {

            contractsUseCase(refresh)
        }

        task.onSuccess { contracts ->

            mutableState.update {

                // Newest contracts first, contracts still being initialized are hidden
                WelsaRenListState.Data(
                    contracts.filter {

                        it.status.status != SubscriptionStatus.INITIALIZED

                    }.sortedWith(compareByDescending(WelsaRen::contractId)).mapNotNull {

                        // Any exception while building a row is logged, and the contract is
                        // dropped through null in mapNotNull rather than failing the whole list.
                        try {

                            WelsaRenSimplified(it.contractId, it.status.status, it.cardId)
                        } catch (exception: Exception) {

                            val contractName = WelsaRen::class.simpleName ?: "Unknown"

                            Logger2.logError(contractName, it, Exception(exception))
                            null
                        }
                    }
                )
            }
        }

        task.onFailed {

            mutableState.update {

                WelsaRenListState.Error
            }
        }
    }

    fun onClickContract(contractId: Int) {

        viewModelScope.launch(dispatcherProvider.computation) {

            val subscriptionCount = repository.getSubscriptionCount()

            // Example: a count of 3 with contractId 5 gives true and a sync; a count of 5 with
            // contractId 5 gives false; a null count gives true.
            val shouldRefreshCacheSubscription =
                subscriptionCount == null || subscriptionCount != contractId

            if (shouldRefreshCacheSubscription) {

                mobilityAccountRepository.syncData()
            }

            // Runs in both branches, after any sync has finished.
            repository.clearSubscriptionCache(contractId)

            // LiveData.value must be set on the main thread, hence the switch back from
            // computation.
            withContext(dispatcherProvider.main) {

                mutableSelection.value = Event2(shouldRefreshCacheSubscription)

            }
        }
    }

    fun retry() {

        fetchContracts(true)
    }

}
