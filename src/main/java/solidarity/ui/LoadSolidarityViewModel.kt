package solidarity.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportType
import app.pending.PendingOperation
import app.ticketing.error.toPaymentFailure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase

/**
 * Drives the solidarity card flow: looks up a pending operation for the scanned card
 * and writes it to the card, exposing the progress as [LoadState].
 */
class LoadSolidarityViewModel(
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getPending: PendingOperationUseCase,
    private val writeOffer: SelreVikUseCase,
    val openBrowser: LinkOpener,
    delegate: WatchCompanionSession,
) : WatchCompanionSession by delegate, ViewModel() {

    private val _state = MutableStateFlow<LoadState>(LoadState.Idle)
    val state: StateFlow<LoadState> = _state.asStateFlow()

    /**
     * Reads the scanned external card and reports whether an operation is pending for it.
     */
    fun getPendingOnPassScanned() {
        viewModelScope.launch(dispatcher.main) {
            _state.update { LoadState.Loading }
            // tag is supplied by the delegated WatchCompanionSession.
            when (val result = getPending.getPendingOperationWithRetry(SupportType.EXTERNAL_CARD, tag = tag)) {
                is Result.Success -> when (val pending = result.data) {
                    is PendingOperation.Pending -> _state.update {
                        LoadState.HasPending(pending.operationId)
                    }
                    // An absent operation is not an error; the UI is asked for another tag scan.
                    PendingOperation.NoPending -> _state.update { LoadState.NeedsTagScan }
                }
                is Result.Error -> _state.update {
                    // A failure that is not a UgapException reaches toPaymentFailure as null.
                    LoadState.Error((result.exception as? UgapException).toPaymentFailure())
                }
            }
        }
    }

    /** Puts the flow into the loading state. */
    fun reset() {
        _state.update { LoadState.Loading }
    }

    /**
     * Writes the pending operation to the scanned external card and derives the
     * solidarity discount from the first labelled item of the result.
     */
    fun writePendingOnPassScanned(operationId: String) {
        viewModelScope.launch(dispatcher.main) {
            _state.update { LoadState.Loading }
            when (val result = writeOffer(SupportType.EXTERNAL_CARD, operationId, tag)) {
                is Result.Success -> {
                    // Only the first item with a non-null value is used. With no items, or none
                    // carrying a value, the label is null and the state becomes NotFound.
                    val label = result.data.operationDescriptors.firstNotNullOfOrNull { it.productCode?.title }
                    val discount = when {
                        label == null -> null
                        // These are substring checks tested in order, so a label containing both
                        // "50" and "75", or a number such as "150", maps to FIFTY.
                        label.contains("50") -> SolidarityDiscount.FIFTY
                        label.contains("75") -> SolidarityDiscount.SEVENTY_FIVE
                        // The escape is "é", and the match ignores case.
                        label.contains("gratuit\u00e9", ignoreCase = true) -> SolidarityDiscount.FREE
                        else -> null
                    }
                    _state.update {
                        // A missing label and an unrecognised label both end as NotFound, never as
                        // Error.
                        if (discount == null) LoadState.NotFound else LoadState.ProfileOperationWrittenSuccess(discount)
                    }
                }
                is Result.Error -> _state.update {
                    LoadState.Error((result.exception as? UgapException).toPaymentFailure())
                }
            }
        }
    }
}
