/*
 * Turns the use case's device list into a UI state for the recovery screen, keeping only devices
 * that still have tickets after they are converted to support-device data. A timestamp in
 * refreshTrigger drives uiState, and each new timestamp restarts collection of the devices flow
 * through flatMapLatest. The result runs on the computation dispatcher and is shared as a
 * StateFlow in viewModelScope, starting as Loading.
 */
package elviria.recovery

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.model.Operation
import app.core.result.CoroutinesDispatcherProvider
import app.refund.model.RestoreMode
import app.refund.model.toSupportDeviceData
import app.resources3.IntegerIds
import app.util.isFeatureEnabled
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RecoveryDeviceListViewModel(
    getDrasaTia: GetDrasaTiaUseCase,
    coroutineDispatcher: CoroutinesDispatcherProvider,
    savedStateHandle: SavedStateHandle,
    context: Context
) : ViewModel() {

    /**
     * Read once from saved state under the key "is_device_lost", and false when the key is absent.
     */
    val isDeviceLost: Boolean = savedStateHandle["is_device_lost"] ?: false

    private val featureEnabled = context.isFeatureEnabled(IntegerIds.integerSlot8)

    /**
     * Maps each store response to a UI state. Data with a successful result becomes Success. An
     * error result, a store error or any other response type becomes Error, and loading becomes
     * Loading.
     */
    private val devices = getDrasaTia.getDrasaTia(Operation.ElviRiaDeviceRecovery, forceReload = false, featureEnabled).map {
        when (it) {
            is StoreReadResponse.Data -> when (val result = it.value) {
                is Result.Success -> RecoveryDeviceListUiState.Success(
                    result.data
                        .mapNotNull { contents ->
                            contents.toSupportDeviceData(
                                action = RestoreMode.RESTORE_DEVICE
                            ).takeIf {
                                // Not interested in supported devices without tickets
                                it.tickets.isNotEmpty()
                            }
                        }
                )
                is Result.Error -> RecoveryDeviceListUiState.Error
            }
            is StoreReadResponse.Error -> RecoveryDeviceListUiState.Error
            is StoreReadResponse.Loading -> RecoveryDeviceListUiState.Loading
            else -> RecoveryDeviceListUiState.Error
        }
    }

    private val refreshTrigger = MutableStateFlow(System.currentTimeMillis())

    /**
     * A StateFlow ignores a value equal to its current one, so two calls within the same
     * millisecond cause only one reload.
     */
    fun refreshTimestamp() {
        // Retries until the current time is stored atomically
        do {
            val oldTrigger = refreshTrigger.value
            val newTrigger = System.currentTimeMillis()
        } while (!refreshTrigger.compareAndSet(oldTrigger, newTrigger))
    }

    /**
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves, so a brief unsubscribe such as a configuration change does not restart the load.
     */
    val uiState = refreshTrigger.flatMapLatest { devices }
        .flowOn(coroutineDispatcher.computation)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = RecoveryDeviceListUiState.Loading
        )
}
