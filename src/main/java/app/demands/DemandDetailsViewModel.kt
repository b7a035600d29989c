/*
 * Loads one support case by the number found in saved state, exposes it as screen state, and
 * builds parameters for a second request on it. Loading starts in init on the IO dispatcher. The
 * state starts as loading and ends either holding the mapped case or flagged as an error. A
 * successful load also keeps the raw case, which buildRequestParams depends on, and sends a
 * tracking event chosen from the case status. Three StateFlows feed the UI: the case state,
 * whether the follow-up was sent, and the empty-message error.
 */
package app.demands

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.demands.ui.toDemand
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import app.tracking2.ContactUsAltetroRefillEvent
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.domain.Demand as Case
import app.demands.DemandStatus
import nfc.ugapdomain.usecases.GetCaseUseCase

class DemandDetailsViewModel(
    handle: SavedStateHandle,
    private val getDemandDetailsUseCase: GetCaseUseCase,
    private val sdkTagManager: FeedbackTracker,
) : ViewModel() {

    /**
     * A missing key sends init straight to the error state without calling the use case.
     */
    private val caseNumber: Int? = handle.get("case_number")

    private val _demandDetailsState: MutableStateFlow<DetailDemandState> = MutableStateFlow(
        DetailDemandState(loading = true),
    )
    val demandDetailsState: StateFlow<DetailDemandState> get() = _demandDetailsState
    private val _requestSent = MutableStateFlow(value = false)
    val requestSent: StateFlow<Boolean> get() = _requestSent
    private val _emptyMessageError = MutableStateFlow(value = false)
    val emptyMessageError: StateFlow<Boolean> get() = _emptyMessageError
    /**
     * Set only after a successful load. Until then buildRequestParams returns null even for a
     * non-empty message.
     */
    private var demand: Case? = null

    init {
        if (caseNumber == null) {
            _demandDetailsState.value = DetailDemandState(error = true)
        } else {
            // Writing a MutableStateFlow value is allowed from this background thread, so the
            // results are published directly from here.
            viewModelScope.launch(Dispatchers.IO) {
                when (val result = getDemandDetailsUseCase(caseNumber = caseNumber)) {
                    is Result.Error -> _demandDetailsState.value = DetailDemandState(error = true)

                    is Result.Success<Case> -> {
                        with(result.data) {
                            demand = this
                            val state = DetailDemandState(
                                demand = this.toDemand(),
                            )
                            // The event is tracked before the state is published, so it fires once
                            // for each successful load.
                            getTracker().track(
                                eventName = when (demand?.status) {
                                    // A null status counts as a new request. For example, a case
                                    // in WAITING_CUSTOMER maps to the _WAITING event and
                                    // CLOSED_ABANDONED maps to the _ERROR event.
                                    null, DemandStatus.NEW, DemandStatus.IN_PROGRESS -> ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST
                                    DemandStatus.WAITING_CUSTOMER -> ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_WAITING
                                    DemandStatus.CLOSED_TREATED -> ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_PROCESSED
                                    DemandStatus.CLOSED_REFUSED -> ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_REFUSED
                                    DemandStatus.CLOSED_ABANDONED -> ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_ERROR
                                    DemandStatus.REDIRECTED -> ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_TO_COMPLETE
                                }.value,
                            ) {
                                configureSolraren { }
                                configureMatomo { }
                            }
                            _demandDetailsState.value = state
                        }
                    }
                }
            }
        }
    }

    fun getTracker(): FeedbackTracker = sdkTagManager
    fun buildRequestParams(message: String): Map<String, String>? {
        // Only the empty string is rejected. A message of just spaces passes and is sent as
        // written.
        return if (message.isEmpty()) {
            _emptyMessageError.value = true
            null
        } else {
            // demand is set only when caseNumber was non-null, so the registration number here is
            // always a real number rather than the text "null".
            demand?.let {
                mapOf(
                    SavApiKey.USER_COMMENT.param to message,
                    SavApiKey.CODE_SAV.param to SavApiCategory.SECOND_REQUEST.id,
                    SavApiKey.REGISTRATION_NUMBER.param to caseNumber.toString(),
                )
            }
        }
    }

    fun clearEmptyMessageError() {
        _emptyMessageError.value = false
    }

    /**
     * Called by the fragment after the confirmation screen reports success. It flips the flag that
     * shows the back-to-menu option and records the sent event.
     */
    fun sendRequest() {
        _requestSent.value = true
        sdkTagManager.track(ContactUsAltetroRefillEvent.MYSPACE_MY_DETAIL_REQUEST_SENT.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }
}
