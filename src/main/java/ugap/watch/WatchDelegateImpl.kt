/*
 * Connects the phone app to a companion app on a Wear OS watch through the Play services Wearable
 * APIs. Each watch operation becomes a message path sent to one node, followed by a suspended wait
 * for the reply. isCompanionAppInstalled fills nodesWithApp, and runCommand and sendRequest both
 * take the first node of that set, so it has to run before any command. runCommand registers a
 * listener, records the request in currentRequest and resumes with the reply payload, which most
 * fetch methods decode with Gson into domain types wrapped in Result. Connection and setup
 * progress are published through two StateFlows that are changed by compare-and-set loops.
 */
package ugap.watch

import android.content.Context
import app.calypso.ContractEventsInfo
import app.cardmap.toCardData
import calypso.reader.model.CalypsoCardReader
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.ServiceAction
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.calberio.core.utilities.result.Result
import app.companion.CompanionDataSource
import com.calberio.feature.interop.islogger.ISLogEventUseCase as RemoteLogService
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger2
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import app.offer.Offer
import app.mapping2.toArticles
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import org.json.JSONException
import org.json.JSONObject
import app.pending.PendingOperation
import pendingmapping.toPendingOperation
import com.cysafen.sdk.ugap.retrieve.pending.operations.entity.RetrievePendingOperationsResponse as PendingOperationModel
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers as ProductOfferList
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import com.`is`.android.billetique.nfc.watch.util.WatchResponse as ResponseType
import watch.status.WatchInfos
import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus
import watch.status.WatchState
import com.`is`.android.billetique.nfc.watch.util.WatchStatus
import watch.status.StatusResponse
import watch.status.toWatchInfos

public class WatchDelegateImpl(
    private val context: Context,
    private val logEventUseCase: RemoteLogService,
    private val gson: Gson
) : CompanionDataSource {
    /**
     * Last parsed status response. It is written only by runCommand's listener on a
     * "/status-response" message, after handleWatchResponse has run, and stays null until the
     * first such reply.
     */
    private var watchInfos: WatchInfos? = null

    /**
     * Path of the most recent runCommand. A listener only handles messages while this still equals
     * its own request, so a newer command makes older listeners ignore later replies.
     */
    private var currentRequest: String? = null

    /**
     * Filled by the connected-node queries in onNodesAvailable and isWatchConnected, and read
     * through getCompanionApps(false).
     */
    private var connectedNodes = setOf<Node>()
    /**
     * All reachable nodes reported for the companion capability, including ones that are not
     * nearby. runCommand and sendRequest send to first() of this set.
     */
    private var nodesWithApp = setOf<Node>()

    /**
     * Lazy, so a client is built only on first use. The init block asks for the message client, so
     * that one exists from construction.
     */
    private val messageClientLazy: Lazy<MessageClient> = lazy { Wearable.getMessageClient(context) }
    private val nodeClientLazy: Lazy<NodeClient> = lazy { Wearable.getNodeClient(context) }

    private fun getMessageClient(): MessageClient = messageClientLazy.value

    private fun getNodeClient2(): NodeClient = nodeClientLazy.value

    private val refreshSignal = MutableSharedFlow<Boolean>(replay = 0, extraBufferCapacity = 1)

    /**
     * The setup and reader state that observeWatchEvents exposes. Every writer goes through a
     * compare-and-set loop below.
     */
    private val watchState = MutableStateFlow(
        WatchState()
    )

    private val pendingMessage = MutableStateFlow<String?>(null)

    /**
     * Stays false until the availability check in init has run its node query.
     */
    private val watchAvailable = MutableStateFlow<Boolean>(false)

    /**
     * Device model from the last status response, returned by getWatchName. It is empty before any
     * response arrives.
     */
    private var watchDump: String = ""

    /**
     * The availability result itself is not used. On success this queries the connected nodes on a
     * new IO scope and publishes whether a watch is near. For example, with two nodes where only
     * the second is nearby, isConnected is false, because only nodes[0] is checked.
     */
    private fun onNodesAvailable(availability: Void?) {
        CoroutineScope(Dispatchers.IO).launch {
            val nodes = getNodeClient2().connectedNodes.await()
            connectedNodes = nodes.toSet()
            val isConnected = nodes.isNotEmpty() && nodes[0].isNearby

            // compareAndSet retries when another thread changed the flow between the read and the
            // write. The new value does not depend on the old one, so the loop amounts to a plain
            // set.
            var oldValue: Boolean
            do {
                oldValue = watchAvailable.value
            } while (!watchAvailable.compareAndSet(oldValue, isConnected))
        }
    }

    private fun logAvailabilityFailure(e: Exception) {
        Logger2.logger.info("failure to check availability $e")
    }

    /**
     * Runs at construction: once Play services confirm the Wearable message API, onNodesAvailable
     * seeds watchAvailable. A failed check is only logged and leaves the flow at false.
     */
    init {
        GoogleApiAvailability.getInstance()
            .checkApiAvailability(getMessageClient())
            .addOnSuccessListener { a -> onNodesAvailable(a) }
            .addOnFailureListener { e -> logAvailabilityFailure(e) }
    }

    /**
     * Returns the mutable flow typed as a read-only StateFlow.
     */
    override fun observeConnection(): StateFlow<Boolean> = watchAvailable

    override fun observeWatchEvents(): StateFlow<WatchState> {
        return watchState
    }


    override fun getWatchSettings(): WatchInfos? = watchInfos

    override fun getWatchName() = watchDump

    /**
     * Applies the same rule as onNodesAvailable, where only the first connected node's isNearby
     * counts, and also refreshes connectedNodes. Cancellation is rethrown so a cancelled caller
     * still stops. Any other failure is logged locally and remotely, and the method returns false.
     */
    override suspend fun isWatchConnected(): Boolean =
        try {
            Logger2.logger.info("WATCH: findAllWearDevices()")

            val nodes = getNodeClient2().connectedNodes.await()
            connectedNodes = nodes.toSet()
            nodes.isNotEmpty() && nodes[0].isNearby
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            Logger2.logger.error(e, "WATCH: node request failed to return any results.")
            log(
                "findAllWearDevices",
                "Failed to find watch",
                status = "ERROR"
            )
            false
        }

    /**
     * Returns the node sets from the last isCompanionAppInstalled or connected-node query; both are empty
     * before the first query.
     */
    override fun getCompanionApps(withCompanionApp: Boolean) =
        if (withCompanionApp) nodesWithApp
        else connectedNodes

    /**
     * Turns a parsed status reply into watchState. The model name is stored before the error
     * check, so even an error reply updates getWatchName.
     */
    private fun handleWatchResponse(watchInfos: WatchInfos) {
        watchDump = watchInfos.watchDeviceModel
        return when {
            watchInfos.hasError -> {
                Logger2.logger.info("WATCH: error from watch response")
                resetWatchState()
            }

            else -> {
                // Checks run in order and the first failing flag wins. For example, a compatible
                // watch with NFC off and no agent gives WATCH_NFC_DISABLED. Only a watch that
                // passes all four checks reaches WATCH_READY_FOR_REQUEST_STATUS.
                val (newWatchState, newWatchReaderStatus) = when {
                    !watchInfos.isCompatible -> WatchInitStatus.INCOMPATIBLE to WatchStatus.WATCH_FOUND
                    !watchInfos.isNfcEnabled -> WatchInitStatus.WATCH_NFC_DISABLED to WatchStatus.WATCH_FOUND
                    !watchInfos.isNfcAgentInstalled -> WatchInitStatus.NO_NFC_AGENT_ON_WATCH to WatchStatus.WATCH_FOUND
                    !watchInfos.isSdkInitialized -> WatchInitStatus.WATCH_NOT_INITIALIZED to WatchStatus.WATCH_FOUND
                    else -> {
                        Logger2.logger.info("WATCH: handleWatchResponse / we should be initialized here")
                        WatchInitStatus.UNDEFINED to WatchStatus.WATCH_READY_FOR_REQUEST_STATUS
                    }
                }
                // Builds a fresh WatchState, so fields other than the two given take their
                // WatchState defaults instead of keeping old values.
                updateWatchState(newWatchState, newWatchReaderStatus)
            }
        }
    }

    /**
     * Sends the raw reply payload to the remote log, as INFO or ERROR depending on isSuccess.
     */
    private fun handleWatchMessage(
        messageEvent: MessageEvent,
        isSuccess: Boolean
    ) {
        val messagePayload = String(messageEvent.data)
        if (isSuccess) log(
            "onMessageReceived",
            "WATCH: onMessageReceived ${messageEvent.path} success",
            status = "INFO",
            mapOf("status_response" to messagePayload)
        )
        else log(
            "onMessageReceived",
            "WATCH: onMessageReceived ${messageEvent.path} failed",
            status = "ERROR",
            mapOf("status_response" to messagePayload)
        )
    }

    /**
     * Fire-and-forget send: it returns once the message is delivered to the node and does not wait
     * for a reply. If the send fails, or nodesWithApp is empty and first() throws, the failure is
     * logged and watchState is flagged with error.
     */
    private suspend fun sendRequest(
        request: String,
        requestName: String
    ) {
        Logger2.logger.info("WATCH: $requestName")
        try {
            val nodeForTheWatch = nodesWithApp.first()
            getMessageClient()
                .sendMessage(nodeForTheWatch.id, request, null).await()
        } catch (ce: CancellationException) {
            // cancellation is ignored
        } catch (e: Throwable) {
            Logger2.logger.error(e, "WATCH: sendRequest failed")
            log(
                request,
                "WATCH: sendRequest $request failed",
                "ERROR"
            )
            resetWatchState()
        }
    }

    /**
     * The "/status-response" reply is handled inside runCommand's listener, which updates
     * watchState and watchInfos. Here any failure, including the timeout, only flags the state
     * with error.
     */
    private suspend fun sendWatchStatusRequest() {
        Logger2.logger.info("WATCH: sendWatchStatusRequest")
        runCatching {
            runCommand("/status-request", null)
        }.onFailure { e ->
            Logger2.logger.error(e, "WATCH: sendWatchStatusRequest failed")
            resetWatchState()
        }
    }

    // Sends the request to the first node with the app and suspends until its response arrives (20 s timeout).
    private suspend fun runCommand(request: String, requestPayload: String?): String {
        // The timeout throws TimeoutCancellationException, a CancellationException. Callers'
        // runCatching or try blocks turn it into Result.Error, null or a state reset, so a silent
        // watch ends the call after 20 s instead of hanging. nodesWithApp.first() throws
        // NoSuchElementException when isCompanionAppInstalled has found no node, and that also leaves
        // through runCommand.
        return withTimeout(20.seconds) {
            // Suspends until a listener callback calls resume, until the timeout cancels, or until
            // the caller is cancelled.
            suspendCancellableCoroutine { cancellableContinuation ->
                val nodeForTheWatch = nodesWithApp.first()
                val listener = object : MessageClient.OnMessageReceivedListener {
                    override fun onMessageReceived(messageEvent: MessageEvent) {

                        // The payload bytes are decoded with the platform default charset.
                        val messagePayload = String(messageEvent.data)
                        when {
                            currentRequest != request ->
                                Logger2.logger.info("WATCH: ignoring $request because it's different than $currentRequest")

                            else -> {
                                Logger2.logger.info("WATCH: onMessageReceived $request ${messageEvent.path} ${messageEvent.sourceNodeId} $messagePayload")

                                when (messageEvent.path) {
                                    "/status-response" -> {
                                        // A status reply is parsed as StatusResponse JSON and
                                        // converted to WatchInfos. If parsing fails, the state is
                                        // flagged with error and the call fails with the parse
                                        // exception.
                                        runCatching {
                                            gson.fromJson(
                                                messagePayload,
                                                StatusResponse::class.java
                                            ).toWatchInfos()
                                        }.onSuccess {
                                            handleWatchResponse(it)
                                            watchInfos = it
                                            handleWatchMessage(messageEvent, isSuccess = true)
                                            // isActive guards against resuming twice, for example
                                            // when a reply arrives after the timeout has already
                                            // cancelled the call.
                                            if (cancellableContinuation.isActive) {
                                                Logger2.logger.info("WATCH: resume STATUS_RESPONSE $request in success")
                                                cancellableContinuation.resume(messagePayload)
                                            }
                                        }.onFailure { e ->
                                            Logger2.logger.error(e, "WATCH: onMessageReceived failed")
                                            resetWatchState()
                                            handleWatchMessage(messageEvent, isSuccess = false)
                                            if (cancellableContinuation.isActive) {
                                                Logger2.logger.info("WATCH: resume STATUS_RESPONSE $request in error")
                                                cancellableContinuation.resumeWithException(e)
                                            }
                                        }
                                    }

                                    // A success reply resumes with the raw payload, which the
                                    // calling fetch method decodes itself.
                                    ResponseType.SUCCESS.requestName -> {
                                        if (cancellableContinuation.isActive) {
                                            Logger2.logger.info("WATCH: resume $request in success")
                                            cancellableContinuation.resume(messagePayload)
                                        }
                                    }

                                    // The error payload must carry an "exception" object with
                                    // "failure" and "reason" names. A missing key or an unknown
                                    // enum name ends the call with that JSON or
                                    // IllegalArgumentException instead of the UgapException.
                                    ResponseType.ERROR.requestName -> {
                                        Logger2.logger.info("WATCH: resume $request in error ${cancellableContinuation.isActive}")
                                        if (cancellableContinuation.isActive) {
                                            runCatching {
                                                val exception = JSONObject(messagePayload)
                                                    .getJSONObject("exception")
                                                cancellableContinuation.resumeWithException(parseSdkException(exception))
                                            }.onFailure {
                                                cancellableContinuation.resumeWithException(it)
                                            }
                                        }
                                    }
                                }
                                // Once this call is answered, its listener is no longer needed.
                                if (!cancellableContinuation.isActive) getMessageClient().removeListener(this)
                            }
                        }
                    }
                }
                // Removes the listener when the call times out or is cancelled before a reply
                // arrives.
                cancellableContinuation.invokeOnCancellation { getMessageClient().removeListener(listener) }
                // Adding the listener and sending happen only after this removal task succeeds. If
                // the removal task fails, nothing is sent and the call ends at the timeout.
                getMessageClient().removeListener(listener).addOnSuccessListener {
                    Logger2.logger.info("WATCH: Removed listener $it")
                    // If the call was cancelled before this callback ran, invokeOnCancellation has
                    // already fired. Adding the listener now would leave one that nothing removes.
                    if (!cancellableContinuation.isActive) return@addOnSuccessListener
                    getMessageClient().addListener(listener)
                    Logger2.logger.info("WATCH: Added listener $listener")
                    // Set before the send so the reply to this request passes the listener's
                    // match.
                    currentRequest = request
                    val sendMessageTask = getMessageClient()
                        .sendMessage(
                            nodeForTheWatch.id,
                            request,
                            requestPayload?.toByteArray()
                        )
                    // Send results are only logged. A failed send leaves the call waiting until
                    // the 20 s timeout.
                    sendMessageTask.addOnSuccessListener {
                        Logger2.logger.info("$request sent successfully")
                    }

                    sendMessageTask.addOnFailureListener {
                        Logger2.logger.info("$request failed to send")
                    }
                    log(request, "Sending $request to watch", "INFO")
                }
            }
        }
    }

    /**
     * The new value does not depend on oldValue, so the loop only guards against a concurrent
     * write.
     */
    private fun updateWatchState(newWatchState: WatchInitStatus, newWatchReaderStatus: WatchStatus) {
        var oldValue: WatchState
        do {
            oldValue = watchState.value
        } while (!watchState.compareAndSet(
                expect = oldValue,
                update = WatchState(
                    initStatus = newWatchState,
                    watchStatus = newWatchReaderStatus
                )
            )
        )
    }

    /**
     * Keeps the current setup and reader status and only sets error, so observers see the last
     * known stage along with the failure.
     */
    private fun resetWatchState() {
        var oldValue: WatchState
        do {
            oldValue = watchState.value
        } while (!watchState.compareAndSet(
                expect = oldValue,
                update = oldValue.copy(error = true)
            )
        )
    }

    /**
     * Logs locally, then sends the event to the remote log service on a new IO scope without
     * waiting. Failures in that coroutine never reach the caller.
     */
    private fun log(message: String, logValue: String, status: String, extras: Map<String, String> = emptyMap()) {
        Logger2.logger.info("logging event WatchLogger $message $logValue $status $extras")
        CoroutineScope(Dispatchers.IO).launch {
            logEventUseCase(message, logValue, status, "WatchLogger", extras)
        }
    }

    /**
     * Same fire-and-forget remote logging as log, with the raw reply attached under event_results.
     */
    private fun logSuccess(request: String, result: String) {
        CoroutineScope(Dispatchers.IO).launch {
            logEventUseCase(
                request,
                "WATCH: Success $request",
                "INFO",
                "WatchLogger",
                mapOf("event_results" to result)
            )
        }
    }

    /**
     * Resets the state to all WatchState defaults, which clears any earlier error flag.
     */
    override fun startObserving() {
        Logger2.logger.info("WATCH: startObserving")
        var oldValue: WatchState
        do {
            oldValue = watchState.value
        } while (!watchState.compareAndSet(
                expect = oldValue,
                update = WatchState()
            )
        )
    }

    /**
     * Sets only watchStatus and keeps the setup status and error flag.
     */
    private fun markWatchNotFound() {
        var oldValue: WatchState
        do {
            oldValue = watchState.value
        } while (!watchState.compareAndSet(
                expect = oldValue,
                update = oldValue.copy(watchStatus = WatchStatus.WATCH_NOT_FOUND)
            )
        )
    }

    /**
     * Unlike the fetch methods, this does not catch anything: a timeout, an empty nodesWithApp or
     * an error reply propagates to the caller. The reply payload is discarded.
     */
    override suspend fun syncWatch() {
        runCommand("/init-agent-request", "syncWatch")
    }

    /**
     * The second argument is only a log label, so no payload is sent with "/enable-nfc-request".
     */
    override suspend fun disconnectWatch() {
        sendRequest("/enable-nfc-request", "disconnectWatch")
    }

    /**
     * The order of checks matters. isCompanionAppInstalled refreshes nodesWithApp, which
     * sendWatchStatusRequest needs. A watch that is reachable but lacks the app gets
     * NO_APP_COMPANION. With no nearby watch, the state becomes WATCH_NOT_FOUND.
     */
    override suspend fun resetCompanion() {
        return withContext(Dispatchers.IO) {
            val isAppFound = isCompanionAppInstalled()
            when {
                isAppFound -> {
                    sendWatchStatusRequest()
                }

                isWatchConnected() -> {
                    updateWatchState(WatchInitStatus.NO_APP_COMPANION, WatchStatus.WATCH_FOUND)
                }

                else -> {
                    markWatchNotFound()
                    log("isWatchConnected", "WATCH: not connected", "ERROR")
                }
            }
        }
    }

    /**
     * Queries the companion capability among reachable nodes, stores every returned node in
     * nodesWithApp and returns true if any of them is nearby. Any throwable, cancellation
     * included, is logged and gives false.
     */
    override suspend fun isCompanionAppInstalled(): Boolean =
        try {
            val capInfo =
                Wearable
                    .getCapabilityClient(context)
                    .getCapability("idfm_remote_ticketing_wear_app", CapabilityClient.FILTER_REACHABLE)
                    .await()

            val connectedNodess = capInfo.nodes
            nodesWithApp = connectedNodess
            connectedNodess.any { it.isNearby }
        } catch (e: Throwable) {
            Logger2.logger.error(e, "WATCH: isCompanionAppInstalled exception")
            log(
                "isCompanionAppInstalled",
                "Failed to find watch with app",
                status = "ERROR")
            false
        }

    /**
     * Same pattern as the other fetch methods. runCommand's payload becomes Result.Success, and
     * any throwable, including the timeout, flags watchState with error, logs remotely and is
     * returned as Result.Error.
     */
    override suspend fun fetchOperationStatus(operationId: String, operationType: OperationType): Result<String> =
        runCatching {
            // The when is exhaustive over OperationType, so each operation maps to the
            // ServiceAction of the same name.
            val entryType = when (operationType) {
                OperationType.PARK -> ServiceAction.PARK
                OperationType.RESTORE -> ServiceAction.RESTORE
                OperationType.LOAD -> ServiceAction.LOAD
            }
            val contractServiceParams = OperationParameters(
                sourceType = SourceType.ESE,
                operationId = operationId,
                tag = null,
                operationType = entryType
            )

            // Serialized with a new default Gson instance rather than the injected one, so any
            // adapters registered on the injected instance are not applied.
            val gsonRequest = Gson().toJson(contractServiceParams)

            val watchRequest = runCommand("/start-load-operation-request", gsonRequest)
            Logger2.logger.info("result from watch command /start-load-operation-request")
            logSuccess("/start-load-operation-request", watchRequest)

            Result.Success(watchRequest)
        }.onFailure {
            resetWatchState()
            log(
                "/start-load-operation-request",
                "WATCH: start load operation request to watch failed",
                "ERROR")
        }.getOrElse { Result.Error(it) }


    /**
     * Returns the raw reply payload unchanged, with no decoding.
     */
    override suspend fun fetchWatchId(): Result<String> =
        runCatching {
            val watchRequest = runCommand("/get-calypso-id-request", null)
            Logger2.logger.info("result from watch command /get-calypso-id-request")

            logSuccess("/get-calypso-id-request", watchRequest)
            Result.Success(watchRequest)
        }.onFailure {
            resetWatchState()
            log(
                "/get-calypso-id-request",
                "WATCH: get calypso id request to watch failed",
                "ERROR")
        }.getOrElse { Result.Error(it) }

    /**
     * The reply is decoded as SupportStatus JSON. A decode failure takes the error path and flags
     * watchState even though the watch itself answered.
     */
    override suspend fun fetchDeviceInfo(): Result<SupportStatus> =
        runCatching {
            val watchRequest = runCommand("/get-status-request", null)
            Logger2.logger.info("result from watch command /get-status-request")

            val supportStatus = gson.fromJson(
                watchRequest,
                SupportStatus::class.java
            )
            logSuccess("/get-status-request", watchRequest)
            Result.Success(supportStatus)
        }.onFailure {
            resetWatchState()
            log("/get-status-request", "WATCH: get status request to watch failed", "ERROR")
        }.getOrElse { Result.Error(it) }

    /**
     * Decodes the reply as RemoteOffers and maps it to Offer objects through toArticles.
     */
    override suspend fun fetchWearableApps(): Result<List<Offer>> =
        runCatching {
            val watchRequest = runCommand("/get-offers-request", null)
            Logger2.logger.info("result from watch command /get-offers-request")

            val productOfferList = gson.fromJson(
                watchRequest,
                ProductOfferList::class.java
            )
            val toArticles = productOfferList.toArticles()
            logSuccess("/get-offers-request", watchRequest)
            Result.Success(toArticles)
        }.onFailure {
            resetWatchState()
            log("/get-offers-request", "WATCH: get offers request to watch failed", "ERROR")
        }.getOrElse { Result.Error(it) }

    /**
     * Returns the raw "/get-info-request" payload unchanged.
     */
    override suspend fun fetchFirmwareVersion(): Result<String> =
        runCatching {
            val watchRequest = runCommand("/get-info-request", null)
            Logger2.logger.info("result from watch command /get-info-request")

            logSuccess("/get-info-request", watchRequest)
            Result.Success(watchRequest)
        }.onFailure {
            resetWatchState()
            log("/get-info-request", "WATCH: refund offer request to watch failed", "ERROR")
        }.getOrElse { Result.Error(it) }

    /**
     * Sends operationId as the message payload and ignores the reply content. Success only means
     * the watch answered on the success path.
     */
    override suspend fun fetchOperationResult(operationId: String): Result<Unit> = runCatching {
        runCommand("/refund-offer-request", operationId)
        Result.Success(Unit)
    }.onFailure {
        resetWatchState()
        log("/refund-offer-request", "WATCH: refund offer request to watch failed", "ERROR")
    }.getOrElse { Result.Error(it) }

    /**
     * Decodes the reply as CardContent and converts it with toCardData. On failure, the remote log
     * gets the cause, message and full stack trace, joined by semicolons.
     */
    override suspend fun fetchWatchConfig(): Result<ContractEventsInfo> =
        runCatching {
            val watchRequest = runCommand("/start-reading-request", null)
            Logger2.logger.info("result from watch command /start-reading-request")
            val toCardData = gson.fromJson(
                watchRequest,
                CardContent::class.java
            ).toCardData()
            logSuccess("/start-reading-request", watchRequest)
            Result.Success(toCardData)
        }.onFailure { e ->
            resetWatchState()
            log(
                "/start-reading-request",
                "WATCH: start reading request to watch failed",
                "ERROR",
                mapOf("event_results" to "${e.cause};${e.message};${e.stackTraceToString()}")
            )
        }.getOrElse { Result.Error(it) }

    /**
     * Maps the "failure" and "reason" strings to enum constants by exact name. A missing key
     * throws JSONException, and a name with no matching constant throws IllegalArgumentException
     * from valueOf.
     */
    @Throws(JSONException::class)
    fun parseSdkException(sdkException: JSONObject): UgapException {
        val failure = com.cysafen.sdk.ugap.common.entrypoint.EntryPoint.valueOf(sdkException.getString("failure"))
        return UgapException.Builder(failure)
            .cause(com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback.valueOf(sdkException.getString("reason")))
            .build()
    }

    /**
     * Returns the raw dump payload. On any throwable, including the timeout, it flags the state
     * with error, logs remotely and returns null.
     */
    override suspend fun fetchWatchToken(): String? =
        try {
            val watchRequest = runCommand("/dump-request", null)
            watchRequest
        } catch (e: Throwable) {
            resetWatchState()
            log("/dump-request", "WATCH: ending dump request to watch failed", "ERROR")
            null
        }

    /**
     * Decodes the reply as the pending-operations response and maps it to PendingOperation.
     */
    override suspend fun fetchWatchStatus(): Result<PendingOperation> =
        runCatching {
            val watchRequest = runCommand("/get-pending-request", null)
            Logger2.logger.info("result from watch command /get-pending-request")
            val pendingOperation = gson.fromJson(watchRequest, PendingOperationModel::class.java
            ).toPendingOperation()
            logSuccess("/get-pending-request", watchRequest)
            Result.Success(pendingOperation)
        }.onFailure {
            resetWatchState()
            log("/get-pending-request", "WATCH: get pending request to watch failed", "ERROR")
        }.getOrElse { Result.Error(it) }

    /**
     * Works only locally, with no watch message. The parameter shadows the watchDump field, so the
     * field is neither read nor changed. Any parse failure or exception from getCardId gives null.
     */
    override suspend fun uploadWatchDump(watchDump: String): String? =
        runCatching {
            val cardReader = gson.fromJson(watchDump, CalypsoCardReader::class.java)
            val calypsoCard = cardReader.getCardId()
            calypsoCard
        }.getOrNull()

    /**
     * Sets only watchStatus to WATCH_NOT_FOUND and leaves the other fields as they are.
     */
    override fun stopObserving() {
        markWatchNotFound()
    }

    /**
     * INITIALIZED_ESE moves the reader to WATCH_READY_TO_READ. NOT_INITIALIZED returns it to
     * WATCH_FOUND with WATCH_NOT_INITIALIZED. Any other InitState keeps both statuses and sets
     * error.
     */
    override fun reportStatus(statusCode: InitState) {
        var oldValue: WatchState
        do {
            oldValue = watchState.value
        } while (!watchState.compareAndSet(
                expect = oldValue,
                update = when (statusCode) {
                    InitState.INITIALIZED_ESE -> {
                        oldValue.copy(
                            watchStatus = WatchStatus.WATCH_READY_TO_READ
                        )
                    }

                    InitState.NOT_INITIALIZED -> {
                        oldValue.copy(
                            watchStatus = WatchStatus.WATCH_FOUND,
                            initStatus = WatchInitStatus.WATCH_NOT_INITIALIZED
                        )
                    }

                    else -> {
                        oldValue.copy(error = true)
                    }
                }
            )
        )
        // log already launches its own coroutine, so this outer launch only moves the local log
        // line off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            log(
                "reportStatus",
                "Update watch sdk state with $statusCode",
                "INFO"
            )
        }
    }

}
