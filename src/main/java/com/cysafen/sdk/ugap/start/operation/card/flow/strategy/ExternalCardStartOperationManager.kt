/*
 * Runs a card start operation over an NFC IsoDep connection when the source type is an external
 * card. execute connects to the tag and calls start; startSuccess selects the application, sends
 * each server command and passes the collected responses to deliver; deliverSuccess sends the next
 * batch of commands and passes the responses to validate; validateSuccess closes the connection.
 * The isoDep property assigned in execute is shared by every later callback, so execute must run
 * first. Every failure is reported through startError or deliverError rather than thrown.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.base64EncodeToString
import com.cysafen.sdk.ugap.common.extension.base64Decode
import com.cysafen.sdk.ugap.common.flow.service.AbstractFlowService
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.nfc.helper.NfcTagTechHelper
import com.cysafen.sdk.ugap.reading.card.strategy.ExternalCardReader
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.apduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import java.io.IOException
import java.util.logging.Logger

/**
 * A class that has the responsibility to proceed with an external card start operation detailing all
 * steps and internal process.
 *
 * This operation interacts with an external reader to read the card.
 *
 * @constructor
 *
 * @param params a wrapper that encapsulates all parameters needed to call the service follow by the operation.
 * @param callback an object that defines operation intermediate results.
 * @param flowService an object that will call backend services to retrieve SE commands.
 *
 * @see AbstractStartOperationManager
 */
internal class ExternalCardStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    flowService: AbstractFlowService,
    savCode: String?
) : AbstractStartOperationManager(params, callback, flowService, savCode) {

    override var loggerName = "ExternalCardStartOperationManager"

    /**
     * 0x94 is above Byte.MAX_VALUE, so toByte keeps the same bit pattern and yields the signed
     * value -108.
     */
    override val secureChannelClass = 0x94.toByte()

    /**
     * This manager accepts only EXTERNAL_CARD, so HCE and other sources are left to other
     * managers.
     */
    override fun allowsSourceType(sourceType: SourceType) = sourceType == SourceType.EXTERNAL_CARD

    /**
     * Proceed with the launching of the operation on the card.
     *
     * - If the Tag is missing, notify an error
     * - If the Tag is invalid for contactLess operations, notify an error
     * - Otherwise connect to the card and start the operation
     */
    override fun execute() {

        Logger.getLogger(this.javaClass.name).info("Start External Card Operation")

        // A null tag skips the whole connection path and falls through to the run block, which
        // reports NFC_UNAVAILABLE.
        params.tag?.let { tag ->
            val operationId =this. operationId
            try {
                // The connection is stored in the shared property so that startSuccess,
                // deliverSuccess and validateSuccess all transmit over the same link.
                isoDep = IsoDep.get(tag)

                // An unsupported technology is rejected before connect is called, so no connection
                // is opened in that case.
                if (NfcTagTechHelper.isSupportedNfcTech(tag)) {
                    // connect must succeed before start, because the backend reply to start is
                    // answered by transmitting over this link in startSuccess.
                    isoDep.connect()
                    start(operationId)
                }else {
                    startError(
                        Failure.CARD_INVALID_TYPE_ERROR.name,
                        Failure.CARD_INVALID_TYPE_ERROR,
                        Cause.NFC_DISCONNECT
                    )
                }

            } catch (e: TagLostException) {
                // TagLostException is a subclass of IOException, so its handler must stay before
                // the IOException handler or tag loss would be reported as a communication error.
                Logger.getLogger(this.javaClass.name).info("Tag lost")
                startError("Tag lost", Failure.CARD_LOST_ERROR, Cause.NFC_DISCONNECT)
                // Among these handlers, only the tag-lost path closes the connection.
                isoDep.close()
            } catch (e: IOException) {
                Logger.getLogger(this.javaClass.name).info("ioException")
                startError("ioException", Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_COMMUNICATION_ERROR)
            } catch (e: SecurityException) {
                Logger.getLogger(this.javaClass.name).info("SecurityException")
                // A SecurityException is reported with the same message, failure and cause as an
                // IOException.
                startError("ioException", Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_COMMUNICATION_ERROR)

            } catch (e: Exception) {
                // The exception message is logged only when present, and this generic path passes
                // no explicit cause to startError.
                if (e.localizedMessage != null) {
                    UGAPLogger.info("Exception on card read : ${e.localizedMessage}")
                }
                Logger.getLogger(this.javaClass.name).info("exception")
                startError("exception", Failure.CARD_COMMUNICATION_ERROR)
            }
        } ?: run {
            startError(
                "Given tag is null",
                Failure.CARD_COMMUNICATION_ERROR,
                Cause.NFC_UNAVAILABLE
            )
        }
    }

    /**
     * On start response success, transmit to the card APDU commands that will open the Secure Channel.
     *
     * @param message an object that encapsulate Response returned by start request.
     */
    override fun startSuccess(message: CalypsoSessionResponse) {
        // The parent handler runs first, before the commercial-offer context is checked.
        super.startSuccess(message)
        UGAPLogger.info("start success $message")
        // Without a ready commercial-offer context, no command is sent to the card and the
        // operation fails as UNAUTHORIZED_OPERATION.
        if (isContextCommercialOfferReady()) {
            try {
                // An empty command list from the backend is treated as a backend error rather than
                // as nothing to do.
                if (message.apduServerCommand.isNotEmpty()) {
                    try {
                        // The application is selected before any server command is sent, and the
                        // server commands are sent only if this SELECT succeeds.
                        val selectCommandApdu = CommandApdu.SELECT_AID_APDU_BUILD
                        // If sourceType is null or the reader is not an ExternalCardReader, the
                        // exception thrown here lands in the inner catch-all and is reported as
                        // BACKEND_COMMUNICATION_ERROR.
                        val strategy = FactoryCardReader.getCardReaderStep(sourceType!!) as ExternalCardReader
                        val selectResponseApdu = strategy.sendAndRcv(isoDep, selectCommandApdu)

                        if (selectResponseApdu.isSuccess()) {
                            val apduClientResponses = mutableListOf<apduClientResponse>()
                            // send each command to the SE
                            // check the response status word
                            message.apduServerCommand.forEach { commandApdu ->
                                val responseApdu = strategy.sendAndRcv(isoDep, CommandApdu(commandApdu.APDUClientResponse.base64Decode()))
                                // The first response with a failing status word stops the loop.
                                // For example, with commands A and B, if A succeeds and B fails,
                                // startError is raised and the list [A] is never delivered.
                                if (responseApdu.isSuccess()) {
                                    apduClientResponses.add(
                                        apduClientResponse(
                                            commandApdu.id,
                                            responseApdu.toBytes().base64EncodeToString()
                                        )
                                    )
                                } else {
                                    startError(
                                        "Open Secure Session response failed",
                                        Failure.CARD_COMMUNICATION_ERROR,
                                        Cause.CARD_SW_ERROR
                                    )
                                    // Because forEach is inline, this return leaves startSuccess
                                    // itself, so deliver is skipped.
                                    return
                                }
                            }

                            // Responses are delivered in command order, each keyed by its command
                            // id and base64-encoded.
                            deliver(operationId, apduClientResponses)
                        } else {
                            startError("Select AID failed", Failure.CARD_COMMUNICATION_ERROR)
                        }
                    } catch (e:TagLostException){
                        // After the card is lost, the connection is closed so that later steps do
                        // not reuse a dead link.
                        startError("CARD_LOST_ERROR", Failure.CARD_LOST_ERROR)
                        isoDep.close()

                    } catch (e:IOException){
                        startError("CARD_COMMUNICATION_ERROR", Failure.CARD_COMMUNICATION_ERROR)
                        isoDep.close()

                    }catch (e:java.lang.Exception){
                        if (e.localizedMessage != null) {
                            UGAPLogger.info("error : ${e.localizedMessage}")
                        }
                        startError("Error on read start response", Failure.BACKEND_COMMUNICATION_ERROR)
                    }

                } else {
                    startError("start commands are empties", Failure.BACKEND_COMMUNICATION_ERROR)
                }

            }  catch (e: java.lang.Exception) {
                // The outer handler catches whatever escapes the inner handlers, such as an
                // exception thrown by isoDep.close inside them.
                if (e.localizedMessage != null) {
                    UGAPLogger.info("error : ${e.localizedMessage}")
                }
                startError("Error on read start response", Failure.BACKEND_COMMUNICATION_ERROR)
            }
        } else {
            startError("Context not ready", Failure.UNAUTHORIZED_OPERATION)
        }
    }

    /**
     * On deliver response success, transmit to the card the APDU commands and validate the operation
     * with the card responses.
     *
     * @param message an object that encapsulate Response returned by deliver request.
     */
    public override fun deliverSuccess(message: CalypsoSessionResponse) {
        UGAPLogger.info("deliver success $message")
        try {
            if (message.apduServerCommand.isNotEmpty()) {

                try {
                    // No SELECT is sent here; the commands travel over the connection left open by
                    // startSuccess.
                    val strategy = FactoryCardReader.getCardReaderStep(sourceType!!) as ExternalCardReader
                    val apduClientResponses = mutableListOf<apduClientResponse>()
                    // Unlike startSuccess, no status word is checked, so every response, failing
                    // or not, is forwarded to validate in command order.
                    message.apduServerCommand.forEach { commandApdu ->
                        val responseApdu = strategy.sendAndRcv(isoDep, CommandApdu(commandApdu.APDUClientResponse.base64Decode()))

                        apduClientResponses.add(
                            apduClientResponse(
                                commandApdu.id,
                                responseApdu.toBytes().base64EncodeToString()
                            )
                        )
                    }

                    // A non-null savCode selects the validate overload that carries it; otherwise
                    // the two-argument overload is used.
                    if (savCode != null) {
                        validate(operationId, apduClientResponses, savCode!!)
                    } else {
                        validate(operationId, apduClientResponses)
                    }
                } catch (e:TagLostException){
                    // These deliver-phase handlers report the error but leave isoDep open.
                    deliverError("CARD_LOST_ERROR", Failure.CARD_LOST_ERROR)

                } catch (e:IOException){
                    deliverError("CARD_COMMUNICATION_ERROR", Failure.CARD_COMMUNICATION_ERROR)

                }catch (e:java.lang.Exception){
                    if (e.localizedMessage != null) {
                        UGAPLogger.info("error : ${e.localizedMessage}")
                    }
                    deliverError("BACKEND_COMMUNICATION_ERROR", Failure.BACKEND_COMMUNICATION_ERROR)
                }


            } else {
                // An empty command list at the deliver stage is reported as a backend error.
                deliverError("BACKEND_COMMUNICATION_ERROR", Failure.BACKEND_COMMUNICATION_ERROR)
            }
        }  catch (e: java.lang.Exception) {
            if (e.localizedMessage != null) {
                UGAPLogger.info("error : ${e.localizedMessage}")

            }
            deliverError("BACKEND_COMMUNICATION_ERROR", Failure.BACKEND_COMMUNICATION_ERROR)

        }
    }

    /**
     * Not used in the external case.
     */
    override fun getDataRecordSuccess(message: StartSeOperationResponse) = TODO("Not yet implemented")

    /**
     * Not used in the external case.
     */
    override fun startSeOperationSuccess(message: StartSeOperationResponse) = TODO("Not yet implemented")

    override fun validateSuccess(message: OperationDetailsValidate) {
            try {
                // The connection is closed before the parent reports the validated result, since
                // no further card exchange follows.
                isoDep.close()
                super.validateSuccess(message)
            } catch (e: SecurityException) {
                // If close throws a SecurityException, the validation result is still passed to
                // the parent, so success is not lost over a closing failure.
                super.validateSuccess(message)
            }
    }
}
