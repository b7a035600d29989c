/*
 * Exposes two beta feature flags to the UI and stores the user's choices for them. Each feature
 * use case's Boolean flow is collected on the IO dispatcher into a private MutableStateFlow, which
 * is exposed read-only. The setters only write SharedPreferences, so the exposed flows change only
 * when the use cases emit again.
 */
package melberex

import analytics.FeedbackTracker
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.journey2.BooleanFlowSupplier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.ia.TrafficInfoFeatureUseCase

class MelbeRexViewModel(
    val sdkTagManager: FeedbackTracker,
    private val prefs: SharedPreferences,
    private val getIaTrafficInfoFeatureUseCase: TrafficInfoFeatureUseCase,
    private val getPelneDexFeatureUseCase: BooleanFlowSupplier,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Starts false so that collectors see a value before the use case first emits.
     */
    private val trafficInfoEnabled = MutableStateFlow(false)
    val trafficInfoFlow: StateFlow<Boolean> get() = trafficInfoEnabled
    private val pelneDexEnabled = MutableStateFlow(false)
    val pelneDexFlow: StateFlow<Boolean> get() = pelneDexEnabled

    init {
        // Mirror both feature flags into the exposed state flows
        getIaTrafficInfoFeatureUseCase()
            .onEach { enabled -> trafficInfoEnabled.update { enabled } }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
        getPelneDexFeatureUseCase.invoke()
            .onEach { enabled -> pelneDexEnabled.update { enabled } }
            .flowOn(dispatcherProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Also records that the traffic-info choice was set by hand; both keys are written in one
     * apply().
     */
    fun setTrafficInfoEnabled(value: Boolean) {
        prefs.edit()
            .putBoolean("pref_beta_feature_ia_for_traffic_info", value)
            .putBoolean("pref_beta_feature_ia_for_traffic_info_manually_set", true)
            .apply()
    }

    /**
     * Unlike the traffic-info setter, this writes no manually-set flag.
     */
    fun setPelneDexEnabled(value: Boolean) {
        prefs.edit()
            .putBoolean("pref_beta_feature_ia_natural_language_itinerary", value)
            .apply()
    }
}
