/*
 * Submits a crowdsourced congestion report for a line and reports the outcome through two LiveData
 * streams of one-shot Event values. addAffluence builds an Affluence, sends it through the use
 * case, and publishes Unit on success or an Int string resource on error. The affluenceCount
 * stream carries only these error messages.
 */
package crowdsourcing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event
import app.crowdsourcing.domain.AddAffluenceUseCase
import app.resources.local.StringResources
import app.resources.shared.SharedStrings
import app.transit.report.Affluence
import app.transit.report.CongestionRating
import coroutine.multiresult.buildMultipleResult

class CrowdsourcingAddAffluenceViewModel(
    private val addAffluenceUseCase: AddAffluenceUseCase
) : ViewModel() {
    private val affluenceCount = MutableLiveData<Event<Int>>()
    private val addAffluenceResult = MutableLiveData<Event<Unit>>()

    fun addAffluence(
        congestionRating: CongestionRating,
        lineId: String,
        stopPointId: String?,
        stopAreaId: String?,
        lineDirection: String?,
        fromStopAreaId: String?
    ) {
        // The request runs in viewModelScope, so it is tied to the lifetime of this ViewModel.
        buildMultipleResult(viewModelScope) {
            request {
                // Affluence is built positionally: fromStopAreaId goes fourth and lineDirection
                // fifth, which differs from the parameter order of addAffluence.
                addAffluenceUseCase.invoke(
                    Affluence(
                        lineId,
                        stopPointId,
                        stopAreaId,
                        fromStopAreaId,
                        lineDirection,
                        congestionRating
                    )
                )
            }

            onSuccess {
                addAffluenceResult.value = Event(Unit)
            }

            onError {
                // Only code 503 gets the service-unavailable text; every other error code falls
                // back to the shared generic error.
                when (it.code) {
                    503 ->
                        affluenceCount.value = Event(StringResources.serviceUnavailableError)

                    else ->
                        affluenceCount.value = Event(SharedStrings.genericError)
                }
            }
        }
    }

    /**
     * Exposes the mutable holder as read-only LiveData so observers cannot post values.
     */
    val getAffluenceCount: LiveData<Event<Int>>
        get() = affluenceCount

    val getAddAffluenceResult: LiveData<Event<Unit>>
        get() = addAffluenceResult
}
