/*
 * Runs a Calypso ticketing operation on an embedded secure element or SIM. It relays APDU commands
 * from the backend to the chip through MelrodexManager and passes the chip's answers back. runStep
 * picks the reading path. Each backend reply then lands in onStarted, onSeOperation, onDataRecord
 * or onDelivered, which decode the commands, send them, tag each response with its command id and
 * pass the list to the next base-class request. onValidated reports status and declares each
 * described service before notifyDone. Failures map to EntryPoint codes, and some branches also
 * send a select of the ticketing DF afterwards.
 */
package app.calypso.handler

import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.NlAddPaymentFragmentBinding
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.response.MelrodexError
import app.sdkutils.DebugLogger
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType
import `is`.MelrodexManager
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import calypso.reader.model.ApduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.StartSeOperationResponse
import app.prefs.PreferenceStore
import app.schedule.OperationDetails
import app.schedule.OperationDetailsRequest
import codec.base64Decode
import codec.base64Encode
import selrevik.OperationParameters
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * Passes params, callback and savCode straight to AbstractCalypsoHandler. A non-null savCode sends
 * onDelivered down the SAV path and makes onValidated skip service declaration.
 */
class SeStartOperation(
        params: OperationParameters,
        callback: OperationCallback,
        savCode: String?
) : AbstractCalypsoHandler(params, callback, savCode) {
    override val operationName: String = "SeStartOperationManager"

    override fun supports(sourceType: SourceType): Boolean = sourceType == SourceType.ESE || sourceType == SourceType.SIM

    override fun runStep() {
        val id = calypsoId()
        // LOAD goes to startReadCalypsoId, and every other type goes to startReadWithType along
        // with the type itself.
        if (operationParams.operationType == NlAddPaymentFragmentBinding.LOAD) {
            startReadCalypsoId(id)
        } else {
            startReadWithType(id, operationParams.operationType)
        }
    }

    // Selects the ticketing DF again, ignoring the outcome.
    fun selectDfTicketing() {
        // Sent as a one-command list. onStarted and onSeOperation call this right after
        // notifyError on their failure branches.
        val flow1 = listOf(CommandApdu.SELECT_DF_TICKETING_APDU.mBytes)
        MelrodexManager.sendApdu(operationParams.sourceType, flow1, true, {}, { _, _ -> })
    }

    override fun onStarted(message: DeliverResponse) {
        DebugLogger.log("start success $message")
        // The base implementation runs before the isCardInitialized check, so it runs even when
        // the operation is then refused.
        super.onStarted(message)
        // Without an initialized card, no command reaches the chip: the operation is reported as
        // unauthorized and the DF select is sent instead.
        if (isCardInitialized) {
            try {
                if (message.commands.isNotEmpty()) {
                    val apduClientResponses = mutableListOf<ApduClientResponse>()
                    // Command values arrive as base64 text here, so each one is decoded to raw
                    // APDU bytes before sending.
                    val encodedCommands = message.commands
                            .map { it.value.base64Decode() }
                    // i tags each response with the command id at the same position. It is shared
                    // by every invocation of the success callback and is never reset.
                    var i = 0
                    MelrodexManager.sendApdu(operationParams.sourceType, encodedCommands, false, {
                        // Only the first element of the delivered response list is read. It is
                        // wrapped in ResponseApdu, and its bytes are re-encoded in base64 for the
                        // backend.
                        val response = ResponseApdu(it.first(), 1)
                        apduClientResponses += ApduClientResponse(message.commands[i++].id, response.toBytes().base64Encode())
                        // The list passed on holds every response collected so far, not only the
                        // latest one.
                        sendApdus(calypsoId(), apduClientResponses)
                    }, { error, cause ->
                        onSdkFailure(cause.name, error)
                    })
                } else {
                    // An empty command list counts as a backend fault.
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                    selectDfTicketing()
                }
            } catch (e: Exception) {
                if (e.localizedMessage != null) {
                    DebugLogger.log("error : " + e.localizedMessage)
                }
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                selectDfTicketing()
            }
        } else {
            notifyError(EntryPoint.UNAUTHORIZED_OPERATION)
            selectDfTicketing()
        }
    }

    /**
     * Relays SE-operation commands and forwards the answers to the destination taken from
     * nextCommand. Unlike onStarted, it does not call the base implementation.
     */
    override fun onSeOperation(message: StartSeOperationResponse) {
        DebugLogger.log("start se operation success $message")
        if (isCardInitialized) {
            try {
                if (message.apduServerCommands != null) {
                    val apduClientResponses = mutableListOf<ApduClientResponse>()
                    val encodedCommands = message.apduServerCommands
                            .map {
                                // Unlike onStarted, command values are converted with toByteArray
                                // (UTF-8 string bytes), not base64-decoded.
                                it.value.toByteArray()
                            }
                    var i = 0

                    MelrodexManager.sendApdu(operationParams.sourceType, encodedCommands, false, {
                        val response = ResponseApdu(it.first(), 1)
                        // The response is sent back as ResponseApdu.toString(), not as base64
                        // bytes.
                        apduClientResponses += ApduClientResponse(message.apduServerCommands[i++].id, response.toString())
                        // nextCommand is forced with !!, so a null value throws here. Only its
                        // digit characters are kept, so "ab12-34" becomes "1234", and that string
                        // is the destination for sendOperationApdus.
                        val destinationAid = message.nextCommand!!
                                .value
                                .filter { f -> f.isDigit() }
                        sendOperationApdus(destinationAid, operationParams.operationType, apduClientResponses)
                    }, { _, _ ->
                        notifyError(EntryPoint.SE_COMMUNICATION_ERROR)
                        selectDfTicketing()
                    })
                } else {
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                    selectDfTicketing()
                }
            } catch (e: Exception) {
                if (e.localizedMessage != null) {
                    DebugLogger.log("error : " + e.localizedMessage)
                }
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                selectDfTicketing()
            }
        } else {
            notifyError(EntryPoint.UNAUTHORIZED_OPERATION)
            selectDfTicketing()
        }
    }

    /**
     * Unlike the two handlers above, this one skips the isCardInitialized check and does not send
     * the DF select on failure.
     */
    override fun onDataRecord(message: StartSeOperationResponse) {
        logEvent("Get Data Record success $message")
        try {
            if (message.apduServerCommands != null) {
                try {
                    val apduClientResponses = mutableListOf<ApduClientResponse>()
                    val encodedCommands = message.apduServerCommands
                            .map {
                                // LOAD values are base64-decoded, while every other operation type
                                // is converted with toByteArray.
                                return@map if (operationParams.operationType != NlAddPaymentFragmentBinding.LOAD) {
                                    it.value.toByteArray()
                                } else {
                                    it.value.base64Decode()
                                }
                            }
                    var i = 0

                    MelrodexManager.sendApdu(operationParams.sourceType, encodedCommands, true, {
                        // subList throws unless the response list holds at least
                        // encodedCommands.size entries; any extra entries are ignored. The
                        // response at position n is paired with apduServerCommands[n].
                        it.subList(0, encodedCommands.size).forEach { bs ->
                            val response: ResponseApdu? = if (operationParams.operationType == NlAddPaymentFragmentBinding.LOAD) {
                                ResponseApdu(bs, 1)
                            } else {
                                null

                            }
                            // For LOAD, the bytes are rebuilt through ResponseApdu before base64
                            // encoding; other types encode the raw response bytes directly.
                            if (response == null) {
                                apduClientResponses += ApduClientResponse(message.apduServerCommands[i++].id, bs.base64Encode())
                            } else {
                                apduClientResponses += ApduClientResponse(message.apduServerCommands[i++].id, response.toBytes().base64Encode())
                            }
                        }
                        // When descriptors are already present, the collected responses are not
                        // sent on and validation runs directly. Otherwise they go to
                        // sendOperationApdus under the current Calypso id.
                        if (message.operationDescriptors != null) {
                            onValidated(
                                    OperationDetailsRequest(
                                            message.operationStatus,
                                            null,
                                            null,
                                            null,
                                            message.operationDescriptors
                                    )
                            )
                        } else {
                            sendOperationApdus(calypsoId(), operationParams.operationType, apduClientResponses)
                        }
                    }, { error, cause ->
                        onSdkFailure(cause.name, error)
                    })
                } catch (e: TagLostException) {
                    // Tag loss, I/O failures and other exceptions raised while starting the
                    // exchange each map to their own EntryPoint code.
                    notifyError(EntryPoint.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    notifyError(EntryPoint.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    if (e.localizedMessage != null) {
                        DebugLogger.log("error : " + e.localizedMessage)
                    }
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                }
            } else if (message.operationDescriptors != null) {
                // With no commands but descriptors present, the result is validated without
                // sending anything to the chip.
                onValidated(
                        OperationDetailsRequest(
                                message.operationStatus,
                                null,
                                null,
                                null,
                                message.operationDescriptors
                        )
                )
            } else {
                // Neither commands nor descriptors were returned, so this is reported as a backend
                // error.
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
            }
        } catch (e: Exception) {
            if (e.localizedMessage != null) {
                DebugLogger.log("error : " + e.localizedMessage)
            }
            notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }

    /**
     * Sends the delivered commands as one batch and passes every response on to the next send
     * step. Like onDataRecord, it has no isCardInitialized check.
     */
    override fun onDelivered(message: DeliverResponse) {
        logEvent("deliver success $message")
        try {
            if (message.commands.isNotEmpty()) {
                try {
                    val apduClientResponses = mutableListOf<ApduClientResponse>()
                    // Commands are base64-decoded as in onStarted, but here every response up to
                    // the command count is used, not just the first.
                    val encodedCommands = message.commands
                            .map { it.value.base64Decode() }
                    var i = 0
                    MelrodexManager.sendApdu(operationParams.sourceType, encodedCommands, true, {
                        it.subList(0, encodedCommands.size).forEach { bs ->
                            val response = ResponseApdu(bs, 1)
                            apduClientResponses += ApduClientResponse(message.commands[i++].id, response.toBytes().base64Encode())
                        }

                        // A non-null savCode routes the responses through the SAV variant, which
                        // also receives the code.
                        if (savCode != null) {
                            startSendApdusWithSav(calypsoId(), apduClientResponses, savCode!!)
                        } else {
                            startSendApdus(calypsoId(), apduClientResponses)
                        }
                    }, { error, cause ->
                        onSdkFailure(cause.name, error)
                    })
                } catch (e: TagLostException) {
                    notifyError(EntryPoint.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    notifyError(EntryPoint.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    if (e.localizedMessage != null) {
                        DebugLogger.log("error : " + e.localizedMessage)
                    }
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                }
            } else {
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
            }
        } catch (e: Exception) {
            if (e.localizedMessage != null) {
                DebugLogger.log("error : " + e.localizedMessage)
            }
            notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }

    /**
     * Reports the operation details, then, unless a SAV code is set, declares each descriptor as
     * an active service before finishing.
     */
    override fun onValidated(message: OperationDetailsRequest) {
        logEvent("validateSuccess")
        // Status is reported before any declaration, so it goes out even if every declaration
        // later fails.
        callback.onStatusChanged(
                OperationDetails().fromRequest(message)
        )

        try {
            // When savCode is null, a null operationDescriptors throws at the !!, and the catch
            // below still calls notifyDone; an empty list calls notifyDone directly.
            if (savCode != null || message.operationDescriptors!!.isEmpty()) {
                logEvent("no declareService to melrodex")
                notifyDone()
            } else {
                // The pattern expects timestamps with milliseconds and a zone offset. A value it
                // cannot parse throws, and the catch below ends the operation.
                val dates = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                // The counter starts at the descriptor count. With 3 descriptors, notifyDone fires
                // only when the third callback of any kind takes it from 1 to 0.
                val remaining = AtomicInteger(message.operationDescriptors!!.size)
                message.operationDescriptors!!.forEach { validateResponse ->
                    logEvent("validateResponse : $validateResponse")
                    // A null or empty start date falls back to the current time, and the end date
                    // below does the same.
                    val startDate = when (validateResponse.validityStartingDate.isNullOrEmpty()) {
                        true -> Date()
                        else -> dates.parse(validateResponse.validityStartingDate!!)
                    }
                    val endDate = when (validateResponse.validityEndingDate.isNullOrEmpty()) {
                        true -> Date()
                        else -> dates.parse(validateResponse.validityEndingDate!!)
                    }

                    var seId = ""
                    // The Calypso id is read from the preference store under the source type's
                    // name and the "CALYPSO_ID" key, with "" as the fallback.
                    val calypsoId = PreferenceStore.getStringInDb(sourceType!!.name, "CALYPSO_ID", "")
                    // seId is set inside this callback from the ESE id for an ESE or the UICC id
                    // for a UICC. Any other type leaves it at its initial value, and that value is
                    // what gets declared.
                    MelrodexManager.getSeTypeInitialized { seType ->
                        when (seType) {
                            SEType.ESE -> seId = MelrodexManager.getInfo().eseId
                            SEType.UICC -> seId = MelrodexManager.getInfo().uiccId
                            else -> {
                            }
                        }
                        logEvent("calypsoId : $calypsoId")
                        logEvent("declare service to melrodex")
                        // amount, currency, commercialProfile and contractType are forced with !!,
                        // so a null among them throws a NullPointerException.
                        MelrodexManager.declareActiveService(
                                calypsoId,
                                validateResponse.amount!!.toDouble(),
                                validateResponse.currency!!,
                                startDate,
                                endDate,
                                validateResponse.commercialProfile!!,
                                validateResponse.contractType!!,
                                seId,
                                object : Callback<Any>() {
                                    // Success, failure and a failed SDK bind all count down, and
                                    // the last declaration ends with notifyDone, so the operation
                                    // completes even when declaration fails.
                                    override fun onSuccess(response: Any) {
                                        DebugLogger.log("==== declareActiveService success $response")
                                        if (remaining.decrementAndGet() == 0) notifyDone()
                                    }

                                    override fun onFailure(error: MelrodexError) {
                                        DebugLogger.log("==== declareActiveService failure $error")
                                        if (remaining.decrementAndGet() == 0) notifyDone()
                                    }
                                },
                                {
                                    DebugLogger.log("==== declareActiveService bindSdk fail")
                                    if (remaining.decrementAndGet() == 0) notifyDone()
                                }
                        )
                    }
                }
            }
        } catch (e: Exception) {
            logEvent("Exception")
            e.localizedMessage?.let { logEvent(it) }
            // Any exception thrown in this try block, including parse failures and forced nulls,
            // is logged and then ends the operation with notifyDone.
            notifyDone()
        }
    }

}
