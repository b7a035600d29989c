/*
 * Runs a card operation on a secure element by relaying APDU commands between the backend and the
 * element through UICCService. execute picks the first backend call, and the base class reports
 * the backend's replies through the overridden success methods. Each of these methods sends the
 * commands it receives to the element. It pairs every card response with its command id by a
 * running index, then passes the list to deliver, getDataRecord or validate. Failures become a
 * Failure code through notifyFatalError, and the start handlers also reset the card with
 * forceCloseSession. validateSuccess ends the flow: it calls onEnded, declares each bought
 * service, then calls notifyResult.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.base64Decode
import com.cysafen.sdk.ugap.common.extension.base64EncodeToString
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
 * savCode is handed to the base class; when it is non-null, validate receives it and
 * validateSuccess declares no services.
 */
internal class SeStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    savCode: String?
) : AbstractStartOperationManager(
    params,
    callback,
    savCode
) {

    override var loggerName = "SeStartOperationManager"
    override val secureChannelClass = 0b00000000.toByte()

    /**
     * LOAD is the only type that goes through start, answered in startSuccess with base64
     * commands. Every other type goes through startSeOperation, answered in
     * startSeOperationSuccess with commands given as plain strings.
     */
    override fun execute() {
        val operationId = this.operationId
        if (params.operationType == OperationType.LOAD) {
            start(operationId)
        } else {
            startSeOperation(operationId, params.operationType)
        }
    }

    override fun startSuccess(message: CalypsoSessionResponse) {
        UGAPLogger.info("start success $message")
        super.startSuccess(message)
        // Without a ready commercial offer context, the operation is refused as
        // UNAUTHORIZED_OPERATION and the session is reset, so nothing is sent to the element.
        if (isContextCommercialOfferReady()) {
            try {
                if (message.apduServerCommand.isNotEmpty()) {
                    val responses = arrayListOf<apduClientResponse>()
                    // Commands arrive base64 encoded here, unlike in startSeOperationSuccess,
                    // which sends the string's own bytes.
                    val commands = message.apduServerCommand.map { it.APDUClientResponse.base64Decode() }
                    var cmdIdx = 0
                    // cmdIdx advances once per success callback, so the n-th call labels its
                    // response with the n-th command id. Each call keeps only the last entry of
                    // the list it gets, appends it, and sends the whole accumulated list to
                    // deliver.
                    UICCService.sendApdu(params.sourceType, commands, false, {
                        val apdu = ResponseApdu(it.last(), 1)
                        // The response passes through ResponseApdu and is base64 encoded again
                        // before it goes to the backend.
                        responses.add(apduClientResponse(message.apduServerCommand[cmdIdx++].id, apdu.toBytes().base64EncodeToString()))
                        deliver(operationId, responses)
                    }, { error, cause ->
                        deliverError(cause.name, error)
                    })
                } else {
                    // An empty command list is treated as a malformed backend reply, which means a
                    // fatal error plus a session reset.
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                    forceCloseSession()
                }
            } catch (e: Exception) {
                if (e.localizedMessage != null) {
                    UGAPLogger.info("error : " + e.localizedMessage!!)
                }
                // Any exception while decoding or sending, such as bad base64, ends the flow the
                // same way as an empty command list.
                notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                forceCloseSession()
            }
        } else {
            notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            forceCloseSession()
        }
    }

    override fun startSeOperationSuccess(message: StartSeOperationResponse) {
        UGAPLogger.info("start se operation success $message")
        if (isContextCommercialOfferReady()) {
            try {
                if (message.apduServerCommands != null) {
                    val responses = arrayListOf<apduClientResponse>()
                    // Kotlin's toByteArray uses UTF-8 by default, so each command string is sent
                    // as its UTF-8 bytes. The response is later stored as apdu.toString() rather
                    // than as base64.
                    val commands = message.apduServerCommands!!.map { it.APDUClientResponse.toByteArray() }
                    var cmdIdx = 0
                    UICCService.sendApdu(params.sourceType, commands, false,{
                        val apdu = ResponseApdu(it.last(), 1)
                        responses.add(apduClientResponse(message.apduServerCommands!![cmdIdx++].id, apdu.toString()))
                        // The next operation id is made of the digits of the next command path
                        val digits = message.nextCommand!!.path.filter { it.isDigit() }
                        // For example, a nextCommand path of "/op/42/data" gives "42" as the id
                        // for getDataRecord.
                        getDataRecord(digits, params.operationType, responses)
                    }, {_, _ ->
                        notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                        forceCloseSession()
                    })
                } else {
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                    forceCloseSession()
                }
            } catch (e: Exception) {
                if (e.localizedMessage != null) {
                    UGAPLogger.info("error : " + e.localizedMessage!!)
                }
                notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                forceCloseSession()
            }
        } else {
            notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
            forceCloseSession()
        }
    }

    override fun deliverSuccess(message: CalypsoSessionResponse) {
        info("deliver success $message")
        try {
            // Failures in this method only call notifyFatalError; unlike the start handlers, they
            // do not reset the card session.
            if (message.apduServerCommand.isNotEmpty()) {
                try {
                    val responses = arrayListOf<apduClientResponse>()
                    val commands = message.apduServerCommand.map { it.APDUClientResponse.base64Decode() }
                    var cmdIdx = 0
                    UICCService.sendApdu(params.sourceType, commands, true,{
                        // Only the first commands.size responses are kept, and they are paired
                        // with command ids in order; any later entries in the list are dropped.
                        it.subList(0, commands.size).forEach { apdu ->
                            responses.add(apduClientResponse(message.apduServerCommand[cmdIdx++].id, ResponseApdu(apdu, 1).toBytes().base64EncodeToString()))
                        }
                        // With a savCode, the code is passed on to validate; validateSuccess later
                        // skips the service declarations when savCode is set.
                        if (savCode != null) validate(operationId, responses, savCode!!)
                        else validate(operationId, responses)
                    }, { error, cause ->
                        deliverError(cause.name, error)
                    })
                } catch (e: TagLostException) {
                    // TagLostException must be caught before IOException because it is a subclass
                    // of it. In the other order, a lost card would be reported as
                    // SE_COMMUNICATION_ERROR.
                    notifyFatalError(Failure.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    if (e.localizedMessage != null) {
                        UGAPLogger.info("error : " + e.localizedMessage!!)
                    }
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                }
            } else {
                notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
            }
        } catch (e: Exception) {
            if (e.localizedMessage != null) {
                UGAPLogger.info("error : " + e.localizedMessage!!)
            }
            notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
        }
    }

    override fun getDataRecordSuccess(message: StartSeOperationResponse) {
        info("Get Data Record success $message")
        try {
            if (message.apduServerCommands != null) {
                try {
                    val responses = arrayListOf<apduClientResponse>()
                    // The encoding follows the operation type. LOAD commands are base64 like those
                    // of start; other types use the string's bytes, as in startSeOperationSuccess.
                    val commands = if(params.operationType != OperationType.LOAD)
                        message.apduServerCommands!!.map { it.APDUClientResponse.toByteArray() }
                    else {
                        message.apduServerCommands!!.map { it.APDUClientResponse.base64Decode() }
                    }
                    var cmdIdx = 0
                    UICCService.sendApdu(params.sourceType, commands, true,{
                        it.subList(0, commands.size).forEach { apdu ->
                            if(params.operationType != OperationType.LOAD)
                                // For non-LOAD types, the raw response bytes are base64 encoded as
                                // they are, without the ResponseApdu round trip used for LOAD.
                                responses.add(apduClientResponse(message.apduServerCommands!![cmdIdx++].id, apdu.base64EncodeToString()))
                            else
                                responses.add(apduClientResponse(message.apduServerCommands!![cmdIdx++].id, ResponseApdu(apdu, 1).toBytes().base64EncodeToString()))
                        }
                        // Descriptors in the reply end the exchange and the operation is
                        // validated. Without them, another getDataRecord round is requested, so
                        // card exchanges repeat until the backend sends descriptors.
                        if(message.operationDescriptors != null) {
                            validateSuccess(
                                OperationDetailsValidate(
                                    operationStatus = message.operationStatus,
                                    cardId = null,
                                    holderDataCardStatus = null,
                                    holderDataCommercialId = null,
                                    operationDescriptors = message.operationDescriptors
                                )
                            )
                        } else {
                            // This call passes operationId, not the digits of the nextCommand path
                            // as startSeOperationSuccess does.
                            getDataRecord(
                                operationId,
                                params.operationType,
                                responses
                            )
                        }

                    }, { error, cause ->
                        deliverError(cause.name, error)
                    })
                } catch (e: TagLostException) {
                    notifyFatalError(Failure.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    if (e.localizedMessage != null) {
                        UGAPLogger.info("error : " + e.localizedMessage!!)
                    }
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                }
            } else {
                // When there are no commands but descriptors are present, the operation ends
                // without a further card exchange.
                if(message.operationDescriptors != null) {
                    validateSuccess(
                        OperationDetailsValidate(
                            operationStatus = message.operationStatus,
                            cardId = null,
                            holderDataCardStatus = null,
                            holderDataCommercialId = null,
                            operationDescriptors = message.operationDescriptors
                        )
                    )
                } else {
                    notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
                }
            }
        } catch (e: Exception) {
            if (e.localizedMessage != null) {
                UGAPLogger.info("error : " + e.localizedMessage!!)
            }
            notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
        }
    }

    override fun validateSuccess(message: OperationDetailsValidate) {
        info("validateSuccess")
        // The caller hears that the operation ended before any service is declared; notifyResult
        // follows later in every branch.
        callback.onEnded(OperationDetails().construct(message))
        try {
            // Services are declared only when no savCode was given and at least one descriptor
            // exists. Null descriptors make !! throw, and the catch then calls notifyResult
            // directly.
            if (savCode == null && message.operationDescriptors!!.isNotEmpty()) {
                // The pattern expects timestamps with milliseconds and a zone offset; a string
                // that does not parse throws into the outer catch.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")

                // remaining starts at the descriptor count. With three descriptors, notifyResult
                // runs once, when the third declaration outcome arrives, whatever the order.
                val remaining = AtomicInteger(message.operationDescriptors!!.size)
                message.operationDescriptors!!.forEach { validateResponse ->
                    info("validateResponse : $validateResponse")
                    val validityStartingDate =
                        simpleDateFormat.parse(validateResponse!!.validityStartingDate)
                    val validityEndDate =
                        simpleDateFormat.parse(validateResponse.validityEndingDate)

                    // The Calypso id is read from storage under the source type's name and
                    // defaults to empty; sourceType must be non-null here.
                    val sIdd = DbManager.getString(sourceType!!.name, DbKey.CALYPSO_ID.name, "")
                    var seId = ""
                    // seId stays empty when the initialized SE type is neither UICC nor ESE.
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
                        info("calypsoId : $sIdd")
                        info("declare service to melrodex")
                        // amount, currency, commercialProfile and contractType must be present,
                        // since a null throws through !! inside this callback.
                        UICCService.declareService(
                            sn = sIdd,
                            price = validateResponse.amount!!.toDouble(),
                            currency = validateResponse.currency!!,
                            startDate = validityStartingDate,
                            endDate = validityEndDate,
                            persoProfile = validateResponse.commercialProfile!!,
                            category = validateResponse.contractType!!,
                            seId = seId,
                            callback = object : Callback<Any>() {
                                override fun onSuccess(result: Any) {
                                    UGAPLogger.info("==== declareActiveService success $result")
                                    // Success, failure and bind error alike count down, and the
                                    // last descriptor declared calls notifyResult.
                                    if (remaining.decrementAndGet() == 0) notifyResult()
                                }
                                override fun onFailure(error: MelrodexError) {
                                    UGAPLogger.info("==== declareActiveService failure $error")
                                    if (remaining.decrementAndGet() == 0) notifyResult()
                                }
                            },
                            failure = {
                                UGAPLogger.info("==== declareActiveService bindSdk fail")
                                if (remaining.decrementAndGet() == 0) notifyResult()
                            }
                        )
                    }
                }
            } else {
                // With a savCode or no descriptors, the result is reported at once, without any
                // declaration.
                info("no declareService to melrodex")
                notifyResult()
            }
        } catch (ex: Exception) {
            info("Exception")
            ex.localizedMessage?.let {
                info(it)
            }
            // Any exception still reports the result, so the caller is not left without
            // notifyResult.
            notifyResult()
        }
    }

    // Reselects the ticketing DF so that any session left open on the card is dropped
    fun forceCloseSession() {
        val commands = listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)
        // Both callbacks are empty, so the outcome of the reselect is ignored and nothing is
        // reported.
        UICCService.sendApdu(params.sourceType, commands, true, {
        }, {_, _ -> })
    }

    /**
     * This manager accepts only ESE and SIM sources.
     */
    override fun allowsSourceType(sourceType: SourceType) =
        sourceType == SourceType.ESE || sourceType == SourceType.SIM

}
