/*
 * Exposes a ticketing SDK that runs as a bound Android service as suspend functions that each
 * return a Result. Each public command writes its CommandType timeout into the SDK parameters,
 * then runs through executeSdkCommand. That method binds the service on first use, caches the
 * connection and entry point in _service, and runs the action under a slightly longer timeout,
 * turning any exception into Result.Error. The private sequence methods adapt the SDK's callback
 * API to coroutines with suspendCancellableCoroutine, handing each callback the continuation, a
 * fresh BooleanRef and a logger event. Several sequences call the WatchDelegate methods instead
 * when the selected support stored in shared preferences is REMOTE_ESE.
 */
package com.`is`.android.billetique.nfc.dal.datasources

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.nfc.Tag
import android.os.IBinder
import com.cysafen.sdk.ugap.IServiceEntryPoint
import com.cysafen.sdk.ugap.applet.params.SetAppletParameters
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.get.aom.data.model.contracts.product.Description
import com.cysafen.sdk.ugap.info.get.params.GetInfoParameters
import com.cysafen.sdk.ugap.initialisation.params.InitialisationParameters
import com.cysafen.sdk.ugap.reading.card.params.ReadParameters
import com.cysafen.sdk.ugap.retrieve.pending.operations.params.RetrievePendingOperationsParameters
import com.cysafen.sdk.ugap.retrieve.refundable.products.entity.RefundableProductsResponse
import com.cysafen.sdk.ugap.retrieve.refundable.products.params.RetrieveRefundableProductsParameters
import com.cysafen.sdk.ugap.retrieve.remote.offer.params.RetrieveRemoteOfferParameters
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.params.RefundOperationParameters
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.log.Timber
import com.calberio.repository.core.R
import com.calberio.repository.core.util.Environments
import com.calberio.repository.core.util.SettingsEndpointProvider
import com.`is`.android.billetique.nfc.common.extensions.getKey
import com.`is`.android.billetique.nfc.dal.api.UgapConfigurationKeyProvider
import com.`is`.android.billetique.nfc.dal.loggers.GsonHelper
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.dal.models.timeout
import com.`is`.android.billetique.nfc.dal.models.ugap.contracts.toCalypsoData
import com.`is`.android.billetique.nfc.models.contracts.SupportContent
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.status.CommandType
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import com.`is`.android.sharedextensions.getSharedString
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Implements WatchDelegate by delegating to the injected watchDelegate, so calls such as
 * getWatchOffers or startReadingWatch inside this class go to that object. The preferences supply
 * the SDK environment under "UGAP_ENV", and the endpoint provider and configuration key provider
 * are used when binding and logging.
 */
class UgapDataSource(
    private val context: Context,
    internal val sdkLogger: SdkLogger,
    private val preferences: SharedPreferences,
    private val endpointProvider: SettingsEndpointProvider,
    private val configurationKeyProvider: UgapConfigurationKeyProvider,
    watchDelegate: WatchDelegate
) : WatchDelegate by watchDelegate {

    /**
     * Cached SDK Info, read by getInfo and passed to every logger event. Nothing in this class
     * assigns it, so while it stays null getInfo always asks the SDK.
     */
    internal var sdkInfo: Info? = null
    /**
     * The live binding: the connection needed to unbind, paired with the SDK entry point. It is
     * null until bindService connects and is cleared only by unbindService.
     */
    private var _service: Pair<ServiceConnection, IServiceEntryPoint>? = null

    /**
     * Drops any existing binding before the command, so executeSdkCommand binds again. The new
     * Intent is built with whatever environment and configuration key the preferences hold at that
     * moment.
     */
    suspend fun setUp(): Result<Unit> {
        unbindService()
        return executeSdkCommand(CommandType.SETUP.timeout()) { setUp(it) }
    }

    suspend fun getStatus(parameters: GetStatusParameters): Result<List<SupportInitStatus>> {
        // The SDK receives the same number of seconds that executeSdkCommand uses, so the SDK's
        // own timeout normally fires about two seconds before the coroutine timeout.
        parameters.timeOut = CommandType.STATUS.timeout()
        return executeSdkCommand(CommandType.STATUS.timeout()) { point ->
            getStatus(point, parameters)
        }
    }

    /**
     * No timeout is set on any parameters here and there is no watch branch, so the request always
     * goes to the SDK entry point.
     */
    suspend fun getActiveApplet(): Result<TicketingSupportType> =
        executeSdkCommand(CommandType.GET_ACTIVE_APPLET.timeout()) { point ->
            getActiveSupport(point)
        }

    /**
     * The parameters object is mutated in place; callers reusing it across commands will see the
     * SET_ACTIVE_APPLET timeout left in it.
     */
    suspend fun setActiveApplet(parameters: SetAppletParameters): Result<Unit> {
        parameters.timeOut = CommandType.SET_ACTIVE_APPLET.timeout()
        return executeSdkCommand(CommandType.SET_ACTIVE_APPLET.timeout()) { point ->
            setActiveSupport(point, parameters)
        }
    }

    /**
     * Returns the per-support initialisation statuses that InitialisationCallbackImpl delivers to
     * the continuation.
     */
    suspend fun initialize(parameters: InitialisationParameters): Result<List<SupportInitStatus>> {
        parameters.timeOut = CommandType.INITIALIZE.timeout()
        return executeSdkCommand(CommandType.INITIALIZE.timeout()) { point ->
            initialize(point, parameters)
        }
    }

    /**
     * Errors and timeouts are flattened to an empty string, so callers cannot tell a failure from
     * an empty card id.
     */
    suspend fun getCardId(parameters: ReadParameters): String {
        parameters.timeOut = CommandType.READ_UICC_CARD.timeout()
        return (executeSdkCommand(CommandType.READ_UICC_CARD.timeout()) { point ->
            getCardId(point, parameters)
        } as? Result.Success<String>)?.data ?: ""
    }

    suspend fun getFieldTranslation(fieldToTranslate: String, valueToTranslate: String): String {
        // Uses a fixed 30 seconds instead of a CommandType timeout, giving a 32000 ms limit. Any
        // failure yields an empty string.
        return (executeSdkCommand(30) { point ->
            getFieldTranslationFromSdk(point, fieldToTranslate, valueToTranslate)
        } as? Result.Success<String>)?.data ?: ""
    }

    /**
     * The unchecked cast is sound only because filterNot has already removed every entry whose key
     * or value is null.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getContractDescription(contractId: Int): Map<String, Description> {
        // On Result.Error, getOrNull gives null and the method returns an empty map. For example,
        // a map of {"a" to d, null to e} comes back as {"a" to d}.
        return (executeSdkCommand(30) { point ->
            getContractDescriptionFromSdk(point, contractId)
        }.getOrNull()
            ?.filterNot { it.key == null || it.value == null } as Map<String, Description>?) ?: emptyMap()
    }

    /**
     * Resolves to getOffers, which reads offers through the watch delegate instead of the SDK when
     * the watch is selected.
     */
    suspend fun getOffer(parameters: RetrieveRemoteOfferParameters):
            Result<List<StifTicketingOffer>> {
        parameters.timeOut = CommandType.OFFERS.timeout()
        return executeSdkCommand(CommandType.OFFERS.timeout()) { point ->
            getOffers(point, parameters)
        }
    }

    /**
     * The tries count is used only on the non-watch path, where it is passed to readCardOnce. The
     * watch path reads once.
     */
    suspend fun getContract(parameters: ReadParameters, tries: Int): Result<SupportContent> {
        parameters.timeOut = CommandType.READ_UICC_CARD.timeout()
        return executeSdkCommand(CommandType.READ_UICC_CARD.timeout()) { point ->
            readCard(point, parameters, tries)
        }
    }

    /**
     * The SDK parameters carry a savCode that the watch path hands to getWatchRefundableProducts.
     */
    suspend fun getRefundableProducts(parameters: RetrieveRefundableProductsParameters):
            Result<RefundableProductsResponse> {
        parameters.timeOut = CommandType.REFUNDABLE_PRODUCTS.timeout()
        return executeSdkCommand(CommandType.REFUNDABLE_PRODUCTS.timeout()) { point ->
            refundableProducts(point, parameters)
        }
    }

    /**
     * Returns one PendingOperation, either from PendingOperationCallback or from getPendingWatch.
     */
    suspend fun getPendingOperation(parameters: RetrievePendingOperationsParameters): Result<PendingOperation> {
        parameters.timeOut = CommandType.PENDING.timeout()
        return executeSdkCommand(CommandType.PENDING.timeout()) { point ->
            pendingOperation(point, parameters)
        }
    }

    /**
     * Refunds through startRefundOperation, or through refundWatchOffer using only the operation
     * id when the watch is selected.
     */
    suspend fun doRefund(parameters: RefundOperationParameters): Result<Unit> {
        parameters.timeOut = CommandType.REFUND.timeout()
        return executeSdkCommand(CommandType.REFUND.timeout()) { point ->
            refundOffer(point, parameters)
        }
    }

    /**
     * With refresh false and a cached sdkInfo, the method returns at once without binding or
     * contacting the SDK. Otherwise it runs the CONFIG command.
     */
    suspend fun getInfo(
        parameters: GetInfoParameters,
        refresh: Boolean = false
    ): Result<Info> =
        sdkInfo?.takeIf { !refresh }?.let {
            Result.Success(it)
        } ?: run {
            // The timeout is set only on the SDK path, so a cached answer leaves the parameters
            // untouched.
            parameters.timeOut = CommandType.CONFIG.timeout()
            executeSdkCommand(CommandType.CONFIG.timeout()) { point ->
                getInfo(point, parameters)
            }
        }

    /**
     * Dumps always go to the SDK through startDump; there is no watch branch.
     */
    suspend fun getDump(parameters: ReadParameters): Result<CardDump> {
        parameters.timeOut = CommandType.DUMP.timeout()
        return executeSdkCommand(CommandType.DUMP.timeout()) { point ->
            requestDump(point, parameters)
        }
    }

    /**
     * Shares writeOffer with syncHce. The command type passed in selects the log event and is
     * handed on to WriteOfferCallback.
     */
    suspend fun writeOffer(parameters: OperationParameters): Result<OperationDetails> {
        parameters.timeOut = CommandType.WRITE_OFFER.timeout()
        return executeSdkCommand(CommandType.WRITE_OFFER.timeout()) { point ->
            writeOffer(point, parameters, CommandType.WRITE_OFFER)
        }
    }

    /**
     * Runs the same load operation as writeOffer, but under the SYNC_HCE timeout and event.
     */
    suspend fun syncHce(parameters: OperationParameters): Result<Unit> {
        parameters.timeOut = CommandType.SYNC_HCE.timeout()
        return executeSdkCommand(CommandType.SYNC_HCE.timeout()) { point ->
            writeOffer(point, parameters, CommandType.SYNC_HCE)
            // The OperationDetails returned by writeOffer are discarded, so only success or
            // failure reaches the caller.
            Unit
        }
    }

    /**
     * Takes no parameters, so only the coroutine timeout bounds this command.
     */
    suspend fun setNotificationListener(): Result<Unit> =
        executeSdkCommand(CommandType.SET_NOTIFICATION_LISTENER.timeout()) { point ->
            setNotificationListener(point)
        }

    /**
     * Init Sequence
     */
    private suspend fun setUp(point: IServiceEntryPoint) = coroutineScope {
        // Suspends until SetUpSdkReadinessListener resumes the continuation. The listener is the
        // only holder of the continuation, so the call otherwise ends only when the timeout in
        // executeSdkCommand cancels it.
        suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
            val event = createEvent(CommandType.SETUP).apply {
                setMessage("Request Setup")
            }
            // A fresh flag per call, shared with the listener along with the continuation and the
            // event.
            val serviceAlreadyResumed = Ref.BooleanRef()
            Timber.d("Executing SDK Command setUp/setUp")

            point.setSdkReadyListener(
                SetUpSdkReadinessListener(
                    serviceAlreadyResumed,
                    continuation,
                    event,
                    this@UgapDataSource
                )
            )
        }
    }

    /**
     * Used in multiple commands
     */
    internal suspend fun getCardId(
        point: IServiceEntryPoint,
        parameters: ReadParameters
    ): String =
        if (isWatchSelected()) {
            // On the watch path the id comes from the delegate, and an error becomes an empty
            // string instead of an exception.
            getWatchCalypsoId().getOrNull() ?: ""
        } else {
            // The SDK's getCardId is called directly, with no callback. Any exception it throws
            // propagates to executeSdkCommand or readCard.
            coroutineScope { point.getCardId(parameters) }
        }

    /**
     * Get FieldTranslation Sequence
     */
    private fun getFieldTranslationFromSdk(
        point: IServiceEntryPoint,
        fieldToTranslate: String,
        valueToTranslate: String
    ): String {
        // Any exception from the SDK is caught here, and a null or failed result becomes an empty
        // string.
        return runCatching {
            point.getFieldTranslation(fieldToTranslate, valueToTranslate)
        }
            .getOrNull() ?: ""
    }

    /**
     * Get ContractDescription Sequence
     */
    private fun getContractDescriptionFromSdk(
        point: IServiceEntryPoint,
        contractId: Int
    ): Map<String?, Description?> {
        return runCatching {
            // The cast checks only that the value is a Map, so its element types are not verified.
            // A non-Map result throws ClassCastException, which runCatching turns into an empty
            // map.
            point.getContractDescription(contractId) as Map<String?, Description?>
        }.getOrNull() ?: emptyMap()
    }

    /**
     * Get Status Sequence
     */
    private suspend fun getStatus(point: IServiceEntryPoint, parameters: GetStatusParameters) =
        coroutineScope {
            // Resumed by GetStatusCallbackImpl. The parameters are serialised with Gson into the
            // event's "payload" entry before the request is sent.
            suspendCancellableCoroutine { continuation: CancellableContinuation<List<SupportInitStatus>> ->
                val event = createEvent(CommandType.STATUS).apply {
                    setMessage("Request status")
                    addData("payload", GsonHelper.toJson(parameters))
                }
                val serviceAlreadyResumed = Ref.BooleanRef()
                point.getStatus(
                    parameters,
                    GetStatusCallbackImpl(
                    serviceAlreadyResumed,
                    continuation,
                    event,
                    this@UgapDataSource
                )
                )
            }
        }

    /**
     * Get Active Support Sequence
     */
    private suspend fun getActiveSupport(point: IServiceEntryPoint) =
        suspendCancellableCoroutine { continuation: CancellableContinuation<TicketingSupportType> ->
            val event = createEvent(CommandType.STATUS).apply { setMessage("Request active applet") }
            val serviceAlreadyResumed = Ref.BooleanRef()
            point.getActiveApplet(
                ActiveSupportCallback(
                    serviceAlreadyResumed,
                    continuation,
                    event,
                    this@UgapDataSource
                )
            )
        }

    /**
     * Set Active Support Sequence
     */
    private suspend fun setActiveSupport(
        point: IServiceEntryPoint,
        supportType: SetAppletParameters
    ) = suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
        val event = createEvent(CommandType.STATUS).apply {
            setMessage("Set active applet")
            addData("payload", GsonHelper.toJson(supportType))
        }
        val serviceAlreadyResumed = Ref.BooleanRef()
        point.setActiveApplet(
            supportType,
            SetActiveSupportCallback(
                serviceAlreadyResumed,
                continuation,
                this@UgapDataSource,
                event
            )
        )
    }

    /**
     * initialize Sequence
     */

    private suspend fun initialize(
        point: IServiceEntryPoint,
        parameters: InitialisationParameters
    ): List<SupportInitStatus> = coroutineScope {
        // Resumed by InitialisationCallbackImpl. The coroutineScope wrapper makes the suspension a
        // child of this scope, so cancelling the caller cancels the wait.
        suspendCancellableCoroutine { continuation: CancellableContinuation<List<SupportInitStatus>> ->
            val event = createEvent(CommandType.INITIALIZE).apply {
                // Records the SDK version previously stored under "ticketing_sdk_version" so the
                // event shows what was installed before this initialisation.
                addData("previous_sdk_version", context.getKey("ticketing_sdk_version"))
                setMessage("Request initialization")
                addData("payload", GsonHelper.toJson(parameters))
            }
            val serviceAlreadyResumed = Ref.BooleanRef()
            point.initSDK(
                parameters,
                InitialisationCallbackImpl(
                    serviceAlreadyResumed,
                    continuation,
                    event,
                    this@UgapDataSource
                )
            )
        }
    }

    /**
     * Read Card Sequence
     */
    private suspend fun readCard(
        point: IServiceEntryPoint,
        parameters: ReadParameters,
        tries: Int
    ): SupportContent {
        // The SIM or HCE path reads through readCardOnce with the given number of tries. The watch
        // path builds SupportContent from the delegate's read.
        return if (!isWatchSelected()) {
            coroutineScope {
                readCardOnce(parameters, point, tries)
            }
        } else {
            // An Error from the watch read is thrown straight away. A Success is converted inside
            // runCatching, so failures in toCalypsoData or getCardId are caught and rethrown
            // unchanged by getOrElse.
            when (val result = startReadingWatch()) {
                is Result.Error -> {
                    throw result.exception
                }
                is Result.Success -> {
                    runCatching {
                        val calypsoData = result.data.toCalypsoData()
                        // With the watch selected, getCardId asks getWatchCalypsoId, so a failed
                        // lookup yields an empty id rather than an exception.
                        val cardId = getCardId(point, parameters)
                        SupportContent(cardId, calypsoData)
                    }
                }
            }.getOrElse {
                throw it
            }
        }
    }

    /**
     * Get Offers Sequence
     */
    suspend fun getOffers(
        point: IServiceEntryPoint,
        parameters: RetrieveRemoteOfferParameters
    ): List<StifTicketingOffer> = coroutineScope {
        // Public, unlike the other sequences, yet it still needs a bound entry point, which
        // executeSdkCommand normally supplies.
        if (!isWatchSelected()) {
            suspendCancellableCoroutine { continuation: CancellableContinuation<List<StifTicketingOffer>> ->
                val event =
                    createEvent(CommandType.OFFERS, parameters.sourceType, parameters.tag)
                        .apply {
                            setMessage("Retrieve offers for ${parameters.sourceType.name}")
                            addData("payload", parameters.sourceType.name)
                        }
                val serviceAlreadyResumed = Ref.BooleanRef()
                // OffersCallback also receives the parameters, in addition to the continuation,
                // flag and event the other callbacks get.
                point.retrieveRemoteOffer(
                    parameters,
                    OffersCallback(
                        parameters,
                        serviceAlreadyResumed,
                        continuation,
                        event,
                        this@UgapDataSource
                    )
                )
            }
        } else {
            // The watch result is mapped with toStifTicketingOffers so both paths return the same
            // offer type.
            when (val result = getWatchOffers()) {
                is Result.Error -> {
                    throw result.exception
                }
                is Result.Success -> {
                    result.data.toStifTicketingOffers()
                }
            }
        }
    }

    /**
     * Get Info Sequence
     */
    private suspend fun getInfo(point: IServiceEntryPoint, parameters: GetInfoParameters): Info =
        if (!isWatchSelected())
            /**
             * Resumed by InfoCallback, which, unlike most callbacks here, takes the data source
             * before the continuation.
             */
            coroutineScope {
                suspendCancellableCoroutine { continuation: CancellableContinuation<Info> ->
                    val event = createEvent(CommandType.CONFIG).apply {
                        setMessage("Retrieve versions info")
                        addData("payload", GsonHelper.toJson(parameters))
                    }
                    val serviceAlreadyResumed = Ref.BooleanRef()
                    point.getInfo(
                        parameters,
                        InfoCallback(
                            serviceAlreadyResumed,
                            this@UgapDataSource,
                            continuation,
                            event
                        )
                    )
                }
            } else {
                // Watch info is returned as is, and any error is thrown for executeSdkCommand to
                // wrap.
                when (val result = getInfoWatch()) {
                    is Result.Error -> {
                        throw result.exception
                    }
                    is Result.Success -> {
                        result.data
                    }
                }
            }

    /**
     * Refundable Products Sequence
     */
    private suspend fun refundableProducts(
        point: IServiceEntryPoint,
        parameters: RetrieveRefundableProductsParameters
    ): RefundableProductsResponse =
        if (!isWatchSelected())
            coroutineScope {
                suspendCancellableCoroutine { continuation: CancellableContinuation<RefundableProductsResponse> ->
                    val event =
                        createEvent(
                            CommandType.REFUNDABLE_PRODUCTS,
                            parameters.sourceType,
                            parameters.tag
                        ).apply {
                            setMessage("Retrieve refundable products for ${parameters.sourceType.name}")
                            addData("payload", parameters.sourceType.name)
                        }
                    val serviceAlreadyResumed = Ref.BooleanRef()
                    point.retrieveRefundableProducts(
                        parameters,
                        RefundableProductsCallback(
                            serviceAlreadyResumed,
                            continuation,
                            event,
                            this@UgapDataSource
                        )
                    )
                }
            } else {
            // Only the savCode reaches the watch delegate; the source type and tag are used only
            // on the SDK path.
            val savCode = parameters.savCode
            when (val result = getWatchRefundableProducts(savCode)) {
                is Result.Error -> {
                    throw result.exception
                }
                is Result.Success -> {
                    result.data
                }
            }
        }

    /**
     * Request Dump Sequence
     */
    private suspend fun requestDump(point: IServiceEntryPoint, parameters: ReadParameters): CardDump {
        // Dumps read from the source named by parameters.sourceType, which is also logged as the
        // payload.
        return coroutineScope {
            suspendCancellableCoroutine { continuation: CancellableContinuation<CardDump> ->
                val event = createEvent(
                    CommandType.DUMP,
                    parameters.sourceType,
                    parameters.tag
                ).apply {
                    setMessage("Request dump of ${parameters.sourceType.name}")
                    addData("payload", parameters.sourceType.name)
                }
                val serviceAlreadyResumed = Ref.BooleanRef()
                point.startDump(
                    parameters,
                    RequestDumpCallback(
                        serviceAlreadyResumed,
                        continuation,
                        event,
                        this@UgapDataSource
                    )
                )
            }
        }
    }

    /**
     * Request Pending Operations Sequence
     */
    private suspend fun pendingOperation(
        point: IServiceEntryPoint,
        parameters: RetrievePendingOperationsParameters
    ): PendingOperation =
        if (!isWatchSelected())
            /**
             * Not wrapped in coroutineScope, unlike getStatus or initialize; the suspension still
             * follows the caller's cancellation.
             */
            suspendCancellableCoroutine { continuation: CancellableContinuation<PendingOperation> ->
                val event =
                    createEvent(
                        CommandType.PENDING,
                        parameters.sourceType,
                        parameters.tag
                    ).apply {
                        setMessage("Retrieve pending operation on ${parameters.sourceType.name}")
                        addData("payload", parameters.sourceType.name)
                    }
                val serviceAlreadyResumed = Ref.BooleanRef()
                point.retrievePendingOperations(
                    parameters,
                    PendingOperationCallback(
                        serviceAlreadyResumed,
                        continuation,
                        event,
                        this@UgapDataSource
                    )
                )
            }
        else
            when (val result = getPendingWatch()) {
                is Result.Error -> {
                    // Watch failures are thrown as is, so executeSdkCommand reports them as
                    // Result.Error with the delegate's exception.
                    throw result.exception
                }
                is Result.Success -> {
                    result.data
                }
            }

    /**
     * Refund Offers Sequence
     */
    private suspend fun refundOffer(
        point: IServiceEntryPoint,
        parameters: RefundOperationParameters
    ): Unit =
        if (!isWatchSelected()) {
            // Resumed by RefundOfferCallback. The event records the source type name as its
            // payload.
            suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
                val event =
                    createEvent(
                        CommandType.REFUND,
                        parameters.sourceType,
                        parameters.tag
                    ).apply {
                        setMessage("Refund offer on ${parameters.sourceType.name}")
                        addData("payload", parameters.sourceType.name)
                    }
                val serviceAlreadyResumed = Ref.BooleanRef()
                point.startRefundOperation(
                    parameters,
                    RefundOfferCallback(
                        serviceAlreadyResumed,
                        continuation,
                        this@UgapDataSource,
                        event
                    )
                )
            }
        } else {
            // The watch refund needs only the operation id; the rest of the parameters are
            // ignored.
            val operationId = parameters.operationId
            when (val result = refundWatchOffer(operationId)) {
                is Result.Error -> {
                    throw result.exception
                }
                is Result.Success -> {
                    result.data
                }
            }
        }

    /**
     * Start load Operation Sequence
     */
    private suspend fun writeOffer(
        point: IServiceEntryPoint,
        parameters: OperationParameters,
        commandType: CommandType
    ): OperationDetails =
        if (!isWatchSelected())
            /**
             * Resumed by WriteOfferCallback, which also receives commandType, so WRITE_OFFER and
             * SYNC_HCE can be told apart.
             */
            suspendCancellableCoroutine { continuation: CancellableContinuation<OperationDetails> ->
                val event =
                    createEvent(
                        commandType,
                        parameters.sourceType,
                        parameters.tag
                    ).apply {
                        // The message uses the enum's toString, so the log reads like "WRITE_OFFER
                        // on " followed by the source name.
                        setMessage("$commandType on ${parameters.sourceType.name}")
                        // The payload joins the source type name and the operation id with an
                        // underscore.
                        addData("payload", parameters.sourceType.name + "_" + parameters.operationId)
                    }
                val serviceAlreadyResumed = Ref.BooleanRef()
                point.startLoadOperation(
                    parameters,
                    WriteOfferCallback(
                        commandType,
                        serviceAlreadyResumed,
                        continuation,
                        this@UgapDataSource,
                        event
                    )
                )
            }
        else {
            // The watch load runs by operation id through the delegate, and its OperationDetails
            // are returned directly.
            val operationId = parameters.operationId
            when (val result = startLoadOperationWatch(operationId)) {
                is Result.Error -> {
                    throw result.exception
                }
                is Result.Success -> {
                    result.data
                }
            }
        }

    /**
     * Set Hce Notification Listener Sequence
     */
    private suspend fun setNotificationListener(point: IServiceEntryPoint) =
        suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
            createEvent(CommandType.SET_NOTIFICATION_LISTENER)
            // SetNotificationListenerCallback gets only the flag and the continuation, with no
            // event.
            val serviceAlreadyResumed = Ref.BooleanRef()
            Timber.d("Executing SDK Command SET_NOTIFICATION_LISTENER")

            point.setHCENotificationListener(
                SetNotificationListenerCallback(
                    serviceAlreadyResumed,
                    continuation
                )
            )
        }

    /**
     * Bind The SDK Service
     */
    private suspend fun bindService(): Pair<ServiceConnection, IServiceEntryPoint> =
        suspendCancellableCoroutine { continuation ->
            val connection: ServiceConnection = object : ServiceConnection {
                // Guards against resuming the continuation twice, because Android can call
                // onServiceConnected again after the service restarts.
                var serviceAlreadyResumed: Boolean = false

                // Left empty, so a dead or disconnected service leaves the stale pair in _service
                // until setUp calls unbindService.
                override fun onBindingDied(name: ComponentName?) {
                }

                override fun onServiceDisconnected(name: ComponentName) {
                }

                override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                    // Only the SDK's LocalBinder is accepted. Any other binder is ignored and the
                    // command waits until the timeout.
                    if (binder is ServiceEntryPoint.LocalBinder && !serviceAlreadyResumed) {
                        // The pair is cached before resuming, so commands started after this reuse
                        // the binding instead of binding again.
                        Pair(this, binder.service).also {
                            _service = it
                            serviceAlreadyResumed = true
                            continuation.resume(it)
                        }
                    }
                }
            }

            val bindIntent =
                Intent(context, ServiceEntryPoint::class.java).apply {
                    // The stored "UGAP_ENV" takes precedence over the derived default. A stored
                    // name that is not an Environment constant makes valueOf throw, which
                    // executeSdkCommand returns as Result.Error.
                    val env = preferences.getString("UGAP_ENV", provideDefaultEnv())
                        ?: provideDefaultEnv()
                    // The configuration key is looked up for the same environment that is sent as
                    // "ENVIRONMENT", so the two extras always agree.
                    putExtra("CONFIGURATION_KEY", configurationKeyProvider.provideKeyForEnv(Environment.valueOf(env)))
                    putExtra("ENVIRONMENT", env)
                }

            // The boolean result is ignored. If binding cannot start, no callback arrives and the
            // command ends at its timeout.
            context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
        }

    /**
     * Derives the SDK environment name from the configured server address, with the custom address
     * preference falling back to the initial server string.
     */
    private fun provideDefaultEnv(): String {
        val currentEnvironment = endpointProvider.provideCurrentEnv(
            context,
            preferences.getString(
                "KEY_ADDRESS_IP_CUSTOM_2",
                context.getString(R.string.server_address_initial)
            ) ?: context.getString(R.string.server_address_initial)
        )
        // Both DEV and QA map to QA2, so those two backends share one SDK environment. PPROD maps
        // to PRP and PROD maps to PROD.
        val environment = when (currentEnvironment) {
            Environments.DEV -> Environment.QA2
            Environments.QA -> Environment.QA2
            Environments.PPROD -> Environment.PRP
            Environments.PROD -> Environment.PROD
        }
        return environment.name
    }

    /**
     * Unbind The SDK Service
     */
    private fun unbindService() {
        // Unbinding uses the stored connection object, which must be the same one passed to
        // context.bindService.
        _service?.run {
            context.unbindService(first)
        }
        // Cleared even when nothing was bound, so the next executeSdkCommand always calls
        // bindService.
        _service = null
    }

    /**
     * Execute the SDK Service
     * The SDK Service must be bound prior to using it
     */
    private suspend fun <T : Any> executeSdkCommand(timeout: Int, action: suspend (IServiceEntryPoint) -> T): Result<T> {
        return try {
            // The timeout is given in seconds, and two more are added before converting to
            // milliseconds. For example, 30 becomes (30 + 2) * 1000 = 32000 ms. Most callers also
            // pass the same value to the SDK through timeOut, so the SDK's own timeout can fire
            // first and this one acts as a backstop.
            val result = withTimeout((timeout + 2) * 1000L) {
                // The service is bound lazily on the first command and the cached pair is reused
                // afterwards. The binding runs within the timeout, so a bind that never connects
                // or throws also ends in a Result.Error.
                val serviceFromSdk = _service ?: bindService()
                // The action runs inside withTimeout, so a callback that never resumes its
                // continuation is cancelled when the limit is reached.
                executeSdkCommandResult(serviceFromSdk, action)
            }

            result
        } catch (exception: Exception) {
            // Only the timeout raised by withTimeout becomes a TIMEOUT UgapException. Every other
            // exception, including those thrown by watch paths or valueOf, is returned as it was
            // thrown.
            if (exception is TimeoutCancellationException) {
                Timber.d("Timeout from the IS Data source")
                Result.Error(
                    UgapException.Builder(Failure.TIMEOUT).build()
                )
            } else {
                Timber.d("Error in the executeSdkCommand $exception")
                Result.Error(
                    exception
                )
            }
        }
    }

    /**
     * Create ISLoggerEvent
     */
    internal fun createEvent(
        command: CommandType,
        sourceType: SourceType? = null,
        tag: Tag? = null,
        calypsoId: String? = "N/A"
    ) =
        sdkLogger.createEventForCommand(
            command,
            sdkInfo
        ).apply {
            // The default environment is recomputed on each event, even when the preference
            // overrides it.
            val env = provideDefaultEnv()
            if (tag != null) {
                // Tag inspection writes into this event, since the receiver of apply is passed in.
                sdkLogger.checkTag(tag, this)
            }
            // A null source type is added as null data, as happens for setup, status and config
            // events.
            addData("source", sourceType?.name)
            addData("calypso_id", calypsoId)
            addData("sdk_environment", preferences.getString("UGAP_ENV", env) ?: env)
        }

    private fun isWatchSelected(): Boolean {
        // REMOTE_ESE is the support that routes sequences to the watch delegate. SIM and any other
        // type use the SDK service.
        return getSelectedSupport() == TicketingSupportType.REMOTE_ESE
    }

    private fun getSelectedSupport(): TicketingSupportType {
        val supportValue = context.getSharedString(
            key = "selected_support",
            defaultValue = null
        )
        // With no stored value the support defaults to "SIM". A stored string that is not a
        // TicketingSupportType constant makes valueOf throw IllegalArgumentException.
        return TicketingSupportType.valueOf(supportValue ?: "SIM")
    }

    companion object {
        private const val key = "YOUR_UGAP_KEY"
    }
}
