/*
 * Drives a Calypso card operation on an embedded secure element or SIM by relaying APDU commands
 * between a server and the card. runStep starts the exchange with a read request chosen by the
 * operation type. Each overridden message handler then decodes the server's commands, sends them
 * through MelrodexManager, pairs each card response with its command id by position and passes
 * that list to the next request. When operation descriptors arrive, onValidated reports the
 * status, declares one active service per descriptor and calls finish once all declarations have
 * answered. Most failures are reported through notifyError with an EntryPoint code, and several
 * paths follow that with a ticketing DF select.
 */
package app.calypso.handler

import android.nfc.TagLostException
import android.os.RemoteException
import codec.ByteArrays
import codec.Hashes
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.ServiceAction
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.melrodex.nfclib.Callback
import com.melrodex.nfclib.response.MelrodexError
import flow.service.AbstractFlowService
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import calypso.reader.model.ApduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.StartSeOperationResponse
import app.nfc.errors.MelrodexManager
import selrevik.OperationParameters
import app.prefs.PreferenceStore
import app.schedule.OperationDetails
import app.schedule.OperationDetailsRequest
import app.sdkutils.EventReporter
import com.cysafen.sdk.ugap.melrodex.uicc.model.SEType

/**
 * savCode goes to the base class and is read again later: it chooses between the plain and SAV
 * send requests in onDelivered, and a non-null value skips service declaration in onValidated.
 */
class UiccStartOperation(
    params: OperationParameters,
    callback: OperationCallback,
    flowService: AbstractFlowService,
    savCode: String?
) :
    AbstractCalypsoHandler(params, callback, flowService, savCode) {

    /**
     * This is public and mutable, and stepName reads it on every access, so assigning it changes
     * the reported step name.
     */
    var operationName = "UICCStartOperationManager"

    override val stepName: String
        get() = operationName

    override fun supports(sourceType: SourceType): Boolean {
        // Only ESE and SIM sources are accepted; every other SourceType returns false.
        return sourceType == SourceType.ESE || sourceType == SourceType.SIM
    }

    override fun runStep() {
        // The calypsoId property is read once here, and the same value goes to whichever start
        // request follows.
        val calypsoId = calypsoId

        // LOAD begins with a read of the Calypso id, while every other type is passed to
        // startReadWithType together with the type itself.
        if (operationParams.operationType == ServiceAction.LOAD) {
            startReadCalypsoId(calypsoId)
        } else {
            startReadWithType(calypsoId, operationParams.operationType)
        }
    }

    /**
     * Sends the single SELECT DF ticketing command and discards both the success and the failure
     * result, so this method reports nothing and never calls finish or notifyError.
     */
    fun selectTicketingDf() {
        val command = CommandApdu.SELECT_DF_TICKETING_APDU
        val apduBytes = command.mBytes
        val list = listOf(apduBytes)
        MelrodexManager.sendApdu(operationParams.sourceType, list, true,
            { e ->
                // outcome is ignored
            },
            { error, cause ->
                // outcome is ignored
            })
    }

    override fun onDelivered(message: DeliverResponse) {
        log("deliver success $message")
        try {
            // An empty command list is treated as a backend error rather than sending nothing to
            // the card.
            if (message.apduServerCommands.isNotEmpty()) {
                // TagLostException is a subclass of IOException, so it must be caught first to get
                // CARD_LOST_ERROR instead of SE_COMMUNICATION_ERROR; anything else is logged and
                // becomes BACKEND_COMMUNICATION_ERROR.
                try {
                    val responses = ArrayList<ApduClientResponse>()
                    val cmds: MutableList<ByteArray> = ArrayList()
                    for (c in message.apduServerCommands) {
                        // Server commands arrive Base64-encoded on this path and are decoded in
                        // their original order, which the response loop relies on.
                        cmds.add(Hashes.base64Decode(c.value))
                    }
                    // i walks apduServerCommands in step with the response list, so the n-th
                    // response is labelled with the n-th command's id.
                    var i = 0
                    // The success handler keeps only the first cmds.size responses; for example 3
                    // commands and 4 responses yield 3 ApduClientResponse entries.
                    MelrodexManager.sendApdu(operationParams.sourceType, cmds, true,
                        { response ->
                            for (resp in response.subList(0, cmds.size)) {
                                val cmd = message.apduServerCommands[i++]
                                responses.add(
                                    ApduClientResponse(
                                        cmd.id,
                                        ByteArrays.encodeBase64(ResponseApdu(resp, 0x01).toBytes())
                                    )
                                )
                            }

                            // A null savCode selects the plain send request; a non-null one is
                            // forwarded with the responses to the SAV variant.
                            if (savCode == null) {
                                startSendApdus(calypsoId, responses)
                            } else {
                                startSendApdusWithSav(calypsoId, responses, savCode!!)
                            }
                        },
                        { error, cause ->
                            onError(cause.name, error)
                        })

                } catch (e: TagLostException) {
                    notifyError(EntryPoint.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    notifyError(EntryPoint.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    if (e.localizedMessage != null) {
                        EventReporter.logMessage("error : " + e.localizedMessage)
                    }
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                }

            } else {
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
            }
        } catch (e: Exception) {
            // The outer catch covers failures outside the inner try, such as dereferencing the
            // command list, with the same backend error.
            if (e.localizedMessage != null) {
                EventReporter.logMessage("error : " + e.localizedMessage)
            }
            notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }

    override fun onDataRecord(message: StartSeOperationResponse) {
        log("Get Data Record success $message")
        try {
            // Unlike onDelivered, this path checks for a null command list. With no commands, the
            // descriptors alone decide between validation and a backend error.
            if (message.apduServerCommands != null) {
                try {
                    val cmds: MutableList<ByteArray> = ArrayList()
                    for (c in message.apduServerCommands) {
                        // The encoding depends on the operation type: non-LOAD commands are hex
                        // strings, LOAD commands are Base64.
                        val value = if (operationParams.operationType != ServiceAction.LOAD) {
                            val hexValue = ArrayList<Byte>()
                            // Each two-character chunk is parsed as one hex byte, e.g. "00A4"
                            // gives 0x00 and 0xA4, and "FF" gives -1 as a signed Byte. A non-hex
                            // chunk throws NumberFormatException, which the catch below reports as
                            // BACKEND_COMMUNICATION_ERROR.
                            for (byte in c.value.chunked(2)) {
                                hexValue.add(byte.toInt(16).toByte())
                            }

                            hexValue.toByteArray()
                        } else {
                            Hashes.base64Decode(c.value)
                        }
                        cmds.add(value)
                    }
                    var i = 0
                    val responses = ArrayList<ApduClientResponse>()
                    MelrodexManager.sendApdu(operationParams.sourceType, cmds, true,
                        { response ->
                            for (resp in response.subList(0, cmds.size)) {
                                val cmd = message.apduServerCommands[i++]
                               // Responses are returned in the same encoding as the commands: raw
                               // hex for non-LOAD, and Base64 of the ResponseApdu bytes for LOAD.
                               if (operationParams.operationType != ServiceAction.LOAD) {
                                   responses.add(
                                       ApduClientResponse(
                                           cmd.id,
                                           ByteArrays.toHexString(resp)
                                       )
                                   )
                               } else {
                                   responses.add(
                                       ApduClientResponse(
                                           cmd.id,
                                           ByteArrays.encodeBase64(
                                               ResponseApdu(
                                                   resp,
                                                   0x01
                                               ).toBytes()
                                           )
                                       )
                                   )
                               }
                            }

                            // Descriptors in the reply end the exchange by going straight to
                            // onValidated; without them, another command round is requested.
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
                                // Only the digits of the next command's text are kept, e.g.
                                // "step-12" becomes "12"; a null nextCommand makes the !! throw
                                // here.
                                val next = message.nextCommand!!.text.filter { it.isDigit() }
                                sendOperationApdus(
                                    next,
                                    operationParams.operationType,
                                    responses
                                )
                            }
                        },
                        { error, cause ->
                            onError(cause.name, error)
                        })
                } catch (e: TagLostException) {
                    notifyError(EntryPoint.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    notifyError(EntryPoint.SE_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    if (e.localizedMessage != null) {
                        EventReporter.logMessage("error : " + e.localizedMessage)
                    }
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                }
            } else {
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
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                }
            }
        } catch (e: Exception) {
            if (e.localizedMessage != null) {
                EventReporter.logMessage("error : " + e.localizedMessage)
            }
            notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }

    override fun onSeOperation(message: StartSeOperationResponse) {
        EventReporter.logMessage("start se operation success $message")
        // Nothing is sent to the card unless isCardInitialized() is true; otherwise
        // UNAUTHORIZED_OPERATION is reported and the ticketing DF is selected.
        if (isCardInitialized()) {
            try {

                if (message.apduServerCommands != null) {
                    val selectDf = CommandApdu.SELECT_DF_TICKETING_APDU
                    val responses = ArrayList<ApduClientResponse>()
                    val cmds: MutableList<ByteArray> = ArrayList()
                    // Commands on this path are always hex strings, parsed two characters per byte
                    // as in onDataRecord.
                    for (c in message.apduServerCommands) {
                        val hexValue = ArrayList<Byte>()
                        for (byte in c.value.chunked(2)) {
                            hexValue.add(byte.toInt(16).toByte())
                        }

                        cmds.add(hexValue.toByteArray())
                    }
                    var i = 0
                    // The success handler uses only the first response of the result, pairs it
                    // with the command at index i and immediately requests the next step with the
                    // list built so far.
                    MelrodexManager.sendApdu(operationParams.sourceType, cmds, false,
                        { e ->
                            val resp = ResponseApdu(e.first(), 0x01)
                            val cmd = message.apduServerCommands[i++]
                            // Unlike the other handlers, this one stores the response as
                            // ResponseApdu.toString() rather than as hex or Base64 bytes.
                            responses.add(
                                ApduClientResponse(
                                    cmd.id,
                                    resp.toString()
                                )
                            )
                            val next = message.nextCommand!!.text.filter { it.isDigit() }
                            sendOperationApdus(
                                next,
                                operationParams.operationType,
                                responses
                            )

                        },
                        { error, cause ->
                            notifyError(EntryPoint.SE_COMMUNICATION_ERROR)
                            // A card exchange failure here is reported as SE_COMMUNICATION_ERROR
                            // rather than going through onError, and is followed by a ticketing DF
                            // select.
                            selectTicketingDf()
                        })
                } else {
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                    selectTicketingDf()
                }
            } catch (e: Exception) {
                // Any exception, including a bad hex chunk, leads to a backend error and a
                // ticketing DF select.
                if (e.localizedMessage != null) {
                    EventReporter.logMessage("error : " + e.localizedMessage)
                }
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                selectTicketingDf()
            }

        } else {
            notifyError(EntryPoint.UNAUTHORIZED_OPERATION)
            selectTicketingDf()
        }
    }

    @Throws(RemoteException::class)
    override fun onValidated(message: OperationDetailsRequest) {
        log("validateSuccess $message")
        // The status is pushed to the callback before any service declaration, so it is reported
        // even when the steps below throw.
        callback.onStatusChanged(OperationDetails().fromRequest(message))
        try {
            // Services are declared only when there is no savCode and at least one descriptor.
            // When savCode is set, && stops before the !!. A null descriptor list with no savCode
            // throws and ends in the catch below.
            val shouldDeclareService = savCode == null && message.operationDescriptors!!.isNotEmpty()

            if (!shouldDeclareService) {
                log("no declareService to melrodex")
                finish()
            } else {
                // Dates are expected in ISO 8601 form with milliseconds and an offset, which XXX
                // also accepts as Z; a parse failure throws into the catch below.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

                // The counter starts at the descriptor count; e.g. 3 descriptors count down 3, 2,
                // 1, 0, and only the third answer calls finish.
                val remaining = AtomicInteger(message.operationDescriptors!!.size)
                for (validateResponse in message.operationDescriptors!!) {
                    log("validateResponse : $validateResponse")

                    // A missing or empty start date, like a missing end date below, falls back to
                    // the current time.
                    val validityStartingDate = if (!validateResponse.validityStartingDate.isNullOrEmpty())
                        dateFormat.parse(validateResponse.validityStartingDate)
                    else
                        Date()

                    val validityEndingDate = if (!validateResponse.validityEndingDate.isNullOrEmpty())
                        dateFormat.parse(validateResponse.validityEndingDate)
                    else
                        Date()

                    // This local calypsoId is read from preferences under the source type's name
                    // and shadows the class property for the declaration.
                    val calypsoId = PreferenceStore.getStringInDb(sourceType!!.name, "CALYPSO_ID", "")

                    // The SE identifier follows the initialized SE type: the UICC id for UICC, the
                    // eSE id for ESE, and an empty string for any other type.
                    MelrodexManager.getSeTypeInitialized { e ->
                        val seId = when(e) {
                            SEType.UICC -> {
                                MelrodexManager.getInfo().uiccId
                            }
                            SEType.ESE -> {
                                MelrodexManager.getInfo().eseId
                            }
                            else -> {
                                ""
                            }
                        }

                        log("calypsoId : $calypsoId")
                        log("declare service to melrodex")
                        // One declaration is made per descriptor. Each success, failure or bind
                        // failure counts down, and the last one calls finish().
                        MelrodexManager.declareActiveService(calypsoId, validateResponse.amount!!.toDouble(), validateResponse.currency!!, validityStartingDate, validityEndingDate,
                            validateResponse.commercialProfile!!, validateResponse.contractType!!, seId, DeclareServiceCallback(this, remaining),
                            { t ->
                                EventReporter.logMessage("==== declareActiveService bindSdk fail")
                                if (remaining.decrementAndGet() == 0) finish()
                            })
                    }
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged and end the operation through finish; no EntryPoint
            // error is sent through notifyError.
            log("Exception")
            if (e.localizedMessage != null) {
                log(e.localizedMessage!!)
            }
            finish()
        }
    }

    override fun onStarted(message: DeliverResponse) {
        EventReporter.logMessage("start success $message")
        // The base onStarted runs first, before the card check.
        super.onStarted(message)
        if (isCardInitialized()) {
            try {
                // An empty command list gives a backend error and a ticketing DF select without
                // touching the card.
                if (message.apduServerCommands.isNotEmpty()) {
                    val responses = ArrayList<ApduClientResponse>()
                    val cmds: MutableList<ByteArray> = ArrayList()
                    for (c in message.apduServerCommands) {
                        // Commands on this path are Base64-encoded.
                        cmds.add(Hashes.base64Decode(c.value))
                    }
                    var i = 0
                    // As in onSeOperation, only the first response of the result is used and
                    // paired with the command at index i; the list built so far then goes to
                    // sendApdus.
                    MelrodexManager.sendApdu(operationParams.sourceType, cmds, false,
                        { response ->
                            val resp = ResponseApdu(response.first(), 0x01)
                            val cmd = message.apduServerCommands[i++]
                            responses.add(
                                ApduClientResponse(
                                    cmd.id,
                                    ByteArrays.encodeBase64(resp.toBytes())
                                )
                            )
                            sendApdus(calypsoId, responses)
                        },
                        { error, cause ->
                            onError(cause.name, error)
                        })
                } else {
                    notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                    selectTicketingDf()
                }
            } catch (e: Exception) {
                if (e.localizedMessage != null) {
                    EventReporter.logMessage("error : " + e.localizedMessage)
                }
                notifyError(EntryPoint.BACKEND_COMMUNICATION_ERROR)
                selectTicketingDf()
            }
        } else {
            notifyError(EntryPoint.UNAUTHORIZED_OPERATION)
            selectTicketingDf()
        }
    }

    /**
     * The counter is shared with the bind-failure lambda. Because decrementAndGet is atomic,
     * callbacks arriving on different threads each count once, and the answer that brings the
     * counter to zero calls finish.
     */
    class DeclareServiceCallback(private val operation: UiccStartOperation, private val remaining: AtomicInteger) : Callback<Any>() {
        override fun onFailure(error: MelrodexError) {
            EventReporter.logMessage("==== declareActiveService failure $error")
            if (remaining.decrementAndGet() == 0) operation.finish()
        }

        override fun onSuccess(response: Any) {
            EventReporter.logMessage("==== declareActiveService success $response")
            if (remaining.decrementAndGet() == 0) operation.finish()
        }
    }
}
