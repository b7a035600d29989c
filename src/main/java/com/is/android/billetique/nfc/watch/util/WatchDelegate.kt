/*
 * Declares the contract for working with a paired watch: finding nodes, exposing connection state
 * and incoming messages as flows, and running ticketing operations remotely. The remote operations
 * are suspend functions, and most wrap their outcome in Result. getWatchDump instead returns a
 * bare nullable String, and updateWatchStatus and the two request senders return nothing.
 */
package com.`is`.android.billetique.nfc.watch.util

import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.google.android.gms.wearable.Node
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.status.StatusCode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface WatchDelegate {
    /**
     * A StateFlow always holds a current value, so new collectors get the latest found flag at
     * once.
     */
    fun isWatchFound(): StateFlow<Boolean>
    suspend fun findWatchWithApp():Boolean
    val watchState: StateFlow<WatchState>
    /**
     * Unlike watchState, this is a plain Flow with no current value, and its items may be null.
     */
    val watchMessages: Flow<String?>
    suspend fun isWatchConnected(): Boolean
    fun onWatchDisconnected()
    suspend fun getWatchStatus(): Result<SupportInitStatus>
    suspend fun getWatchOffers(): Result<RemoteOffers>
    suspend fun startLoadOperationWatch(operationId: String): Result<OperationDetails?>
    suspend fun getPendingWatch(): Result<PendingOperation?>
    suspend fun getWatchDump(): String?
    fun getWatchDeviceModel(): String
    suspend fun getInfoWatch(): Result<Info?>
    suspend fun getWatchCalypsoId(): Result<String?>
    suspend fun getWatchRefundableProducts(savCode: String): Result<RefundableProductsResponse?>
    suspend fun refundWatchOffer(operationId: String): Result<Unit?>
    suspend fun startReadingWatch(): Result<CardContent>
    fun getLastWatchInfos(): WatchInfos?
    suspend fun updateWatchStatus()
    suspend fun sendNfcEnableRequest()
    suspend fun sendInstallAgentRequest()
    /**
     * Not suspending, so callers can report an SDK status without a coroutine.
     */
    fun updateWatchStateFromSdkStatus(statusCode: StatusCode)
    fun getConnectedNodes(withCompanionApp: Boolean): Set<Node>
    /**
     * Emits nullable states, unlike the non-null watchState.
     */
    fun beginWatchStatusFlow(): Flow<WatchState?>
}
