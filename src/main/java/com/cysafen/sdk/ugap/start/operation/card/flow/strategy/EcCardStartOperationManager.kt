/*
 * Runs the card side of an operation on an external NFC card. execute opens an IsoDep link to the
 * tag and calls start. startSuccess and deliverSuccess then receive batches of base64-encoded
 * APDUs from the server. Each batch is replayed in order over that same isoDep connection through
 * the ExternalCardReader, and the card's answers are re-encoded and passed, keyed by item id, to
 * deliver and then validate. startSeOperationSuccess takes a separate path over the embedded
 * secure element through UICCService. The isoDep field set in execute is used by every later card
 * step, so execute must run first, and validateSuccess closes it at the end.
 */
package com.cysafen.sdk.ugap.start.operation.card.flow.strategy

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.os.RemoteException
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.base64Decode
import com.cysafen.sdk.ugap.common.extension.base64EncodeToString
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.reading.card.nfc.helper.NfcTagTechHelper
import com.cysafen.sdk.ugap.reading.card.strategy.ExternalCardReader
import com.cysafen.sdk.ugap.reading.card.strategy.factory.FactoryCardReader
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoSessionResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.StartSeOperationResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.apduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.OperationDetailsValidate
import com.cysafen.sdk.ugap.start.operation.card.params.OperationParameters
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService
import java.io.IOException
import java.util.logging.Logger

class EcCardStartOperationManager(
    params: OperationParameters,
    callback: OperationCallback,
    savCode: String?
) : AbstractStartOperationManager(params, callback, savCode) {

    override val secureChannelClass: Byte
        get() = 0x94.toByte()

    override var loggerName = "EcCardStartOperationManager"

    /**
     * Only EXTERNAL_CARD is accepted, so ESE, which startSeOperationSuccess talks to, returns
     * false here.
     */
    override fun allowsSourceType(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun execute() {

        Logger.getLogger(this.javaClass.name).info("Start External Card Operation")

        val tag = params.tag

        // A null tag is reported with cause NFC_UNAVAILABLE, and the method returns before isoDep
        // is ever assigned.
        if (tag == null) {
            startError("Given tag is null", Failure.CARD_COMMUNICATION_ERROR, Cause.NFC_UNAVAILABLE)
            return
        }

        // Captured once before connecting and handed to start.
        val operationId = operationId

        try {
            // isoDep is assigned before the tech check and stays set even when the tag is rejected
            // below.
            isoDep = IsoDep.get(tag)

            // The link is connected only when NfcTagTechHelper accepts the tag. Otherwise the
            // failure's own name becomes the message and no card traffic happens.
            if (NfcTagTechHelper.isSupportedNfcTech(tag)) {
                isoDep.connect()
                start(operationId)
            } else {
                startError(
                    Failure.CARD_INVALID_TYPE_ERROR.name,
                    Failure.CARD_INVALID_TYPE_ERROR,
                    Cause.NO_CAUSE
                )
            }
        } catch (eTag: TagLostException) {
            Logger.getLogger(this.javaClass.name).info("Tag lost")
            startError("Tag lost", Failure.CARD_LOST_ERROR, Cause.NFC_DISCONNECT)
            // Only the tag-lost branch closes isoDep after reporting the error.
            isoDep.close()
        } catch (eIo: IOException) {
            Logger.getLogger(this.javaClass.name).info("ioException")
            startError("ioException", Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_COMMUNICATION_ERROR)
        } catch (eSec: SecurityException) {
            Logger.getLogger(this.javaClass.name).info("SecurityException")
            startError("SecurityException", Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_COMMUNICATION_ERROR)
        } catch (e: Exception) {
            // The message is logged only when present. The error is always reported with cause
            // UNKNOWN.
            if (e.localizedMessage != null) {
                UGAPLogger.info("Exception on card read : " + e.localizedMessage)
            }
            Logger.getLogger(this.javaClass.name).info("exception")
            startError("exception", Failure.CARD_COMMUNICATION_ERROR, Cause.UNKNOWN)
        }
    }


    /**
     * Base handling runs first. Card work follows only when the commercial offer context is ready;
     * otherwise UNAUTHORIZED_OPERATION is reported and nothing is sent to the card.
     */
    override fun startSuccess(message: CalypsoSessionResponse) {
        super.startSuccess(message)
        UGAPLogger.info("start success $message")

        if (isContextCommercialOfferReady()) {
            try {
                // A null or empty command list is treated as a bad server payload
                // (INVALID_PAYLOAD).
                if (!message.apduServerCommand.isNullOrEmpty()) {
                    try {
                        // The application is selected before any server command is sent. If the
                        // select fails, none of them are sent.
                        val command = CommandApdu.SELECT_AID_APDU_BUILD
                        // A null sourceType makes this cast throw, which lands in the generic
                        // catch below as "Error on read start response".
                        val reader = (sourceType?.let { FactoryCardReader.getCardReaderStep(it) } as ExternalCardReader)
                        val apduResponse = reader.sendAndRcv(isoDep, command)

                        if (apduResponse.isSuccess()) {
                            val list = arrayListOf<apduClientResponse>()

                            // Commands are sent in server order. Example: with three commands
                            // whose second returns a failing status, the first answer is
                            // collected, startError fires, and the third command and deliver never
                            // run.
                            message.apduServerCommand.forEach { item ->
                                val apdu = CommandApdu(item.APDUClientResponse.base64Decode())
                                val resp = reader.sendAndRcv(isoDep, apdu)
                                if (resp.isSuccess()) {
                                    // The answer is re-encoded as base64 and tagged with the
                                    // server's item id so each answer can be matched to its
                                    // command.
                                    val toApdu = resp.toBytes().base64EncodeToString()
                                    list.add(apduClientResponse(item.id, toApdu))
                                } else {
                                    startError("Open Secure Session response failed", Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_SW_ERROR)
                                    // forEach is inline, so this return leaves startSuccess
                                    // itself, not just the current item.
                                    return
                                }
                            }

                            // Reached only when every command succeeded, with the answers in the
                            // same order as the commands.
                            deliver(operationId, list)

                        } else {
                            startError("Select AID failed", Failure.CARD_COMMUNICATION_ERROR)
                        }
                    } catch (eTag: TagLostException) {
                        startError("CARD_LOST_ERROR", Failure.CARD_LOST_ERROR, Cause.NFC_DISCONNECT)
                    } catch (eIo: IOException) {
                        startError("CARD_COMMUNICATION_ERROR", Failure.CARD_COMMUNICATION_ERROR, Cause.CARD_COMMUNICATION_ERROR)
                    } catch (e: Exception) {
                        e.localizedMessage?.let { UGAPLogger.info("error : $it") }
                        startError("Error on read start response", Failure.BACKEND_COMMUNICATION_ERROR, Cause.UNKNOWN)
                    }
                } else {
                    startError("start commands list is empty", Failure.BACKEND_COMMUNICATION_ERROR, Cause.INVALID_PAYLOAD)
                }
            } catch (e: Exception) {
                e.localizedMessage?.let { UGAPLogger.info("error : $it") }
                // This handler only sees exceptions raised outside the inner try, since the inner
                // one catches every Exception.
                startError("Error on read start response", Failure.BACKEND_COMMUNICATION_ERROR)
            }
        } else {
            startError("Context not ready", Failure.UNAUTHORIZED_OPERATION)
        }
    }

    /**
     * Unlike startSuccess, this method has no context check and no select, and it does not check
     * status words. Every card answer, successful or not, is encoded and forwarded to validate.
     */
    override fun deliverSuccess(message: CalypsoSessionResponse) {

        UGAPLogger.info("deliver success $message")

        try {
            if (!message.apduServerCommand.isNullOrEmpty()) {
                try {
                    val reader = (sourceType?.let { FactoryCardReader.getCardReaderStep(it) } as ExternalCardReader)
                    val list = arrayListOf<apduClientResponse>()

                    message.apduServerCommand.forEach { item ->
                        val apdu = CommandApdu(item.APDUClientResponse.base64Decode())
                        val resp = reader.sendAndRcv(isoDep, apdu)
                        val toApdu = resp.toBytes().base64EncodeToString()
                        list.add(apduClientResponse(item.id, toApdu))
                    }

                    // The savCode overload of validate is chosen when a code was given at
                    // construction.
                    savCode?.let {
                        validate(operationId, list, savCode!!)
                    } ?: run {
                        validate(operationId, list)
                    }
                } catch (eTag: TagLostException) {
                    deliverError("CARD_LOST_ERROR", Failure.CARD_LOST_ERROR)
                } catch (eIo: IOException) {
                    deliverError("CARD_COMMUNICATION_ERROR", Failure.CARD_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    e.localizedMessage?.let { UGAPLogger.info("error : $it") }
                    deliverError("BACKEND_COMMUNICATION_ERROR", Failure.BACKEND_COMMUNICATION_ERROR)
                }
            } else {
                // An empty or missing command list at this stage is reported as a backend failure.
                deliverError("BACKEND_COMMUNICATION_ERROR", Failure.BACKEND_COMMUNICATION_ERROR)
            }
        } catch (e: Exception) {
            e.localizedMessage?.let { UGAPLogger.info("error : $it") }
            deliverError("BACKEND_COMMUNICATION_ERROR", Failure.BACKEND_COMMUNICATION_ERROR)
        }
    }



    override fun getDataRecordSuccess(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }

    /**
     * This path talks to the embedded secure element rather than the NFC tag, and its failures go
     * through notifyFatalError instead of startError.
     */
    override fun startSeOperationSuccess(message: StartSeOperationResponse) {
        UGAPLogger.info("start se operation success $message")

        if (isContextCommercialOfferReady()) {
            try {
                // Pairs each answer with the server command at the same index. Only one select is
                // sent, so only index 0 is used.
                var cmdIdx = 0

                // When the server sent no command list, the elvis branch below reports
                // BACKEND_COMMUNICATION_ERROR.
                message.apduServerCommands?.let { selectAppRes ->
                    val command = CommandApdu.SELECT_DF_TICKETING_APDU
                    val list = arrayListOf<apduClientResponse>()

                    // Sends one SELECT_DF_TICKETING command to the ESE. A transmission failure of
                    // any kind maps to SE_COMMUNICATION_ERROR.
                    UICCService.sendApdu(
                        SourceType.ESE,
                        listOf(command.mBytes),
                        false,
                        { wwResponses ->
                            val apdu = ResponseApdu(wwResponses.last(), 1)
                            // Only the last entry of the response list is kept.
                            list.add(
                                apduClientResponse(
                                    selectAppRes[cmdIdx++].id,
                                    apdu.toBytes().base64EncodeToString()
                                )
                            )

                            // Only the digit characters of the path are kept, so a path
                            // "3F00/2010" becomes "3002010".
                            getDataRecord(
                                message.nextCommand!!.path.filter(
                                    Char::isDigit
                                ), params.operationType, list
                            )
                        },
                        { _: Failure,_: Cause ->
                            notifyFatalError(Failure.SE_COMMUNICATION_ERROR)
                        }

                    )

                } ?: run { notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR) }

            } catch (e: Exception) {
                e.localizedMessage?.let { UGAPLogger.info("error : $it") }
                notifyFatalError(Failure.BACKEND_COMMUNICATION_ERROR)
            }
        } else {
            notifyFatalError(Failure.UNAUTHORIZED_OPERATION)
        }
    }

    @Throws(RemoteException::class, IOException::class)
    override fun validateSuccess(message: OperationDetailsValidate) {
        try {
            isoDep.close()
            super.validateSuccess(message)
        } catch (e: SecurityException) {
            super.validateSuccess(message)
        }
    }

}
