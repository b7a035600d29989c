/*
 * Declares the contract for a paired watch and its companion app. Two StateFlows publish the watch
 * state and a connection flag. Suspend calls fetch configuration, device, firmware, app, id and
 * operation data, and most of them wrap their answer in Result. startObserving and stopObserving
 * bracket the observation.
 */
package app.companion

import app.calypso.ContractEventsInfo
import app.offer.Offer
import app.pending.PendingOperation
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import app.mobility.status.SupportStatus
import app.mobility.state.InitState
import com.google.android.gms.wearable.Node
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.StateFlow
import watch.status.WatchInfos
import watch.status.WatchState

interface CompanionDataSource {
    /**
     * A StateFlow always holds a current value, so a new collector gets the latest watch state at
     * once.
     */
    fun observeWatchEvents(): StateFlow<WatchState>
    fun observeConnection(): StateFlow<Boolean>

    fun getCompanionApps(withCompanionApp: Boolean): Set<Node>
    suspend fun isCompanionAppInstalled(): Boolean
    fun getWatchSettings(): WatchInfos?
    suspend fun fetchWatchConfig(): Result<ContractEventsInfo>
    suspend fun fetchDeviceInfo(): Result<SupportStatus>
    suspend fun fetchFirmwareVersion(): Result<String>
    suspend fun fetchWearableApps(): Result<List<Offer>>
    suspend fun fetchWatchId(): Result<String>
    suspend fun isWatchConnected(): Boolean
    fun getWatchName(): String?
    fun startObserving()
    fun stopObserving()
    /**
     * Returns a nullable String rather than a Result, so callers check for null instead of a
     * failure case.
     */
    suspend fun fetchWatchToken(): String?
    suspend fun uploadWatchDump(watchDump: String): String?
    suspend fun disconnectWatch()
    suspend fun fetchWatchStatus(): Result<PendingOperation>
    suspend fun resetCompanion()
    suspend fun syncWatch()
    suspend fun fetchOperationStatus(operationId: String, operationType: OperationType): Result<String>
    /**
     * Result<Unit> reports only success or failure, with no payload.
     */
    suspend fun fetchOperationResult(operationId: String): Result<Unit>
    fun reportStatus(statusCode: InitState)
}
