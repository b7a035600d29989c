/*
 * Runs a card operation on an eSE or SIM source by sending the APDU commands carried in response
 * messages to the card through UICCService and passing the card's answers on. execute picks the
 * entry point: LOAD goes through start, and every other type goes through startSeOperation. Each
 * success handler decodes the commands, sends them, pairs each kept response with its command id
 * and hands the list to deliver, validate or getDataRecord. getDataRecordSuccess calls
 * getDataRecord again with the next record number until operation descriptors arrive.
 * validateSuccess reports the ended operation, declares each descriptor through UICCService when
 * no savCode is set, and then calls notifyResult.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.TagLostException
import android.os.RemoteException
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.base64Decode
import com.cysafen.sdk.ugap.common.extension.base64EncodeToString
import com.cysafen.sdk.ugap.common.extension.toHex
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.apduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetails
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.response.MelrodexError
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Uses the savCode constructor value in two places: it picks the validate overload in
 * deliverSuccess, and when it is non-null validateSuccess skips declaring services.
 */
internal class UICCStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    flowService: AbstractFlowService,
    savCode: String?
) : AbstractStartOperationManager(params, callback, flowService, savCode) {

    override var loggerName: String = "UICCStartOperationManager"
    override val secureChannelClass = 0x00.toByte()

    override fun execute() {
        // LOAD starts a session; any other type is passed to startSeOperation.
        if (params.operationType == OperationType.LOAD)
            start(operationId)
        else
            startSeOperation(operationId, params.operationType)
    }

    /**
     * Service calypso start success
     *
     * @param message Calypso session response
     */
    override fun startSuccess(message: CalypsoSessionResponse) {
        UGAPLogger.info("start success $message")
        super.startSuccess(message)

        // If the commercial offer context is not ready, nothing is sent to the card,
        // UNAUTHORIZED_OPERATION is raised and the closing select is sent.
        if (isContextCommercialOfferReady()) {
            try {
                // An empty command list is treated as a backend error, not as a finished step.
                if (message.apduServerCommand.isNotEmpty()) {
                    val list = arrayListOf<apduClientResponse>()
                    // Commands in this message are base64 text, unlike the hex text handled by
                    // startSeOperationSuccess.
                    val commands = message.apduServerCommand.map { it.APDUClientResponse.base64Decode() }
                    // The lambda captures this counter and advances it once for each response it
                    // adds, so it keeps pointing at the id of the next entry.
                    var cmdIdx = 0
                    UICCService.sendApdu(
                        params.sourceType, commands, false,
                        {
                            // Only the last response of the batch is wrapped, so the delivered
                            // list holds one entry, tagged with the id at cmdIdx, which is 0 on
                            // the first call.
                            val apdu = ResponseApdu(it.last(), 1.toByte())
                            list.add(apduClientResponse(message.apduServerCommand[cmdIdx++].id, apdu.toBytes().base64EncodeToString()))
                            deliver(operationId, list)
                        }, { error, cause ->
                            deliverError(cause.name, error)
                        })
                } else {
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                    forceCloseSession()
                }
            } catch (e: Exception) {
                e.localizedMessage?.let { message ->
                    UGAPLogger.info("error : $message")
                }
                notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                forceCloseSession()
            }
        } else {
            notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            forceCloseSession()
        }
    }

    /**
     * Service calypso deliver success
     *
     * @param message Calypso session response
     */
    override fun deliverSuccess(message: CalypsoSessionResponse) {
        info("deliver success $message")

        try {
            // Unlike the start handlers, failures here raise notifyFatalError without sending the
            // closing select.
            if (message.apduServerCommand.isNotEmpty()) {
                try {
                    val list = arrayListOf<apduClientResponse>()
                    val commands = message.apduServerCommand.map { it.APDUClientResponse.base64Decode() }
                    var cmdIdx = 0
                    UICCService.sendApdu(
                        params.sourceType, commands, true,
                        {
                            // Responses past commands.size are dropped, and each kept one is
                            // tagged with the id at the same position. For example, 3 commands
                            // pair with ids 0, 1 and 2. A response list shorter than the command
                            // list makes subList throw IndexOutOfBoundsException.
                            it.subList(0, commands.size).forEach { bytes ->
                                list.add(apduClientResponse(message.apduServerCommand[cmdIdx++].id, ResponseApdu(bytes, 1.toByte()).toBytes().base64EncodeToString()))
                            }
                            // A savCode selects the three-argument validate; without one the
                            // two-argument form is used.
                            savCode?.let { code ->
                                validate(operationId, list, code)
                            } ?: run {
                                validate(operationId, list)
                            }
                        }, { error, cause ->
                            deliverError(cause.name, error)
                        })
                } catch (e: TagLostException) {
                    // TagLostException is a subclass of IOException, so it has to be caught first
                    // to map to CARD_LOST_ERROR instead of SE_COMMUNICATION_ERROR.
                    notifyFatalError(Failure.CARD_LOST_ERROR)
                } catch (ioException: IOException) {
                    notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    e.localizedMessage?.let { message ->
                        UGAPLogger.info("error : $message")
                    }
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                }
            } else notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)

        } catch (e: Exception) {
            // Catches exceptions raised outside the inner try, such as in the else branch.
            e.localizedMessage?.let { message ->
                UGAPLogger.info("error : $message")
            }
            notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
        }
    }

    /**
     * Service calypso get data record success
     *
     * @param message Calypso se operation response
     */
    override fun getDataRecordSuccess(message: StartSeOperationResponse) {
        info("Get Data Record success $message")

        try {
            // Only a null command list is rejected here. An empty list still goes to sendApdu.
            if (message.apduServerCommands != null) {
                try {
                    val list = arrayListOf<apduClientResponse>()
                    val commands = message.apduServerCommands.map {
                        // The encoding depends on the operation type. LOAD commands are base64,
                        // and other types are hex pairs, so "00B2" becomes the bytes 0x00 and
                        // 0xB2.
                        if (params.operationType != OperationType.LOAD)
                            it.APDUClientResponse.chunked(2).map { it.toInt(16).toByte() }.toByteArray() else it.APDUClientResponse.base64Decode()
                    }
                    var cmdIdx = 0

                    UICCService.sendApdu(
                        params.sourceType, commands, true,
                        {
                            // Each response is encoded in the same format its command arrived in:
                            // base64 for LOAD and hex otherwise.
                            it.subList(0, commands.size).forEach { bytes ->
                                if (params.operationType == OperationType.LOAD)
                                    list.add(apduClientResponse(message.apduServerCommands[cmdIdx++].id, ResponseApdu(bytes, 1.toByte()).toBytes().base64EncodeToString()))
                                else
                                    list.add(apduClientResponse(message.apduServerCommands[cmdIdx++].id, bytes.toHex()))
                            }
                            // Descriptors end the record loop and go straight to validation.
                            if (message.operationDescriptors != null) {
                                validateSuccess(OperationDetailsValidate(message.operationStatus, null, null, null, message.operationDescriptors))
                            } else {
                                // Record number is made of the digits of the next command path
                                val record = message.nextCommand!!.path.filter { it.isDigit() }.toString()
                                // Digits are kept in their order, so a path like "r1/2" gives
                                // "12". A null nextCommand throws here.
                                getDataRecord(record, params.operationType, list)
                            }
                        }, { error, cause ->
                            deliverError(cause.name, error)
                        })
                } catch (e: TagLostException) {
                    notifyFatalError(Failure.CARD_LOST_ERROR)
                } catch (ioException: IOException) {
                    notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    e.localizedMessage?.let { message ->
                        UGAPLogger.info("error : $message")
                    }
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                }
            } else if (message.operationDescriptors != null) {
                // A message with no commands but with descriptors skips the card and validates at
                // once.
                validateSuccess(OperationDetailsValidate(message.operationStatus, null, null, null, message.operationDescriptors))
            } else notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)

        } catch (e: Exception) {
            e.localizedMessage?.let { message ->
                UGAPLogger.info("error : $message")
            }
            notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
        }
    }
    /**
     * Only the ESE and SIM source types are accepted.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean =
        (sourceType == SourceType.ESE
                || sourceType == SourceType.SIM)

    /**
     * Calypso se operation start success
     *
     * @param message Calypso se operation response
     */
    override fun startSeOperationSuccess(message: StartSeOperationResponse) {
        UGAPLogger.info("start se operation success $message")

        if (isContextCommercialOfferReady()) {
                try {
                    if (message.apduServerCommands != null) {
                        val cmd = CommandApdu.SELECT_DF_TICKETING_APDU

                        val list = arrayListOf<apduClientResponse>()
                        // Each hex string is split into two-character pairs and parsed base 16
                        // into one byte each.
                        val commands = message.apduServerCommands.map { it.APDUClientResponse.chunked(2).map { it.toInt(16).toByte() }.toByteArray() }
                        var cmdIdx = 0
                        UICCService.sendApdu(
                            params.sourceType, commands, false,
                            {
                                // Only the last response is kept, and it is stored as the
                                // ResponseApdu's toString text rather than base64.
                                val apdu = ResponseApdu(it.last(), 1.toByte())
                                list.add(apduClientResponse(message.apduServerCommands[cmdIdx++].id, apdu.toString()))
                                // Starts the first record read with the digits of the next command
                                // path, as in getDataRecordSuccess.
                                val record = message.nextCommand!!.path.filter { it.isDigit() }.toString()
                                getDataRecord(record, params.operationType, list)
                        }, { error, cause ->
                                notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                                // Unlike the other handlers, a send error here is reported as
                                // SE_COMMUNICATION_ERROR rather than through deliverError, and the
                                // closing select follows.
                                forceCloseSession()
                        })
                    } else {
                        notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                        forceCloseSession()
                    }
                } catch (e: Exception) {
                    e.localizedMessage?.let { message ->
                        UGAPLogger.info("error : $message")
                    }
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                    forceCloseSession()
                }
        } else {
            notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            forceCloseSession()
        }
    }

    /**
     * onEnded is called first with details built from the message, so the caller sees the end
     * before any declaration runs. Every path then ends in notifyResult, either directly or from
     * the last declaration outcome.
     */
    @Throws(RemoteException::class)
    override fun validateSuccess(message: OperationDetailsValidate) {
        info("validateSuccess $message")
        callback.onEnded(OperationDetails().construct(message))
        try {
            // When a savCode is set, no service is declared.
            if (savCode == null) {
                // Null descriptors throw here, and the catch below still calls notifyResult.
                val descriptors = message.operationDescriptors!!
                if (descriptors.isNotEmpty()) {
                    // The pattern expects milliseconds and an ISO offset, where XXX accepts "Z" or
                    // a value such as "+01:00". A parse failure throws ParseException, which the
                    // catch below handles by calling notifyResult.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    // Set to the descriptor count and decremented atomically by each outcome, so
                    // with 3 descriptors it goes 3, 2, 1, 0, and only the outcome that reaches 0
                    // notifies.
                    val remaining = AtomicInteger(descriptors.size)
                    descriptors.forEach { validateResponse ->
                        info("validateResponse : $validateResponse")
                        val startDate = sdf.parse(validateResponse.validityStartingDate)
                        val endDate = sdf.parse(validateResponse.validityEndingDate)
                        // Reads the id stored under the current source type's name, with an empty
                        // string as the default. A null sourceType throws.
                        val calypsoId = DbManager.getString(
                            sourceType!!.name,
                            DbKey.CALYPSO_ID.name,
                            ""
                        )
                        // Stays empty for any SE type other than UICC or ESE.
                        var seId = ""
                        // The declaration for this descriptor runs only inside the SE type
                        // callback, once the type is known.
                        UICCService.getSeTypeInitialized {
                            when (it) {
                                SEType.UICC -> {
                                    seId = UICCService.getInfo().uiccId
                                }
                                SEType.ESE -> {
                                    seId = UICCService.getInfo().eseId
                                }
                                else -> {}
                            }
                            info("calypsoId : $calypsoId")
                            info("declare service to melrodex")
                            // amount, currency, commercialProfile and contractType are forced
                            // non-null, and amount is converted to a Double.
                            UICCService.declareService(
                                calypsoId,
                                validateResponse.amount!!.toDouble(),
                                validateResponse.currency!!,
                                startDate,
                                endDate,
                                validateResponse.commercialProfile!!,
                                validateResponse.contractType!!,
                                seId,
                                object : Callback<Any>() {
                                    // Success, failure and a bind failure all count down, and the
                                    // last descriptor's outcome calls notifyResult, so the caller
                                    // always gets one result.
                                    override fun onSuccess(response: Any) {
                                        UGAPLogger.info("==== declareActiveService success $response")
                                        if (remaining.decrementAndGet() == 0) notifyResult()
                                    }

                                    override fun onFailure(error: MelrodexError) {
                                        UGAPLogger.info("==== declareActiveService failure $error")
                                        if (remaining.decrementAndGet() == 0) notifyResult()
                                    }
                                },
                                { status ->
                                    UGAPLogger.info("==== declareActiveService bindSdk fail")
                                    // A failure to bind counts as an outcome, so the counter can
                                    // still reach zero.
                                    if (remaining.decrementAndGet() == 0) notifyResult()
                                })
                        }
                    }
                    // Returning here skips the notifyResult below, because the last declareService
                    // outcome already calls it.
                    return
                }
            }
            // Reached when a savCode is set or the descriptor list is empty.
            info("no declareService to melrodex")
            notifyResult()
        } catch (e: Exception) {
            info("Exception")
            e.localizedMessage?.let { msg ->
                info(msg)
            }
            // Exceptions are logged only and still end in notifyResult, so the caller is not left
            // waiting.
            notifyResult()
        }
    }

    /**
     * Sends a single SELECT_DF_TICKETING_APDU command to the current source.
     */
    fun forceCloseSession() {
        val cmd = CommandApdu.SELECT_DF_TICKETING_APDU
        val commands = listOf(cmd.mBytes)
        // Both outcome lambdas are empty, so the result of this send and any error from it are
        // ignored.
        UICCService.sendApdu(
            params.sourceType, commands, true, { _ ->
        }, { _, _ ->
        })
    }

}
