/*
 * Submits a user's crowding report for a line and reports the outcome through two LiveData streams
 * that the screen observes. addAffluence builds an Affluence from its arguments and runs the use
 * case through the task helper in viewModelScope; the success block posts a Unit event and the
 * error block posts a string resource id.
 */
package com.app.idfm.crowdsourcing.ui.addaffluence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.R
import com.app.idfm.crowdsourcing.domain.AddAffluenceUseCase
import com.calberio.core.R as CoreR
import com.calberio.core.util.coroutines.task
import com.calberio.model.crowdsourcing.Affluence
import com.calberio.model.crowdsourcing.CongestionRating
import com.calberio.sdk.result.Event

class CrowdsourcingAddAffluenceViewModel(private val addAffluenceUseCase: AddAffluenceUseCase) : ViewModel() {

    private val _onError: MutableLiveData<Event<Int>> = MutableLiveData()
    private val _onSuccess: MutableLiveData<Event<Unit>> = MutableLiveData()

    val onError: LiveData<Event<Int>>
        get() = _onError

    val onSuccess: LiveData<Event<Unit>>
        get() = _onSuccess

    fun addAffluence(
        congestionRating: CongestionRating,
        lineId: String,
        stopPointId: String?,
        stopAreaId: String?,
        lineDirection: String?,
        fromStopAreaId: String?,
    ) {
        viewModelScope.task {
            request {
                // The Affluence arguments are positional, and fromStopAreaId comes before
                // lineDirection, the reverse of this method's parameter order.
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
            success {
                _onSuccess.value = Event(Unit)
            }
            error {
                // An error whose code is 503 shows the service-unavailable message; every other
                // code falls back to the generic exception message.
                if (it.code == 503) _onError.value = Event(R.string.crowdsourcing_error_service_unavailable)
                else _onError.value = Event(CoreR.string.error_exception)
            }
        }
    }
}
