/*
 * Exposes the device-support screen state as a StateFlow that is rebuilt each time the timestamp
 * changes. Each run emits Loading, fetches supported types and hands them to the companion
 * session, then emits NotLinked when the registration check fails, or else maps each passes
 * response into Data, NotLinked, Loading or Error. The result is shared in viewModelScope with a
 * 5000 ms stop timeout and Loading as its initial value, and refreshTimestamp is the only way to
 * start a new run.
 */
package app.ticketing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.model.OsType
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.isNetworkError
import app.refund.model.RestoreMode.EXPLAIN_IMPOSSIBLE_RESTORE
import app.refund.model.RestoreMode.RESTORE_SAVE
import app.refund.model.toSupportDeviceData
import app.resources3.IntegerIds
import app.ticketing.error.ConfigException
import app.util.isFeatureEnabled
import analytics.FeedbackTracker
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.selectBackedUpPasses
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * Both companion interfaces are implemented by delegation, so the class can be passed wherever
 * either one is expected, and their members, such as setSupportedTypes, come from the injected
 * objects.
 */
internal class ManageMyTicketsViewModel(
    private val sdkTagManager: FeedbackTracker,
    private val getStatus: ListContractsUseCase,
    private val getDrasaTia: GetDrasaTiaUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    context: Context,
    private val delegate: WatchCompanionSession,
    private val watchStatusDelegate: CompanionDataSource
) : ViewModel(),
    WatchCompanionSession by delegate,
    CompanionDataSource by watchStatusDelegate {

    /**
     * Read once at construction; the same flag decides whether expired passes are requested and
     * whether iPhone-compatible backups are selected.
     */
    private val isEnabled = context.isFeatureEnabled(featureRes = IntegerIds.integerSlot8)

    /**
     * Only used as a trigger: its value is never read downstream, only the fact that it changed.
     */
    private val timestamp = MutableStateFlow(System.currentTimeMillis())

    private val state: StateFlow<DeviceSupportState> =
        timestamp.flatMapLatest {
            flow {
                emit(DeviceSupportState.Loading)

                // A failed fetch is ignored, and the run continues with whatever supported types
                // the session already holds.
                when (val status = getStatus.fetchSupports()) {
                    is Result.Success -> delegate.setSupportedTypes(status.data)
                    else -> {}
                }

                // When not registered, passes are never requested and this run ends with
                // NotLinked.
                if (!isRegistered()) {
                    emit(DeviceSupportState.NotLinked)
                } else {
                    // Each store response becomes one state: a store Loading stays Loading, a
                    // Message error gives Error with default arguments, an Exception error keeps
                    // its network flag, and any other response type falls back to Error().
                    emitAll(
                        getDrasaTia.getDrasaTia(null, includeExpired = isEnabled)
                            .map { passesResult ->
                                when (passesResult) {
                                    is StoreReadResponse.Data -> {
                                        // The inner Result is a second error layer inside a Data
                                        // response, handled apart from the store-level errors.
                                        when (val result = passesResult.value) {
                                            is Result.Success -> {
                                                val mediaContents = result.data

                                                // Only the first entry that is both the current
                                                // device and an Android phone counts; with none, the
                                                // state is NotLinked.
                                                val currentDevice =
                                                    mediaContents.firstOrNull {
                                                        it.isCurrentDevice && it.osType == OsType.AndroidPhone
                                                    }

                                                // Returning from the map lambda emits NotLinked for
                                                // this response only; later responses from the same
                                                // flow are still mapped.
                                                val currentDeviceData =
                                                    currentDevice?.toSupportDeviceData()
                                                        ?: return@map DeviceSupportState.NotLinked

                                                DeviceSupportState.Data(
                                                    currentDevice = currentDeviceData,
                                                    savedSupports = mediaContents
                                                        .selectBackedUpPasses(hasIphoneCompatibility = isEnabled)
                                                        .map {
                                                            // Backups can be restored only onto a device with no
                                                            // tickets: if the current device has 0 tickets, each
                                                            // backup gets RESTORE_SAVE, and if it has 2, each
                                                            // gets EXPLAIN_IMPOSSIBLE_RESTORE.
                                                            it.toSupportDeviceData(
                                                                action = if (currentDeviceData.tickets.isEmpty())
                                                                    RESTORE_SAVE
                                                                else
                                                                    EXPLAIN_IMPOSSIBLE_RESTORE,
                                                                isBackupMedia = true
                                                            )
                                                        }
                                                        .filter { it.tickets.isNotEmpty() }
                                                        .toImmutableList()
                                                )
                                            }

                                            is Result.Error -> {
                                                // A ConfigException is shown as NotLinked rather
                                                // than as an error, while other failures keep their
                                                // network flag so the UI can tell connectivity
                                                // problems apart.
                                                when (result.exception) {
                                                    is ConfigException -> DeviceSupportState.NotLinked
                                                    else -> DeviceSupportState
                                                        .Error(result.exception.isNetworkError)
                                                }
                                            }
                                        }
                                    }

                                    is StoreReadResponse.Error.Message -> DeviceSupportState.Error()
                                    is StoreReadResponse.Error.Exception -> DeviceSupportState.Error(passesResult.error.isNetworkError)
                                    is StoreReadResponse.Loading -> DeviceSupportState.Loading
                                    else -> DeviceSupportState.Error()
                                }
                            }
                    )
                }
            }
        }.flowOn(dispatcherProvider.computation)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = DeviceSupportState.Loading
            )

    // A new timestamp restarts the status check and the passes loading.
    fun refreshTimestamp() {
        // MutableStateFlow drops a value equal to the current one, so two refreshes in the same
        // millisecond restart the chain only once.
        timestamp.update { System.currentTimeMillis() }
    }

    fun getSdkTagManager() = sdkTagManager

    /**
     * Collecting this flow starts the upstream work, and once the last collector leaves, the work
     * stops after 5000 ms.
     */
    fun getState() = state
}
