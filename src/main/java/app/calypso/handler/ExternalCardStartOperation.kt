/*
 * Runs a card operation over an Android NFC IsoDep connection for the external-card source. It
 * relays server-supplied APDU commands to the card and returns the card's answers to the server,
 * base64-encoded. runStep opens the connection and hands over to startReadCalypsoId. Server
 * replies then arrive through onStarted, onDelivered and onSeOperation, each of which sends
 * commands, pairs every answer with its command id in an ApduClientResponse list and forwards that
 * list. The isoDep property is the shared state: runStep must connect it before those callbacks
 * can reach the card, and onValidated closes it. Failures are mapped to EntryPoint codes and
 * reported through onError or a listener's notifyError.
 */
package app.calypso.handler

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import app.card.CalypsoOperationStarter
import app.card.CardDataOperations
import app.nfc.errors.MelrodexManager
import app.calypso2.ExternalCardReader
import app.sdkutils.EventReporter
import calypso.reader.model.ApduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.StartSeOperationResponse
import codec.ByteArrays
import codec.Hashes
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import nfc.TagTypeChecker
import selrevik.OperationParameters
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import app.schedule.OperationDetailsRequest
import sdk.startup.FlowStep
import sourcemap.SourceTypeMapper
import java.io.IOException
import java.util.logging.Logger

/**
 * savCode goes to the superclass and also decides, in onDelivered, whether answers are sent with
 * startSendApdusWithSav or with startSendApdus.
 */
class ExternalCardStartOperation(
    operationParams: OperationParameters,
    callback: OperationCallback,
    savCode: String?
) : AbstractCalypsoHandler(operationParams, callback, savCode) {

    @JvmField
    var tag = "EcCardStartOperationManager"

    override fun runStep() {
        Logger.getLogger(ExternalCardStartOperation::class.java.name).info("Start External Card Operation")
        // A null Tag means there is no card to talk to, which is reported as NFC_UNAVAILABLE
        // without touching isoDep.
        val tag: Tag? = operationParams.tag
        if (tag == null) {
            onError(
                "Given tag is null", EntryPoint.CARD_COMMUNICATION_ERROR,
                EntryPointCallback.NFC_UNAVAILABLE
            )
        } else {
            // The operation id is captured once so that startReadCalypsoId receives the value
            // current at connect time.
            val operationId = this.operationId
            try {
                // isoDep is assigned before the type check so the TagLostException handler below
                // can close it. The connection is opened only after TagTypeChecker accepts the
                // tag.
                isoDep = IsoDep.get(tag)
                if (TagTypeChecker.isSupportedTag(tag)) {
                    isoDep.connect()
                    // The read of the card identifier starts only after connect() succeeds, so it
                    // always sees an open connection.
                    startReadCalypsoId(operationId)
                } else {
                    onError(
                        "CARD_INVALID_TYPE_ERROR",
                        EntryPoint.CARD_INVALID_TYPE_ERROR, EntryPointCallback.NO_CAUSE
                    )
                }
            } catch (error: TagLostException) {
                // TagLostException is a subclass of IOException, so this handler must stay ahead
                // of the IOException one. Otherwise a card removed from the field would be
                // reported as a generic communication error instead of CARD_LOST_ERROR with
                // NFC_DISCONNECT.
                Logger.getLogger(ExternalCardStartOperation::class.java.name)
                    .info("Tag lost")
                onError(
                    "Tag lost", EntryPoint.CARD_LOST_ERROR,
                    EntryPointCallback.NFC_DISCONNECT
                )
                isoDep.close()
            } catch (error: IOException) {
                Logger.getLogger(ExternalCardStartOperation::class.java.name)
                    .info("ioException")
                onError(
                    "ioException", EntryPoint.CARD_COMMUNICATION_ERROR,
                    EntryPointCallback.CARD_COMMUNICATION_ERROR
                )
            } catch (error: SecurityException) {
                // Android NFC can throw SecurityException when a Tag object is used after the card
                // has left the field. It is reported the same way as an I/O failure.
                Logger.getLogger(ExternalCardStartOperation::class.java.name)
                    .info("SecurityException")
                onError(
                    "SecurityException",
                    EntryPoint.CARD_COMMUNICATION_ERROR, EntryPointCallback.CARD_COMMUNICATION_ERROR
                )
            } catch (error: java.lang.Exception) {
                // The exception text is sent to EventReporter only when one exists. Any other
                // exception ends with an UNKNOWN cause.
                if (error.localizedMessage != null) {
                    EventReporter.logMessage("Exception on card read : " + error.localizedMessage)
                }
                Logger.getLogger(ExternalCardStartOperation::class.java.name)
                    .info("exception")
                onError(
                    "exception",
                    EntryPoint.CARD_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN
                )
            }
        }
    }

    override fun supportsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    /**
     * super.onStarted runs first, before the card-initialization check and any card exchange.
     */
    override fun onStarted(message: DeliverResponse) {
        super.onStarted(message)
        EventReporter.logMessage("start success $message")
        // If the card context is not initialized, nothing is sent to the card and the operation is
        // refused as UNAUTHORIZED_OPERATION.
        if (isCardInitialized) {
            try {
                // A start response with no commands is treated as a malformed backend payload
                // (INVALID_PAYLOAD).
                if (!message.apduServerCommands.isEmpty()) {
                    try {
                        // The application is selected before any server command is relayed. A
                        // non-success status here reports "Select AID failed" and sends nothing
                        // further.
                        val selectAidApduBuild = CommandApdu.SELECT_AID_APDU_BUILD
                        val externalCardReader: ExternalCardReader =
                            SourceTypeMapper.resolve(sourceType!!) as ExternalCardReader
                        val responseApdu = externalCardReader.sendAndReceive(isoDep, selectAidApduBuild)
                        if (responseApdu.isSuccess) {
                            val responses: MutableList<ApduClientResponse> = ArrayList()
                            // Commands are sent in list order, and each base64 value is decoded
                            // into raw APDU bytes. For example, commands with ids 1 and 2 produce
                            // two responses in that same order, each re-encoded in base64.
                            for (apduServerCommand in message.apduServerCommands) {
                                val commandApdu = CommandApdu(Hashes.base64Decode(apduServerCommand.value))
                                val response = externalCardReader.sendAndReceive(isoDep, commandApdu)
                                // The first command whose answer is not a success status aborts
                                // the loop. The return skips sendApdus, so the server never
                                // receives a partial answer list.
                                if (response.isSuccess) {
                                    responses.add(
                                        ApduClientResponse(
                                            apduServerCommand.id,
                                            ByteArrays.encodeBase64(response.toBytes())
                                        )
                                    )
                                } else {
                                    onError(
                                        "Open Secure Session response failed",
                                        EntryPoint.CARD_COMMUNICATION_ERROR,
                                        EntryPointCallback.CARD_SW_ERROR
                                    )
                                    return
                                }
                            }
                            sendApdus(operationId, responses)
                        } else {
                            CalypsoOperationStarter.CalypsoOperationListener.notifyError(
                                this,
                                "Select AID failed", EntryPoint.CARD_COMMUNICATION_ERROR
                            )
                        }
                    } catch (error: TagLostException) {
                        // These handlers cover failures while talking to the card. The outer catch
                        // only sees failures outside this block, such as reading the command list.
                        onError(
                            "CARD_LOST_ERROR",
                            EntryPoint.CARD_LOST_ERROR, EntryPointCallback.NFC_DISCONNECT
                        )
                    } catch (error: IOException) {
                        onError(
                            "CARD_COMMUNICATION_ERROR",
                            EntryPoint.CARD_COMMUNICATION_ERROR, EntryPointCallback.CARD_COMMUNICATION_ERROR
                        )
                    } catch (error: java.lang.Exception) {
                        if (error.localizedMessage != null) {
                            EventReporter.logMessage("error : " + error.localizedMessage)
                        }
                        onError(
                            "Error on read start response",
                            EntryPoint.BACKEND_COMMUNICATION_ERROR, EntryPointCallback.UNKNOWN
                        )
                    }
                } else {
                    onError(
                        "start commands list is empty",
                        EntryPoint.BACKEND_COMMUNICATION_ERROR,
                        EntryPointCallback.INVALID_PAYLOAD
                    )
                }
            } catch (error: Exception) {
                if (error.localizedMessage != null) {
                    EventReporter.logMessage("error : " + error.localizedMessage)
                }
                CalypsoOperationStarter.CalypsoOperationListener.notifyError(
                    this,
                    "Error on read start response",
                    EntryPoint.BACKEND_COMMUNICATION_ERROR
                )
            }
        } else {
            CalypsoOperationStarter.CalypsoOperationListener.notifyError(
                this, "Context not ready",
                EntryPoint.UNAUTHORIZED_OPERATION
            )
        }
    }

    /**
     * The card connection is closed before the request is passed on. If close throws
     * SecurityException, validation still proceeds through the superclass.
     */
    override fun onValidated(request: OperationDetailsRequest) {
        try {
            isoDep.close()
            super.onValidated(request)
        } catch (error: SecurityException) {
            super.onValidated(request)
        }
    }

    override fun onSeOperation(message: StartSeOperationResponse) {
        EventReporter.logMessage("start se operation success $message")
        if (isCardInitialized) {
            try {
                // A null command list is reported as a backend communication error, and nothing is
                // sent to the secure element.
                if (message.apduServerCommands != null) {
                    val selectTicketingApdu = CommandApdu.SELECT_DF_TICKETING_APDU
                    val responses: MutableList<ApduClientResponse> = ArrayList()
                    // Index of the server command answered by each eSE response
                    var commandIndex = 0
                    // Here the exchange goes to the embedded secure element instead of the card:
                    // only the ticketing DF select is transmitted. Each success callback uses the
                    // current commandIndex and then increments it, so the first answer pairs with
                    // server command 0. Any transmit failure reports SE_COMMUNICATION_ERROR.
                    MelrodexManager.transmitApdus(
                        SourceType.ESE,
                        listOf(selectTicketingApdu.mBytes),
                        false,
                        { wwResponses -> onSeSelectResponse(message, commandIndex++, responses, wwResponses) },
                        { _, _ -> FlowStep.notifyError(this, EntryPoint.SE_COMMUNICATION_ERROR) }
                    )
                }
                else {
                    FlowStep.notifyError(
                        this,
                        EntryPoint.BACKEND_COMMUNICATION_ERROR
                    )
                }
            } catch (error: java.lang.Exception) {
                if (error.localizedMessage != null) {
                    EventReporter.logMessage("error : " + error.localizedMessage)
                }
                FlowStep.notifyError(
                    this,
                    EntryPoint.BACKEND_COMMUNICATION_ERROR
                )
            }
        } else {
            FlowStep.notifyError(
                this,
                EntryPoint.UNAUTHORIZED_OPERATION
            )
        }
    }

    override fun onDataRecord(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }

    /**
     * Unlike onStarted, this path sends no SELECT AID and does not check isCardInitialized. Every
     * card answer is forwarded whatever its status word.
     */
    override fun onDelivered(response: DeliverResponse) {
        EventReporter.logMessage("deliver success $response")

        try{
            if (!response.apduServerCommands.isEmpty()) {
                try {
                    val externalCardReader: ExternalCardReader =
                        SourceTypeMapper.resolve(sourceType!!) as ExternalCardReader
                    val responses: MutableList<ApduClientResponse> = ArrayList()
                    for (apduServerCommand in response.apduServerCommands) {
                        val responseApdu: ResponseApdu =
                            externalCardReader.sendAndReceive(
                                isoDep,
                                CommandApdu(Hashes.base64Decode(apduServerCommand.value))
                            )
                        responses.add(
                            ApduClientResponse(
                                apduServerCommand.id,
                                ByteArrays.encodeBase64(responseApdu.toBytes())
                            )
                        )
                    }
                    // A non-null savCode selects the SAV variant of the send. Otherwise the
                    // answers go through startSendApdus with the current operationId.
                    if (savCode != null) {
                        startSendApdusWithSav(operationId, responses, savCode!!)
                    } else {
                        startSendApdus(operationId, responses)
                    }
                } catch (error: TagLostException) {
                    // Failures in the delivery phase are reported through CardDataListener instead
                    // of onError.
                    CardDataOperations.CardDataListener.notifyError(
                        this,
                        "CARD_LOST_ERROR", EntryPoint.CARD_LOST_ERROR
                    )
                } catch (error: IOException) {
                    CardDataOperations.CardDataListener.notifyError(
                        this,
                        "CARD_COMMUNICATION_ERROR",
                        EntryPoint.CARD_COMMUNICATION_ERROR
                    )
                } catch (error: java.lang.Exception) {
                    if (error.localizedMessage != null) {
                        EventReporter.logMessage("error : " + error.localizedMessage)
                    }
                    CardDataOperations.CardDataListener.notifyError(
                        this,
                        "BACKEND_COMMUNICATION_ERROR", EntryPoint.BACKEND_COMMUNICATION_ERROR
                    )
                }
            } else {
                CardDataOperations.CardDataListener.notifyError(
                    this,
                    "BACKEND_COMMUNICATION_ERROR", EntryPoint.BACKEND_COMMUNICATION_ERROR
                )
            }
        } catch (error: java.lang.Exception) {
            if (error.localizedMessage != null) {
                EventReporter.logMessage("error : " + error.localizedMessage)
            }
            CardDataOperations.CardDataListener.notifyError(
                this,
                "BACKEND_COMMUNICATION_ERROR", EntryPoint.BACKEND_COMMUNICATION_ERROR
            )
        }
    }

    /**
     * Returns the tag field declared at the top of the class, not the NFC Tag.
     */
    override fun getStepName(): String {
        return tag;
    }
    /**
     * Turns the secure element's select answer into the response for server command i, then sends
     * the next operation step.
     */
    private fun onSeSelectResponse(
        message: StartSeOperationResponse,
        i: Int,
        responses: MutableList<ApduClientResponse>,
        wwResponses: List<ByteArray>
    ) {
        // Only the first answer from the secure element is used. An empty list makes first() throw
        // NoSuchElementException.
        val ctx = wwResponses.first()
        val response = ResponseApdu(ctx, 0x01)
        // If the server sent fewer commands than the number of callbacks received, this index is
        // out of range and throws.
        val command = message.apduServerCommands[i]
        responses.add(
            ApduClientResponse(
                command.id,
                ByteArrays.encodeBase64(response.toBytes())
            )
        )

        // Only the digits of the next command id are kept, so an id of "CMD-42" is sent as "42". A
        // null nextCommand throws at the !! operator.
        this.sendOperationApdus(
            message.nextCommand!!.commandId.filter { it.isDigit() },
            this.operationParams.operationType, responses
        )
    }

}
