/*
 * Backs the "other" support request form: it holds the typed message in a state flow, checks that
 * it is not blank, and emits valid messages on a shared flow for collectors to act on. When the
 * saved-state flag "show_contracts" is true, it loads contracts through the support use case on
 * the IO dispatcher right at construction and exposes loading, data or error states. Session and
 * companion data members are forwarded to the injected delegates.
 */
package app.sav.other

import android.nfc.Tag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import analytics.FeedbackTracker

import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession

import app.core.result.CoroutinesDispatcherProvider

import com.`is`.android.billetique.nfc.models.sav.SavApiCategory

import app.core.result.isNetworkError

import com.calberio.core.utilities.result.Result

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import nfc.ugapdomain.usecases.GetSupportUseCase

import sav.ui.SavViewModel

import ticket.items.filterToItem

class OtherRequestViewModel (
    handle: SavedStateHandle,
    private val coroutineDispatcher: CoroutinesDispatcherProvider,
    private val delegate: WatchCompanionSession,
    private val watchDelegate: CompanionDataSource,
    private val getContract: GetSupportUseCase,
    private val sdkTagManager: FeedbackTracker,
) : SavViewModel(),
    WatchCompanionSession by delegate,
    CompanionDataSource by watchDelegate {

    /**
     * A missing key counts as false, so contracts start as NotRequired and are never loaded by
     * init.
     */
    private val showContracts = handle.get<Boolean>("show_contracts") ?: false
    private val _uiState = MutableStateFlow(SavOtherRequestForm())
    val uiState: StateFlow<SavOtherRequestForm> = _uiState.asStateFlow()

    private val _contractState = MutableStateFlow<ContractState>(
        if (showContracts) {
            ContractState.Loading
        } else {
            ContractState.NotRequired
        }
    )

    val contractState: StateFlow<ContractState> = _contractState.asStateFlow()

    /**
     * With no replay or buffer, a message emitted while nothing is collecting is dropped.
     */
    private val _demandFlow = MutableSharedFlow<String>()
    val demandFlow: SharedFlow<String> = _demandFlow

    override fun getSavType(): String = SavApiCategory.OTHER.id

    init {
        if (showContracts) {
            requestContract()
        }
    }

    /**
     * Checks and sends the content of the demand.
     */
    fun checkAndSendDemand() {
        val demandContent = _uiState.value.savMessage
        // A blank or whitespace-only message only raises the required-field flag; nothing is
        // emitted.
        if (demandContent.isBlank()) {
            _uiState.update { it.copy(showRequiredField = true) }
            return
        }

        viewModelScope.launch {
            _demandFlow.emit(demandContent)
        }
    }

    fun updateValue(value: String) {
        // The flag is recomputed on every edit, so typing text clears the error and erasing back
        // to blank shows it again.
        _uiState.update { currentState ->
            currentState.copy(
                savMessage = value,
                showRequiredField = value.isBlank(),
            )
        }
    }

    fun retryRequestContract() = requestContract()

    fun requestContract() {
        // Loading is set before the coroutine starts, so a retry after an error shows loading at
        // once.
        _contractState.update {
            ContractState.Loading
        }
        viewModelScope.launch(coroutineDispatcher.io) {
            // Success maps each selected contract to a display item; an error keeps only whether
            // the failure was a network error.
            when (val result = getContract(pendingRequest.type)) {
                is Result.Success -> {
                    val contractsList = result.data.selectedContracts.map { contract ->
                        filterToItem(contract)
                    }
                    _contractState.update {
                        ContractState.Data(contractsList.toImmutableList())
                    }
                }

                is Result.Error -> {
                    _contractState.update {
                        ContractState.Error(result.exception.isNetworkError())
                    }
                }
            }
        }
    }
}
