/*
 * Runs the remote start, deliver and validate steps of a card operation and turns their outcomes
 * into the flow step's result. Each request method reads the card id stored under CALYPSO_ID for
 * the current source type and converts it from hex. It then creates a Start, Deliver or Validate
 * presenter, registers this instance as its listener, and sends the id, usually with the secure
 * element target. Presenters answer through the success and error overrides at the end, which log
 * an event and then end the step with notifyResult or notifyFatalError. The constructors must set
 * params, sourceType and callback before any request method runs, because every path reads them.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.tech.IsoDep
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.Status
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.extension.hexStringToByteArray
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.flow.step.AbstractFlowStep
import com.cysafen.sdk.ugap.common.util.MetadataHelper
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.strategy.ExternalCardReader
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverScriptCommand
import com.cysafen.sdk.ugap.start.operation.card.entity.apduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate
import com.cysafen.sdk.ugap.start.operation.card.http.DeliverPresenter
import com.cysafen.sdk.ugap.start.operation.card.http.StartPresenter
import com.cysafen.sdk.ugap.start.operation.card.http.ValidatePresenter
import com.cysafen.sdk.ugap.start.operation.card.model.ContextStartOperation
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import java.math.BigInteger

/**
 * Subclasses supply secureChannelClass. Implementing all three listener interfaces lets each
 * presenter created below report back to this same instance.
 */
abstract class AbstractStartOperationManager : AbstractFlowStep, DeliverPresenter.DeliverListener,
    ValidatePresenter.ValidateListener, StartPresenter.StartListener {
    /**
     * Nothing here assigns isoDep. validateError closes it only after checking isInitialized, so
     * an unassigned connection is skipped rather than throwing.
     */
    lateinit var isoDep: IsoDep

    /**
     * Becomes the first byte of the header built in buildCloseSecureSessionCommand. The other four
     * header bytes are the private fields below.
     */
    abstract val secureChannelClass: Byte
    private var CLOSE_SECURE_CHANNEL_INS: Byte = 0x8E.toByte()
    private var CLOSE_SECURE_CHANNEL_P1: Byte = 0x00
    private var CLOSE_SECURE_CHANNEL_P2: Byte = 0x00
    /**
     * The length byte is fixed at 4 whatever the size of the signature later appended to the
     * header.
     */
    private var CLOSE_SECURE_CHANNEL_LENGTH: Byte = 0x04

    protected lateinit var params: OperationParameters
    lateinit var operationId: String
    protected lateinit var callback: OperationCallback
    /**
     * Set by the constructors, but the request overloads that take a savCode use their argument,
     * not this field.
     */
    var savCode: String? = null

    /**
     * Both constructors copy the same fields. This one also hands flowService to the superclass,
     * and sourceType is then assigned again from params.
     */
    constructor(
        params: OperationParameters,
        callback: OperationCallback,
        flowService: AbstractFlowService,
        savCode: String?
    ) : super(params.sourceType, flowService) {
        this.params = params
        this.sourceType = params.sourceType
        this.operationId = params.operationId
        this.callback = callback
        this.savCode = savCode
    }
    constructor(params: OperationParameters, callback: OperationCallback, savCode: String?) : super(params.sourceType) {
        this.params = params
        this.sourceType = params.sourceType
        this.operationId = params.operationId
        this.callback = callback
        this.savCode = savCode
    }

    /**
     * The result is the 5 header bytes followed by samlHalfSign unchanged. A 4-byte signature
     * gives a 9-byte command.
     */
    fun buildCloseSecureSessionCommand(samlHalfSign: ByteArray): ByteArray {
        val header = byteArrayOf(secureChannelClass, CLOSE_SECURE_CHANNEL_INS,
                CLOSE_SECURE_CHANNEL_P1, CLOSE_SECURE_CHANNEL_P2, CLOSE_SECURE_CHANNEL_LENGTH)
        return header + samlHalfSign
    }

    /**
     * The id check happens inside the SE-type callback. An empty id ends the step with
     * DIFFERENT_CALYPSO_ID_ERROR and never reaches the presenter. Any exception inside the try,
     * such as a non-hex id or a null sourceType, is reported as UNAUTHORIZED_OPERATION.
     */
    fun start(operationId: String) {
        UICCService.getSeTypeInitialized {seType ->
            try {
                val id = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
                if (id == "") {
                    notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
                    return@getSeTypeInitialized
                }

                // The stored id is hex and is sent as a decimal string. For example, "1A" is sent
                // as "26".
                StartPresenter().apply {
                    inject(this@AbstractStartOperationManager)
                }.start(BigInteger(id, 16).toString(), MetadataHelper.getSeTarget(params.sourceType, seType).value, operationId)
            } catch (e: Exception) {
                notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            }
        }
    }

    /**
     * Reads the id with getObject instead of getString and ignores seType. It sends the decimal id
     * with the operation type to startSe, and the same empty-id and exception handling applies.
     */
    fun startSeOperation(operationId: String, operationType: OperationType) {
        UICCService.getSeTypeInitialized {seType ->
            try {
                val id =
                    DbManager.getObject(sourceType!!.name, DbKey.CALYPSO_ID.name, String::class.java, "")

                if (id == "") {
                    notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
                    return@getSeTypeInitialized
                }

                StartPresenter().apply {
                    inject(this@AbstractStartOperationManager)
                }.startSe(BigInteger(id, 16).toString(), operationId, operationType)
            } catch (e: Exception) {
                notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            }
        }
    }

    /**
     * Same path as start(operationId), with savCode passed through to the presenter.
     */
    fun start(operationId: String, savCode: String) {
        UICCService.getSeTypeInitialized {seType ->
            try {
                val id = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
                if (id == "") {
                    notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
                    return@getSeTypeInitialized
                }

                StartPresenter().apply {
                    inject(this@AbstractStartOperationManager)
                }.start(BigInteger(id, 16).toString(), MetadataHelper.getSeTarget(params.sourceType, seType).value, operationId, savCode)
            } catch (e: Exception) {
                notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            }
        }
    }

    /**
     * The empty-id check runs before waiting for the SE type. This method has no try/catch, so a
     * null sourceType or a non-hex id is not turned into a Failure here. The target is the literal
     * "SE" instead of getSeTarget, and the id is passed as a BigInteger.
     */
    fun getDataRecord(operationId: String, operationType: OperationType, apduClientResponses: List<apduClientResponse>) {
        val id =
            DbManager.getObject(sourceType!!.name, DbKey.CALYPSO_ID.name, String::class.java, "")

        if (id == "") {
            notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
            return
        }

        UICCService.getSeTypeInitialized {seType ->
            DeliverPresenter().apply {
                inject(this@AbstractStartOperationManager)
            }.getDataRecord("SE", BigInteger(id, 16), apduClientResponses, operationId, operationType)
        }

    }

    /**
     * An empty id ends the step at once, without waiting for the SE type. Otherwise the presenter
     * receives the target, the id as a BigInteger and the APDU responses, and failures come back
     * through deliverError.
     */
    fun deliver(operationId: String, apduClientResponses: List<apduClientResponse>) {
        val id = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
        if (id == "") {
            notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
            return
        }
        UICCService.getSeTypeInitialized { seType ->
            DeliverPresenter().apply {
                inject(this@AbstractStartOperationManager)
            }.deliver(MetadataHelper.getSeTarget(params.sourceType, seType).value, BigInteger(id, 16), apduClientResponses, operationId)
        }
    }

    /**
     * Same as the two-argument deliver, with savCode forwarded.
     */
    fun deliver(operationId: String, apduClientResponses: List<apduClientResponse>, savCode: String) {
        val id = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
        if (id == "") {
            notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
            return
        }
        UICCService.getSeTypeInitialized { seType ->
            DeliverPresenter().apply {
                inject(this@AbstractStartOperationManager)
            }.deliver(MetadataHelper.getSeTarget(params.sourceType, seType).value, BigInteger(id, 16), apduClientResponses, operationId, savCode)
        }
    }

    /**
     * Sends the APDU responses for validation. The outcome arrives at validateSuccess or
     * validateError.
     */
    fun validate(operationId: String, apduClientResponses: List<apduClientResponse>) {
        val id = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
        if (id == "") {
            notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
            return
        }
        UICCService.getSeTypeInitialized { seType ->
            ValidatePresenter().apply {
                inject(this@AbstractStartOperationManager)
            }.validate(MetadataHelper.getSeTarget(params.sourceType, seType).value, BigInteger(id, 16), apduClientResponses, operationId)
        }
    }

    /**
     * Same as the two-argument validate, with savCode forwarded.
     */
    fun validate(operationId: String, apduClientResponses: List<apduClientResponse>, savCode: String) {
        val id = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
        if (id == "") {
            notifyFatalError(Failure.DIFFERENT_CALYPSO_ID_ERROR)
            return
        }
        UICCService.getSeTypeInitialized { seType ->
            ValidatePresenter().apply {
                inject(this@AbstractStartOperationManager)
            }.validate(MetadataHelper.getSeTarget(params.sourceType, seType).value, BigInteger(id, 16), apduClientResponses, operationId, savCode)
        }
    }

    /**
     * Each command becomes its header bytes followed by its dataIn bytes, and the list order is
     * kept. For example, header "00A40400" with dataIn "3F00" gives the 6 bytes 00 A4 04 00 3F 00.
     * An empty list gives an empty list.
     */
    fun generateScript(listDeliverCommand: ArrayList<DeliverScriptCommand>): ArrayList<ByteArray> {
        var result = arrayListOf<ByteArray>()
        listDeliverCommand.forEach { command ->
            val sAPDU = command.header.hexStringToByteArray() + command.dataIn.hexStringToByteArray()
            result.add(sAPDU)
        }

        return result
    }

    /**
     * Builds the same bytes as generateScript but wraps each one in a CommandApdu for the
     * external-card path.
     */
    fun generateExtCardScript(listDeliverCommand: ArrayList<DeliverScriptCommand>): ArrayList<CommandApdu> {
        var result = arrayListOf<CommandApdu>()

        listDeliverCommand.forEach { command ->
            val commandApdu =
                command.header.hexStringToByteArray() + command.dataIn.hexStringToByteArray()
            result.add(CommandApdu(commandApdu))
        }

        return result
    }

    /**
     * Returns true only when the stored installation status for the current source type is in that
     * type's accepted set. A missing status defaults to NOT_INITIALIZED and so gives false. A null
     * sourceType, an unmatched status or any exception also gives false.
     */
    fun isContextCommercialOfferReady(): Boolean {
        try {
            when (sourceType) {

                SourceType.SIM -> {
                    val cardStatus = DbManager.getObject(SourceType.SIM.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
                    // SIM accepts both the UICC status and the multi-instance status.
                    if (listOf(Status.INITIALIZED_UICC, Status.INITIALIZED_MULTI_INSTANCES).contains(cardStatus)) {
                        return true
                    }
                }
                SourceType.ESE -> {
                    val cardStatus = DbManager.getObject(SourceType.ESE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
                    // ESE likewise accepts its own status or the multi-instance status.
                    if (listOf(Status.INITIALIZED_ESE, Status.INITIALIZED_MULTI_INSTANCES).contains(cardStatus)) {
                        return true
                    }
                }

                SourceType.HCE -> {
                    val cardStatus = DbManager.getObject(SourceType.HCE.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
                    // HCE accepts only its own status, with no multi-instance case.
                    if (listOf(Status.INITIALIZED_HCE).contains(cardStatus)) {
                        return true
                    }
                }
                SourceType.EXTERNAL_CARD -> {
                    val cardStatus = DbManager.getObject(SourceType.EXTERNAL_CARD.name, DbKey.CARD_STATUS_INSTALLATION.name, Status::class.java, Status.NOT_INITIALIZED)
                    // An external card also needs card content already loaded in
                    // ContextStartOperation. A correct status alone is not enough.
                    if (listOf(Status.INITIALIZED_EXTERNAL_CARD).contains(cardStatus)
                        && ContextStartOperation.calypsoCalypsoCardContent != null) {
                        return true
                    }
                }
                null -> {}
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Only logs the event. It neither calls the callback nor ends the step here.
     */
    override fun startSuccess(message: CalypsoSessionResponse) {
        UGAPLogger.eventLog(EventType.START_OPERATION, null, null, null, sourceType, null, null, null, false)
    }

    /**
     * The callback receives the converted details before notifyResult ends the step.
     */
    override fun validateSuccess(message: OperationDetailsValidate) {
        UGAPLogger.eventLog(EventType.VALIDATE_OPERATION, null, null, null, sourceType, null, null, null, false)
        callback.onEnded(OperationDetails().construct(message))
        notifyResult()
    }

    /**
     * SIS_ERROR is the only failure whose cause is forwarded to notifyFatalError. Every other
     * failure drops the cause.
     */
    override fun deliverError(message: String?, failure: Failure, cause: Cause) {
        UGAPLogger.eventLog(EventType.DELIVER_OPERATION, message, null, failure, sourceType, null, null, null, true)
        if (failure == Failure.SIS_ERROR) notifyFatalError(failure, cause) else notifyFatalError(failure)
    }

    /**
     * Closes the connection first, if one was assigned. When a tag is present, it reads the card
     * id again to tell a swapped card apart from an ordinary validation failure.
     */
    override fun validateError(message: String?, failure: Failure, cause: Cause) {
        info("validateError ${message}, ${failure.name}, ${cause.name}")
        UGAPLogger.eventLog(EventType.VALIDATE_OPERATION, message, null, failure, sourceType, null, null, null, true)
        if (::isoDep.isInitialized) {
            isoDep.close()
        }
        params.tag?.let {
            val extcardId = ExternalCardReader.readCalypsoId(it)
            // An external card whose id differs from the one read earlier cannot be validated
            if (ContextStartOperation.calypsoCalypsoCardContent != null && extcardId != null) {
                // The stored cardId is a decimal string, so the hex id from the tag is converted
                // before comparing. For example, "FF" becomes "255".
                if (ContextStartOperation.calypsoCalypsoCardContent!!.cardId != BigInteger(extcardId, 16).toString()) {
                    // The mismatch is reported through startError, so it is logged as a
                    // START_OPERATION event. The return means the original validate failure is
                    // never reported.
                    startError("Card IDs don't match. Have : ${BigInteger(extcardId, 16)} Expected : ${ContextStartOperation.calypsoCalypsoCardContent!!.cardId}", Failure.DIFFERENT_CALYPSO_ID_ERROR, Cause.UNKNOWN)
                    return
                }
            }
        }

        // Reached when there is no tag, no stored content or no readable id, or when the ids
        // match.
        if (failure == Failure.SIS_ERROR) notifyFatalError(failure, cause) else notifyFatalError(failure)
    }

    /**
     * Logs the failure as a START_OPERATION error event, then ends the step with the same
     * SIS_ERROR rule as the other error handlers.
     */
    override fun startError(message: String?, failure: Failure, cause: Cause) {
        UGAPLogger.eventLog(EventType.START_OPERATION, message, null, failure, sourceType, null, null, null, true)
        if (failure == Failure.SIS_ERROR) notifyFatalError(failure, cause) else notifyFatalError(failure)
    }
}
