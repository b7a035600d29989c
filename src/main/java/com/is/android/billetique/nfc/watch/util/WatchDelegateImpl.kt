/*
 * Finds a paired wearable that advertises a given capability and forwards ticketing requests to it
 * as Wearable Data Layer messages. The discovery calls fill two node sets. Requests always go to
 * the first node in allConnectedNodesWithApp, so discovery must run before any request. runCommand
 * sends a message whose path names the request and suspends for up to 20 seconds until a reply
 * arrives. A STATUS_RESPONSE reply is parsed into WatchInfos and folded into the shared watchState
 * flow, and any failure sets that flow's error flag. Each public request turns the raw reply into
 * a Result, using Gson where a type is expected, and logs through ISLogEventUseCase on a separate
 * Default-dispatcher coroutine.
 */
package com.`is`.android.billetique.nfc.watch.util

import android.content.Context
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.islogger.ISLogEventUseCase
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.pending.toPendingOperation
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.status.StatusCode
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class WatchDelegateImpl(
    private val context: Context,
    private val nfcManager: TicketingNfcManager,
    private val logEventUseCase: ISLogEventUseCase,
    internal val gson: Gson
) : WatchDelegate {
    /**
     * Lazy, but init calls checkApiAvailability on it, so in practice the client is created during
     * construction.
     */
    internal val messageClient by lazy {
        Wearable.getMessageClient(context)
    }
    internal val nodeClient by lazy {
        Wearable.getNodeClient(context)
    }
    private val statusResponseReceived =
        MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1)
    /**
     * Starts from a default WatchState. setWatchState replaces the whole state, while the other
     * setters copy it and change only some fields.
     */
    private val _watchState = MutableStateFlow(WatchState())
    override val watchState: StateFlow<WatchState>
        get() = _watchState

    private val _watchMessages = MutableStateFlow<String?>(null)
    override val watchMessages: Flow<String?>
        get() = _watchMessages

    /**
     * Written on every STATUS_RESPONSE reply in runCommand. It can be null when Gson parses an
     * empty body to null.
     */
    internal var lastWatchStatus: WatchInfos? = null
    /**
     * Overwritten by each successful isWatchConnected call with every connected node, whether or
     * not it has the app. A failed call keeps the previous set.
     */
    internal var allConnectedNodesWithoutApp: Set<Node> = emptySet()
    /**
     * Overwritten by each successful findWatchWithApp call. sendRequest and runCommand call
     * first() on it, so an empty set makes them throw NoSuchElementException.
     */
    internal var allConnectedNodesWithApp: Set<Node> = emptySet()
    /**
     * Set only once, from init. updateWatchStatus does not refresh it.
     */
    internal val _isWatchFound = MutableStateFlow(false)

    init {
        val apiAvailabilityResult =
            GoogleApiAvailability.getInstance().checkApiAvailability(messageClient)
        apiAvailabilityResult
            .addOnSuccessListener {
                // Runs in a new scope that is not tied to any lifecycle, so it is not cancelled if
                // this object is dropped.
                CoroutineScope(Dispatchers.Default).launch {
                    _isWatchFound.value = findWatchWithApp()
                }
            }
            .addOnFailureListener {
                Timber.d("failure to check availability $it")
            }
    }

    override fun isWatchFound(): StateFlow<Boolean> {
        return _isWatchFound
    }

    /**
     * Resets the state to the default before returning it, so a new collector does not start from
     * a stale error or status.
     */
    override fun beginWatchStatusFlow(): Flow<WatchState> {
        Timber.d("WATCH: restartWatchStatusFlow")
        _watchState.update { WatchState() }

        return watchState
    }

    /**
     * Checks in order: if a nearby node has the app, the state comes from the status reply.
     * Otherwise, if the first connected node is nearby, the state becomes NO_APP_COMPANION with
     * WATCH_FOUND. Otherwise it becomes not found, and the failure is logged.
     */
    override suspend fun updateWatchStatus() {
        withContext(Dispatchers.Default) {
            if (findWatchWithApp()) {
                sendWatchStatusRequest()
            } else {
                if ((isWatchConnected())) {
                    setWatchState(WatchInitStatus.NO_APP_COMPANION, WatchStatus.WATCH_FOUND)
                } else {
                    setWatchStateNotFound()
                    log("isWatchConnected", "WATCH: not connected", "ERROR")
                }
            }
        }
    }

    /**
     * Returns the cached sets as last filled by discovery; it does not query the nodes again.
     */
    override fun getConnectedNodes(withCompanionApp: Boolean) : Set<Node> {
        return if (withCompanionApp) {
            allConnectedNodesWithApp
        } else allConnectedNodesWithoutApp
    }

    /**
     * Copies the state, so initStatus and the error flag stay as they were.
     */
    override fun onWatchDisconnected() {
        setWatchStateNotFound()
    }

    /**
     * Message paths sent to the watch. runCommand gives special handling only to STATUS_RESPONSE
     * replies.
     */
    companion object {
        const val DUMP_REQUEST = "/dump-request"
        const val STATUS_REQUEST = "/status-request"
        const val STATUS_RESPONSE = "/status-response"
        const val INSTALL_AGENT_REQUEST = "/init-agent-request"
        const val ENABLE_NFC_REQUEST = "/enable-nfc-request"
        const val GET_STATUS_REQUEST = "/get-status-request"
        const val START_READING_REQUEST = "/start-reading-request"
        const val GET_PENDING_REQUEST = "/get-pending-request"
        const val GET_OFFERS_REQUEST = "/get-offers-request"
        const val START_LOAD_OPERATION_REQUEST = "/start-load-operation-request"
        const val GET_CALYPSO_ID = "/get-calypso-id-request"
        const val DUMP_RESPONSE = "/dump-response"

        const val GET_REFUNDABLE_PRODUCTS = "/get-refundable-products-request"
        const val REFUND_OFFER = "/refund-offer-request"
        const val GET_INFO_REQUEST = "/get-info-request"
    }

    /**
     * Send and forget: it waits only for the send task to finish, never for a reply. Failures are
     * handled inside sendRequest.
     */
    override suspend fun sendNfcEnableRequest() {
        sendRequest(ENABLE_NFC_REQUEST, "sendNfcEnableRequest")
    }

    /**
     * Goes through runCommand, so it waits for a reply, and a STATUS_RESPONSE reply updates the
     * state. Exceptions, including the 20-second timeout, reach the caller because nothing catches
     * them here.
     */
    override suspend fun sendInstallAgentRequest() {
        runCommand(INSTALL_AGENT_REQUEST, "sendInstallAgentRequest")
    }

    /**
     * Sends a message with no body to the first node that has the app. An empty node set throws
     * from first(), which lands in the Throwable branch, so the failure is logged and the error
     * flag is set.
     */
    private suspend fun sendRequest(request: String, requestName: String) {
        Timber.d("WATCH: $requestName")
        try {
            allConnectedNodesWithApp.first()
                .let { node: Node ->
                    messageClient.sendMessage(
                        node.id,
                        request,
                        null
                    ).await()
                }
        } catch (e : CancellationException) {
            //do nothing
        } catch (e: Throwable) {
            Timber.d(e, "WATCH: sendRequest failed")
            log(request, "WATCH: sendRequest $request failed", "ERROR")
            setWatchStateError()
        }
    }

    internal fun logOnMessageReceived(messageEvent: MessageEvent, success: Boolean) {
        // Decodes the reply bytes as UTF-8 and attaches the whole body to the log event as
        // status_response.
        val message: String = String(messageEvent.data, Charsets.UTF_8)

        if (success) {
            log(
                "onMessageReceived",
                "WATCH: onMessageReceived ${messageEvent.path} success",
                "INFO",
                mapOf("status_response" to message)
            )
        } else {
            log(
                "onMessageReceived",
                "WATCH: onMessageReceived ${messageEvent.path} failed",
                "ERROR",
                mapOf("status_response" to message)
            )
        }
    }

    override fun updateWatchStateFromSdkStatus(statusCode: StatusCode) {
        // INITIALIZED_ESE keeps the current initStatus. Any code other than the two listed only
        // sets error and leaves both statuses unchanged.
        _watchState.update {
            when (statusCode) {
                StatusCode.INITIALIZED_ESE -> it.copy(watchStatus = WatchStatus.WATCH_READY_TO_READ)
                StatusCode.NOT_INITIALIZED -> it.copy(initStatus = WatchInitStatus.WATCH_NOT_INITIALIZED, watchStatus = WatchStatus.WATCH_FOUND)
                else -> {
                    it.copy(error = true)}
            }
        }
        CoroutineScope(Dispatchers.Default).launch {
            log("updateWatchStateFromSdkStatus", "Update watch sdk state with $statusCode", "INFO")
        }
    }

    /**
     * Empty until the first status reply reaches handleWatchResponse, and then replaced on each
     * one.
     */
    private var watchDeviceModel: String = ""

    override fun getWatchDeviceModel(): String {
        return watchDeviceModel
    }

    /**
     * Called only for STATUS_RESPONSE replies. The watch model is saved before the error check, so
     * it is updated even when the reply reports an error.
     */
    internal fun handleWatchResponse(watchInfos: WatchInfos) {
        watchDeviceModel = watchInfos.watchDeviceModel
        if (watchInfos.hasError) {
            Timber.d("WATCH: error from watch response")
            setWatchStateError()
        } else {
            var initStatus = WatchInitStatus.UNDEFINED
            var watchStatus = WatchStatus.WATCH_FOUND
            // The first failing check wins. Example: compatible, NFC off and agent missing gives
            // WATCH_NFC_DISABLED, not NO_NFC_AGENT_ON_WATCH. Only when all checks pass does
            // watchStatus become WATCH_READY_FOR_REQUEST_STATUS, with initStatus left at
            // UNDEFINED.
            when {
                !watchInfos.isCompatible -> {
                    initStatus = WatchInitStatus.INCOMPATIBLE
                }
                !watchInfos.isNfcEnabled -> {
                    initStatus = WatchInitStatus.WATCH_NFC_DISABLED
                }
                !watchInfos.isNfcAgentInstalled -> {
                    initStatus = WatchInitStatus.NO_NFC_AGENT_ON_WATCH
                }
                !watchInfos.isSdkInitialized -> {
                    initStatus = WatchInitStatus.WATCH_NOT_INITIALIZED
                }
                else -> {
                    Timber.d("WATCH: handleWatchResponse / we should be initialized here")
                    watchStatus = WatchStatus.WATCH_READY_FOR_REQUEST_STATUS
                }
            }
            // setWatchState builds a new state, so a good reply also clears an earlier error flag.
            setWatchState(initStatus, watchStatus)
        }
    }

    /**
     * Only the first node's isNearby is checked. Example: with two connected nodes where only the
     * second is nearby, this returns false.
     */
    override suspend fun isWatchConnected(): Boolean {
        return try {
            Timber.d("WATCH: findAllWearDevices()")
            val t = nodeClient.connectedNodes.await()
            allConnectedNodesWithoutApp = t.toSet()
            t.isNotEmpty() && t[0].isNearby
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the caller still propagates. Every other
            // failure becomes false.
            throw e
        } catch (e: Throwable) {
            Timber.d(e, "WATCH: node request failed to return any results.")
            log("findAllWearDevices", "Failed to find watch", "ERROR")
            false
        }
    }

    /**
     * Only reachable nodes that advertise the capability are returned. The result is true if any
     * of them is nearby, so the size check adds nothing to the outcome.
     */
    override suspend fun findWatchWithApp(): Boolean {
        try {
            val capabilityInfo: CapabilityInfo = Wearable.getCapabilityClient(context).getCapability(
                "idfm_remote_ticketing_wear_app", CapabilityClient.FILTER_REACHABLE
            ).await()
            allConnectedNodesWithApp = capabilityInfo.nodes
            return capabilityInfo.nodes.size > 0 && capabilityInfo.nodes.any { it.isNearby }
        } catch (e: Throwable) {
            // On failure, allConnectedNodesWithApp keeps its previous contents and is not cleared.
            Timber.d(e, "WATCH: findWatchWithApp exception")
            log("findWatchWithApp", "Failed to find watch with app", "ERROR")

            return false
        }
    }

    /**
     * withTimeout cancels the wait after 20 seconds with TimeoutCancellationException, which every
     * caller here catches as a Throwable.
     */
    private suspend fun runCommand(
        requestName: String,
        messageBody: String? = null
    ): String = withTimeout(20.seconds) {
        // Sends the request to the watch and suspends until the watch answers
        suspendCancellableCoroutine { continuation ->
            val node = allConnectedNodesWithApp.first()
            val listener = object : MessageClient.OnMessageReceivedListener {
                override fun onMessageReceived(messageEvent: MessageEvent) {
                    // Removing the listener on the first callback makes it one-shot. The first
                    // message received on any path resolves this request, even if it is not the
                    // reply to it.
                    messageClient.removeListener(this)
                    val response = String(messageEvent.data, Charsets.UTF_8)
                    if (messageEvent.path == STATUS_RESPONSE) {
                        // Gson returns null for an empty body, so the let skips
                        // handleWatchResponse in that case.
                        val watchInfos = gson.fromJson(response, WatchInfos::class.java)
                        lastWatchStatus = watchInfos
                        watchInfos?.let { handleWatchResponse(it) }
                    }
                    logOnMessageReceived(messageEvent, true)
                    // The guard is needed because a timeout or a send failure may already have
                    // completed the continuation, and resuming it twice would throw.
                    if (continuation.isActive) {
                        continuation.resume(response)
                    }
                }
            }
            messageClient.addListener(listener)
            // Removes the listener on timeout or cancellation, so no stale listener is left to
            // consume a later reply.
            continuation.invokeOnCancellation { messageClient.removeListener(listener) }
            // Only failure is handled here. A successful send does not resume the continuation;
            // the continuation resumes only when the reply arrives at the listener.
            messageClient.sendMessage(
                node.id,
                requestName,
                messageBody?.toByteArray(Charsets.UTF_8)
            ).addOnFailureListener { e ->
                messageClient.removeListener(listener)
                if (continuation.isActive) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Returns the raw reply text. Any failure sets the error flag and returns null instead of
     * throwing.
     */
    override  suspend fun getWatchDump(): String? {
        return try {
            runCommand(DUMP_REQUEST)
        } catch (e: Throwable) {
            setWatchStateError()
            log("/dump-request", "WATCH: ending dump request to watch failed", "ERROR")
            null
        }
    }

    /**
     * Gson parse errors happen inside the try, so a malformed reply also becomes Result.Error and
     * sets the error flag.
     */
    override suspend fun getWatchStatus(): Result<SupportInitStatus> {
        return try {
            return runCommand(GET_STATUS_REQUEST)
                .also {
                    Timber.d("result from watch command $GET_STATUS_REQUEST")
                }
                .let { response ->
                    Result.Success(gson.fromJson(response, SupportInitStatus::class.java))
                        .also { logSuccess(GET_STATUS_REQUEST, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log("/get-status-request", "WATCH: get status request to watch failed", "ERROR")
            Result.Error(e)
        }
    }

    override suspend fun startReadingWatch(): Result<CardContent> {
        return try {
            return runCommand(START_READING_REQUEST)
                .also { Timber.d("result from watch command $START_READING_REQUEST") }
                .let { response ->
                    Result.Success(gson.fromJson(response, CardContent::class.java))
                        .also { logSuccess(START_READING_REQUEST, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            // This is the only failure log that attaches the exception's cause, message and stack
            // trace.
            log(
                "/start-reading-request",
                "WATCH: start reading request to watch failed",
                "ERROR",
                mapOf("event_results" to "${e.cause};${e.message};${e.stackTraceToString()}")
            )
            Result.Error(e)
        }
    }

    /**
     * The reply is parsed as the SDK response type and then converted with toPendingOperation.
     */
    override suspend fun getPendingWatch(): Result<PendingOperation> {
        return try {
            return runCommand(GET_PENDING_REQUEST)
                .also {
                    Timber.d("result from watch command $GET_PENDING_REQUEST")
                }
                .let { response ->
                    Result.Success(
                        gson.fromJson(response, RetrievePendingOperationsResponse::class.java)
                            .toPendingOperation()
                    ).also { logSuccess(GET_PENDING_REQUEST, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log("/get-pending-request", "WATCH: get pending request to watch failed", "ERROR")
            Result.Error(e)
        }
    }

    override suspend fun getWatchOffers(): Result<RemoteOffers> {
        return try {
            return runCommand(GET_OFFERS_REQUEST)
                .also { Timber.d("result from watch command $GET_OFFERS_REQUEST") }
                .let { response ->
                    Result.Success(gson.fromJson(response, RemoteOffers::class.java))
                        .also { logSuccess(GET_OFFERS_REQUEST, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log("/get-offers-request", "WATCH: get offers request to watch failed", "ERROR")
            Result.Error(e)
        }
    }

    /**
     * The operation id travels as the UTF-8 message body.
     */
    override suspend fun startLoadOperationWatch(operationId: String): Result<OperationDetails> {
        return try {
            return runCommand(START_LOAD_OPERATION_REQUEST, operationId)
                .also { Timber.d("result from watch command $START_LOAD_OPERATION_REQUEST") }
                .let { response ->
                    Result.Success(gson.fromJson(response, OperationDetails::class.java))
                        .also { logSuccess(START_LOAD_OPERATION_REQUEST, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log(
                "/start-load-operation-request",
                "WATCH: start load operation request to watch failed",
                "ERROR"
            )
            Result.Error(e)
        }
    }

    /**
     * No parsing: the reply text itself is the identifier.
     */
    override suspend fun getWatchCalypsoId(): Result<String> {
        return try {
            return runCommand(GET_CALYPSO_ID)
                .also { Timber.d("result from watch command $GET_CALYPSO_ID") }
                .let { response ->
                    Result.Success(response)
                        .also { logSuccess(GET_CALYPSO_ID, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log("/get-calypso-id-request", "WATCH: get calypso id request to watch failed", "ERROR")
            Result.Error(e)
        }
    }

    /**
     * savCode is sent as the UTF-8 message body.
     */
    override suspend fun getWatchRefundableProducts(savCode: String): Result<RefundableProductsResponse> {
        return try {
            return runCommand(GET_REFUNDABLE_PRODUCTS, savCode)
                .also { Timber.d("result from watch command $GET_REFUNDABLE_PRODUCTS") }
                .let { response ->
                    Result.Success(gson.fromJson(response, RefundableProductsResponse::class.java))
                        .also { logSuccess(GET_REFUNDABLE_PRODUCTS, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log(
                "/get-refundable-products-request",
                "WATCH: get refundable products request to watch failed",
                "ERROR"
            )
            Result.Error(e)
        }
    }

    /**
     * The reply content is ignored. Success means only that some reply arrived within the timeout.
     */
    override suspend fun refundWatchOffer(operationId: String): Result<Unit> {
        return try {
            runCommand(REFUND_OFFER, operationId)
            Result.Success(Unit)
        } catch (e: Throwable) {
            setWatchStateError()
            log("/refund-offer-request", "WATCH: refund offer request to watch failed", "ERROR")
            Result.Error(e)
        }
    }

    override suspend fun getInfoWatch(): Result<Info> {
        return try {
            return runCommand(GET_INFO_REQUEST)
                .also { Timber.d("result from watch command $GET_INFO_REQUEST") }
                .let { response ->
                    Result.Success(gson.fromJson(response, Info::class.java))
                        .also { logSuccess(GET_INFO_REQUEST, response) }
                }
        } catch (e: Throwable) {
            setWatchStateError()
            log("/get-info-request", "WATCH: get info request to watch failed", "ERROR")
            Result.Error(e)
        }
    }

    /**
     * The reply is applied to the state by runCommand's listener through handleWatchResponse. This
     * method handles only the failure path.
     */
    private suspend fun sendWatchStatusRequest() {
        Timber.d("WATCH: sendWatchStatusRequest")
        try {
            runCommand(STATUS_REQUEST)
        } catch (e: Throwable) {
            Timber.d(e, "WATCH: sendWatchStatusRequest failed")
            setWatchStateError()
        }
    }

    /**
     * Builds a fresh WatchState rather than copying. This clears any earlier error flag, unlike
     * the copy-based setters below.
     */
    private fun setWatchState(initStatus: WatchInitStatus, watchStatus: WatchStatus) {
        _watchState.update {
            WatchState(initStatus, watchStatus)
        }
    }

    /**
     * Keeps initStatus and watchStatus and only raises the flag. Only setWatchState lowers it
     * again.
     */
    internal fun setWatchStateError() {
        _watchState.update {
            it.copy(error = true)
        }
    }

    /**
     * Copies the state, so initStatus and error survive a disconnect.
     */
    private fun setWatchStateNotFound() {
        _watchState.update {
            it.copy(watchStatus = WatchStatus.WATCH_NOT_FOUND)
        }
    }

    /**
     * Returns the last parsed STATUS_RESPONSE, or null before the first one arrives or after an
     * empty body.
     */
    override fun getLastWatchInfos(): WatchInfos? {
        return lastWatchStatus
    }

    /**
     * Attaches the raw reply as event_results. The call returns before the log event is sent.
     */
    private fun logSuccess(requestPath: String, data: String) {
        CoroutineScope(Dispatchers.Default).launch {
            logEventUseCase.invoke(
                requestPath,
                "WATCH: Success $requestPath",
                "INFO",
                "WatchLogger",
                mapOf("event_results" to data)
            )
        }
    }

    /**
     * Writes to Timber synchronously, but sends the event on a fire-and-forget coroutine, so
     * events can reach the use case out of order. data defaults to an empty map.
     */
    internal fun log(event: String, message: String, level: String, data: Map<String, String> = mapOf()) {
        Timber.d("logging event WatchLogger $event $message $level $data")
        CoroutineScope(Dispatchers.Default).launch {
            logEventUseCase.invoke(
                event,
                message,
                level,
                "WatchLogger",
                data
            )
        }
    }

}
