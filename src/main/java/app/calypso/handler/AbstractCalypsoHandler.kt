/*
 * Runs Calypso card operations for one source type and turns their outcomes into flow-step
 * notifications and reported events. Each start or send method reads the card id stored for the
 * current source type and ends the step fatally when it is empty. Otherwise it waits for
 * MelrodexManager to supply the initialized SE type, then creates a fresh CardDataOperations,
 * CardValidator or CalypsoOperationStarter with this handler as listener. Those workers answer
 * through the listener overrides below, which report an event and then finish the step, pass on a
 * failure with its cause, or end the step fatally. Shared state is operationParams, callback,
 * isoDep, the persisted installation status and id, and CardSessionHolder.session.
 */
package app.calypso.handler

import android.nfc.tech.IsoDep
import android.os.RemoteException
import app.calypso2.ExternalCardReader
import app.card.CalypsoOperationStarter
import app.card.CardDataOperations
import app.card.CardValidator
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.schedule.OperationDetails
import app.schedule.OperationDetailsRequest
import app.sdkutils.EventReporter
import app.sdkutils.SecureElementConfig
import app.session2.CardSessionHolder
import calypso.reader.model.ApduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import com.cysafen.sdk.ugap.common.entrypoint.CardInstallationStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import flow.service.AbstractFlowService
import java.io.IOException
import java.math.BigInteger
import selrevik.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import sdk.startup.FlowStep
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.common.events.EventType

internal abstract class AbstractCalypsoHandler : FlowStep, CardDataOperations.CardDataListener,
    CardValidator.CardValidationListener, CalypsoOperationStarter.CalypsoOperationListener {
    /**
     * Stays unassigned until set from outside; onValidateError closes it only after checking
     * isInitialized, so reading it before assignment throws.
     */
    lateinit var isoDep: IsoDep
    var sessionFlag: Byte = -114
    var protocolId: Byte = 4
    var operationParams: OperationParameters
    var sourceId: String? = null
    var callback: OperationCallback
    var savCode: String? = null

    /**
     * Both constructors store the same values and differ only in whether a flow service is handed
     * to the superclass; sourceId takes the operation id, not the source type.
     */
    constructor(params: OperationParameters, callback: OperationCallback, savCode: String?) : super(
        params.sourceType
    ) {
        this.operationParams = params
        srcType = params.sourceType
        sourceId = params.operationId
        this.callback = callback
        this.savCode = savCode
    }

    constructor(
        params: OperationParameters, callback: OperationCallback, flowService: AbstractFlowService, savCode: String?
    ) : super(params.sourceType, flowService) {
        this.operationParams = params
        srcType = params.sourceType
        sourceId = params.operationId
        this.callback = callback
        this.savCode = savCode
    }

    // Whether the card of the current source type has finished its installation
    val isCardInitialized: Boolean
        get() {
            // Reads the persisted installation status for the current source type under
            // "CARD_STATUS_INSTALLATION", defaulting to NOT_INITIALIZED, and checks it against the
            // statuses that count as ready for that type. For example, ESE with
            // INITIALIZED_MULTI_INSTANCES gives true, while SIM with INITIALIZED_ESE gives false.
            // Any other or null source type gives false, and so does any exception during the
            // lookup.
            var isCardInitialized: Boolean
            return try {
                when (this.getSourceType()) {
                    SourceType.SIM -> {
                        val cardStatus2 = PreferenceStore.getObjectInDb(
                            "SIM",
                            "CARD_STATUS_INSTALLATION",
                            CardInstallationStatus::class.java,
                            CardInstallationStatus.NOT_INITIALIZED
                        )
                        isCardInitialized = listOf(
                            CardInstallationStatus.INITIALIZED_UICC,
                            CardInstallationStatus.INITIALIZED_MULTI_INSTANCES
                        ).contains(
                            cardStatus2
                        )
                        isCardInitialized
                    }

                    SourceType.ESE -> {
                        val cardStatus1 = PreferenceStore.getObjectInDb(
                            "ESE",
                            "CARD_STATUS_INSTALLATION",
                            CardInstallationStatus::class.java,
                            CardInstallationStatus.NOT_INITIALIZED
                        )
                        isCardInitialized = listOf(
                            CardInstallationStatus.INITIALIZED_ESE,
                            CardInstallationStatus.INITIALIZED_MULTI_INSTANCES
                        ).contains(
                            cardStatus1
                        )
                        isCardInitialized
                    }

                    SourceType.HCE -> {
                        val cardStatus = PreferenceStore.getObjectInDb(
                            "HCE",
                            "CARD_STATUS_INSTALLATION",
                            CardInstallationStatus::class.java,
                            CardInstallationStatus.NOT_INITIALIZED
                        )
                        isCardInitialized = listOf(CardInstallationStatus.INITIALIZED_HCE)
                            .contains(cardStatus)
                        isCardInitialized
                    }

                    SourceType.EXTERNAL_CARD -> {
                        val cardStatus = PreferenceStore.getObjectInDb(
                            "EXTERNAL_CARD",
                            "CARD_STATUS_INSTALLATION",
                            CardInstallationStatus::class.java,
                            CardInstallationStatus.NOT_INITIALIZED
                        )
                        // An external card also needs a live session, so an installed card with
                        // CardSessionHolder.session null still reads as not initialized.
                        isCardInitialized =
                            listOf(CardInstallationStatus.INITIALIZED_EXTERNAL_CARD).contains(cardStatus) &&
                                CardSessionHolder.session != null
                        isCardInitialized
                    }

                    else -> false
                }
            } catch (e: Exception) {
                false
            }
        }

    override fun onStarted(message: DeliverResponse) {
        EventReporter.sendEvent(
            EventType.START_OPERATION, null, null, null, this.getSourceType(), null, null, null, false
        )
    }

    @Throws(RemoteException::class, IOException::class)
    override fun onValidated(message: OperationDetailsRequest) {
        EventReporter.sendEvent(
            EventType.VALIDATE_OPERATION, null, null, null, this.getSourceType(), null, null, null, false
        )
        // The callback receives the operation details before notifyDone ends the step, so
        // listeners see the final status while the step is still active.
        callback.onStatusChanged(OperationDetails().fromRequest(message))
        notifyDone()
    }

    fun sendApdus(operationId: String, apduClientResponses: List<ApduClientResponse>) {
        // The stored id is required to end the operation. The current source type must be
        // non-null, or the !! throws before any error is reported.
        val calypsoId = PreferenceStore.getStringInDb(
            this.getSourceType()!!.name, "CALYPSO_ID", ""
        )
        if (calypsoId == "") {
            notifyFatalError(EntryPoint.DIFFERENT_CALYPSO_ID_ERROR)
            return
        } else {
            // Work continues only inside the callback, so nothing is sent until the SE type is
            // known. The base URL comes from mapping the source type and SE type together.
            MelrodexManager.getSeTypeInitialized { seType: SEType ->
                val cardDataOperations = CardDataOperations()
                cardDataOperations.setListener(this@AbstractCalypsoHandler)
                val environment = SecureElementConfig.mapSeType(operationParams.sourceType, seType)
                // The stored id is parsed as hexadecimal, so "1A" is sent as 26. Outcomes come
                // back through this handler's CardDataListener methods.
                cardDataOperations.deliverApdus(
                    environment.baseUrl, BigInteger(calypsoId, 16), apduClientResponses, operationId
                )
            }
        }
    }

    /**
     * Follows the same id check and SE-type wait as sendApdus, but hands the APDU responses to a
     * CardValidator. Results arrive through this handler's validation callbacks.
     */
    fun startSendApdus(operationId: String, apduClientResponses: List<ApduClientResponse>) {
        val calypsoId = PreferenceStore.getStringInDb(
            this.getSourceType()!!.name, "CALYPSO_ID", ""
        )
        if (calypsoId == "") {
            notifyFatalError(EntryPoint.DIFFERENT_CALYPSO_ID_ERROR)
            return
        } else {
            MelrodexManager.getSeTypeInitialized { seType: SEType ->
                val cardValidator = CardValidator()
                cardValidator.setListener(this@AbstractCalypsoHandler)
                val environment = SecureElementConfig.mapSeType(operationParams.sourceType, seType)
                cardValidator.validate(
                    environment.baseUrl, BigInteger(calypsoId, 16), apduClientResponses, operationId
                )
            }
        }
    }


    /**
     * Uses the savCode argument, which shadows the property of the same name, so the property is
     * not used here.
     */
    fun startSendApdusWithSav(
        operationId: String, apduClientResponses: List<ApduClientResponse>, savCode: String
    ) {
        val calypsoId = PreferenceStore.getStringInDb(
            this.getSourceType()!!.name, "CALYPSO_ID", ""
        )
        if (calypsoId == "") {
            notifyFatalError(EntryPoint.DIFFERENT_CALYPSO_ID_ERROR)
            return
        } else {
            MelrodexManager.getSeTypeInitialized { seType: SEType ->
                val cardValidator = CardValidator()
                cardValidator.setListener(this@AbstractCalypsoHandler)
                val environment = SecureElementConfig.mapSeType(operationParams.sourceType, seType)
                cardValidator.validateWithSavCode(
                    environment.baseUrl, BigInteger(calypsoId, 16), apduClientResponses, operationId, savCode
                )
            }
        }
    }

    fun sendOperationApdus(
        operationId: String, operationType: OperationType, apduClientResponses: List<ApduClientResponse>
    ) {
        // Reads the id through the typed getObjectInDb lookup rather than getStringInDb. An empty
        // result still counts as missing.
        val calypsoId = PreferenceStore.getObjectInDb(
            this.getSourceType()!!.name,
            "CALYPSO_ID",
            String::class.java,
            ""
        )
        if (calypsoId == "") {
            notifyFatalError(EntryPoint.DIFFERENT_CALYPSO_ID_ERROR)
            return
        } else {
            MelrodexManager.getSeTypeInitialized { seType: SEType ->
                val cardDataOperations = CardDataOperations()
                cardDataOperations.setListener(this@AbstractCalypsoHandler)

                // The fixed "SE" label takes the place of an environment base URL, and the
                // operation type is passed through to the record fetch.
                cardDataOperations.fetchDataRecord(
                    "SE", BigInteger(calypsoId, 16), apduClientResponses, operationId, operationType
                )
            }
        }
    }

    /**
     * The event is reported as START_OPERATION with the error flag set. Only SIS_ERROR keeps its
     * cause through notifyFailureWithCause, and every other failure ends the step fatally.
     */
    override fun onError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        EventReporter.sendEvent(
            EventType.START_OPERATION, message, null, failure, this.getSourceType(), null, null, null, true
        )
        if (failure == EntryPoint.SIS_ERROR) {
            notifyFailureWithCause(failure, cause)
        } else {
            notifyFatalError(failure)
        }
    }

    @Throws(IOException::class)
    override fun onValidateError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        // Logs the failure first, then reports it as a VALIDATE_OPERATION error event.
        logMessage("validateError " + message + ", " + failure.name + ", " + cause.name)
        EventReporter.sendEvent(
            EventType.VALIDATE_OPERATION, message, null, failure, this.getSourceType(), null, null, null, true
        )
        // The lateinit check keeps this path from throwing when no IsoDep was ever assigned.
        if (this::isoDep.isInitialized) {
            isoDep.close()
        }
        // Reject the card when it is not the one of the current session
        operationParams.tag?.let {
            val calypsoId = ExternalCardReader.getCalypsoId(it)
            if (CardSessionHolder.session != null && calypsoId != null) {
                // The session keeps the card id in decimal, so the tag's hexadecimal id is
                // converted before comparing. For example, a tag id "0A" matches a session cardId
                // "10".
                if (CardSessionHolder.session!!.cardId != BigInteger(calypsoId, 16).toString()) {
                    // A mismatch is reported through onError as DIFFERENT_CALYPSO_ID_ERROR. The
                    // return then skips reporting the original validation failure, so only one
                    // error notification goes out.
                    onError(
                        "Card IDs don't match." + " Have : " + BigInteger(calypsoId, 16)
                                + " Expected : " + CardSessionHolder.session!!.cardId,
                        EntryPoint.DIFFERENT_CALYPSO_ID_ERROR,
                        EntryPointCallback.UNKNOWN
                    )
                    return
                }
            }
        }

        // Reached when there is no tag, no session, no readable id, or the ids match. The original
        // failure is then classified the same way as in onError.
        if (failure == EntryPoint.SIS_ERROR) {
            notifyFailureWithCause(failure, cause)
        } else {
            notifyFatalError(failure)
        }
    }

    /**
     * Same classification as onError, but the event is tagged DELIVER_OPERATION.
     */
    override fun onDeliverError(message: String?, failure: EntryPoint, cause: EntryPointCallback) {
        EventReporter.sendEvent(
            EventType.DELIVER_OPERATION, message, null, failure, this.getSourceType(), null, null, null, true
        )
        if (failure == EntryPoint.SIS_ERROR) {
            notifyFailureWithCause(failure, cause)
        } else {
            notifyFatalError(failure)
        }
    }

    /**
     * Unlike the send methods, the id lookup happens inside the SE-type callback and inside a try
     * block. Any exception, including a null source type or an id that is not valid hexadecimal,
     * ends the step with UNAUTHORIZED_OPERATION rather than a parsing error.
     */
    fun startReadCalypsoId(operationId: String) {
        MelrodexManager.getSeTypeInitialized { seType: SEType ->
            try {
                val calypsoId = PreferenceStore.getStringInDb(
                    this.getSourceType()!!.name, "CALYPSO_ID", ""
                )
                if (calypsoId == "") {
                    notifyFatalError(EntryPoint.DIFFERENT_CALYPSO_ID_ERROR)
                } else {
                    val calypsoOperationStarter = CalypsoOperationStarter()
                    calypsoOperationStarter.setListener(this@AbstractCalypsoHandler)
                    // The starter receives the id as a decimal string, so a stored "FF" is sent as
                    // "255", together with the mapped base URL.
                    calypsoOperationStarter.startOperation(
                        BigInteger(calypsoId, 16).toString(),
                        SecureElementConfig.mapSeType(operationParams.sourceType, seType).baseUrl,
                        operationId
                    )
                }
            } catch (e: Exception) {
                notifyFatalError(EntryPoint.UNAUTHORIZED_OPERATION)
            }
        }
    }

    /**
     * Mirrors startReadCalypsoId, but calls startOperationWithType with the operation type and
     * passes no base URL. The seType from the callback is not used in this path.
     */
    fun startReadWithType(operationId: String, operationType: OperationType) {
        MelrodexManager.getSeTypeInitialized { seType: SEType ->
            try {
                val calypsoId = PreferenceStore.getObjectInDb(
                    this.getSourceType()!!.name,
                    "CALYPSO_ID",
                    String::class.java,
                    ""
                )
                if (calypsoId == "") {
                    notifyFatalError(EntryPoint.DIFFERENT_CALYPSO_ID_ERROR)
                } else {
                    val calypsoOperationStarter = CalypsoOperationStarter()
                    calypsoOperationStarter.setListener(this@AbstractCalypsoHandler)

                    calypsoOperationStarter.startOperationWithType(
                        BigInteger(calypsoId, 16).toString(), operationId, operationType
                    )
                }
            } catch (e: Exception) {
                notifyFatalError(EntryPoint.UNAUTHORIZED_OPERATION)
            }
        }
    }
}
