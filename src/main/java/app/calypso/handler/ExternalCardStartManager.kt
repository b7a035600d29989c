/*
 * Drives a card operation over an NFC IsoDep link with an external card. runStep checks the tag,
 * connects the inherited isoDep property and continues through startReadCalypsoId. onStarted
 * selects the AID, then relays each base64 server command to the card and returns the replies
 * through sendApdus. onDelivered relays commands without the select or status checks and replies
 * through a savCode-dependent send method. The reader is resolved from sourceType and cast to
 * ExternalCardReader on each exchange, and isoDep must have been assigned by runStep before either
 * callback uses it.
 */
package app.calypso.handler

import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import app.sdkutils.EventReporter
import java.io.IOException
import java.util.logging.Logger
import com.cysafen.sdk.ugap.start.operation.card.callback.OperationCallback
import calypso.reader.model.ApduClientResponse
import com.cysafen.sdk.ugap.start.operation.card.entity.DeliverResponse
import calypso.reader.model.StartSeOperationResponse
import nfc.TagTypeChecker
import app.schedule.OperationDetailsRequest
import codec.ByteArrays
import codec.Hashes
import flow.service.AbstractFlowService
import app.calypso2.ExternalCardReader
import sourcemap.SourceTypeMapper
import selrevik.OperationParameters

/**
 * Handles only SourceType.EXTERNAL_CARD; savCode is handed to the base class, and its value later
 * decides which send method onDelivered calls.
 */
class ExternalCardStartManager(
    params: OperationParameters,
    callback: OperationCallback,
    flowService: AbstractFlowService,
    savCode: String?
) : AbstractCalypsoHandler(params, callback, flowService, savCode) {
    /**
     * Label returned by getStepName for this step.
     */
    private val managerName = "ExternalCardStartOperationManager"
    /**
     * Unlike onStarted, no AID is selected and no reply status is checked, so every card reply,
     * error status words included, is forwarded to the server.
     */
    override fun onDelivered(message: DeliverResponse) {
        EventReporter.logMessage("deliver success $message")
        try {
            if (message.apduServerCommands.isNotEmpty()) {
                try {
                    val responses: MutableList<ApduClientResponse> = ArrayList()
                    // A null sourceType (NullPointerException) or a reader that is not an
                    // ExternalCardReader (ClassCastException) lands in the generic catch below and
                    // is reported as BACKEND_COMMUNICATION_ERROR.
                    val secureElementReader = SourceTypeMapper.resolve(sourceType!!)
                    val externalCardReader = secureElementReader as ExternalCardReader
                    // Commands are sent in list order, and each reply is re-encoded in base64 and
                    // paired with its command's id, so the server can match replies even if it
                    // reorders them.
                    for (apduServerCommand in message.apduServerCommands) {
                        val response = externalCardReader.sendAndReceive(
                            isoDep,
                            CommandApdu(Hashes.base64Decode(apduServerCommand.value))
                        )
                        responses.add(
                            ApduClientResponse(
                                apduServerCommand.id,
                                ByteArrays.encodeBase64(response.toBytes())
                            )
                        )
                    }
                    // With a savCode the replies go out through startSendApdusWithSav, otherwise
                    // through startSendApdus; both use the same sourceId and response list.
                    if (savCode != null) {
                       startSendApdusWithSav(sourceId, responses, savCode!!)
                    } else startSendApdus(sourceId, responses)

                } catch (e: TagLostException) {
                    onError("CARD_LOST_ERROR", EntryPoint.CARD_LOST_ERROR)
                } catch (e: IOException) {
                    onError("CARD_COMMUNICATION_ERROR", EntryPoint.CARD_COMMUNICATION_ERROR)
                } catch (e: Exception) {
                    e.localizedMessage?.let {
                        EventReporter.logMessage("error : $it")
                    }
                    onError("BACKEND_COMMUNICATION_ERROR", EntryPoint.BACKEND_COMMUNICATION_ERROR)

                }
            } else onError("BACKEND_COMMUNICATION_ERROR", EntryPoint.BACKEND_COMMUNICATION_ERROR)
        } catch (e: Exception) {
            e.localizedMessage?.let {
                EventReporter.logMessage("error : $it")
            }
            onError("BACKEND_COMMUNICATION_ERROR", EntryPoint.BACKEND_COMMUNICATION_ERROR)
        }
    }


    override fun supports(sourceType: SourceType): Boolean {
        return sourceType == SourceType.EXTERNAL_CARD
    }

    override fun onDataRecord(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }

    override fun onSeOperation(message: StartSeOperationResponse) {
        TODO("Not yet implemented")
    }


    /**
     * The card link is closed before the base handling runs; only a SecurityException from close
     * is absorbed, and the base handler is still called in that case.
     */
    override fun onOperationDetails(message: OperationDetailsRequest) {
        try {
            isoDep.close()
            super.onOperationDetails(message)
        } catch (e: SecurityException) {
            super.onOperationDetails(message)
        }

    }

    /**
     * The base handler runs first; the card exchange then only proceeds when isCardInitialized is
     * true, otherwise UNAUTHORIZED_OPERATION is reported and nothing is sent.
     */
    override fun onStarted(message: DeliverResponse) {
        super.onStarted(message)
        EventReporter.logMessage("start success $message")
        if (isCardInitialized) {
            try {
                if (message.apduServerCommands.isNotEmpty()) {
                    try {
                        // The AID select must succeed before any server command is sent; a failed
                        // select reports CARD_COMMUNICATION_ERROR and sends nothing back.
                        val selectAid = CommandApdu.SELECT_AID_APDU_BUILD
                        val secureElementReader = SourceTypeMapper.resolve(sourceType!!)
                        val externalCardReader = secureElementReader as ExternalCardReader
                        val selectAidResp = externalCardReader.sendAndReceive(isoDep,selectAid)
                        if (selectAidResp.isSuccess){
                            val responses: MutableList<ApduClientResponse> = ArrayList()
                            for (apduServerCommand in message.apduServerCommands) {
                                val response =
                                    externalCardReader.sendAndReceive(
                                        isoDep,
                                        CommandApdu(Hashes.base64Decode(apduServerCommand.value))
                                    )
                                // The first non-success reply aborts the whole batch with
                                // CARD_SW_ERROR and returns. For example, with three commands
                                // where the second fails, the first reply is dropped and sendApdus
                                // is never called.
                                if (response.isSuccess){
                                    responses.add(
                                        ApduClientResponse(
                                            apduServerCommand.id,
                                            ByteArrays.encodeBase64(response.toBytes())
                                        )
                                    )

                                }else{
                                    onError("Open Secure Session response failed",EntryPoint.CARD_COMMUNICATION_ERROR,EntryPointCallback.CARD_SW_ERROR)
                                    return
                                }
                            }
                            sendApdus(sourceId, responses)

                        }else{
                            onError("Select AID failed",EntryPoint.CARD_COMMUNICATION_ERROR)

                        }

                    } catch (e: TagLostException) {
                        onError("CARD_LOST_ERROR", EntryPoint.CARD_LOST_ERROR)
                        isoDep.close()
                    } catch (e: IOException) {
                        onError("CARD_COMMUNICATION_ERROR", EntryPoint.CARD_COMMUNICATION_ERROR)
                        isoDep.close()
                    } catch (e: Exception) {
                        e.localizedMessage?.let {
                            EventReporter.logMessage("error : $it")
                        }
                        onError("Error on read start response", EntryPoint.BACKEND_COMMUNICATION_ERROR)

                    }
                } else onError("start commands are empties", EntryPoint.BACKEND_COMMUNICATION_ERROR)
            } catch (e: Exception) {
                e.localizedMessage?.let {
                    EventReporter.logMessage("error : $it")
                }
                onError("Error on read start response", EntryPoint.BACKEND_COMMUNICATION_ERROR)
            }
        } else onError("Context not ready", EntryPoint.UNAUTHORIZED_OPERATION)
    }

    override fun getStepName(): String {
        return managerName
    }

    /**
     * Entry point of the step; the tag comes from operationParams and must be present before any
     * IsoDep work.
     */
    override fun runStep() {
        Logger.getLogger(ExternalCardStartManager::class.java.name)
            .info("Start External Card Operation")
        val tag = operationParams.tag
        // A missing tag returns before isoDep is assigned, reporting NFC_UNAVAILABLE.
        if (tag == null) {
            onError(
                "Given tag is null", EntryPoint.CARD_COMMUNICATION_ERROR,
                EntryPointCallback.NFC_UNAVAILABLE
            )
            return
        }
        val sourceId = sourceId
        try {
            // isoDep is assigned before the tag type check so the catch blocks and later callbacks
            // can close the same object.
            isoDep = IsoDep.get(tag)
            val isValid = TagTypeChecker.isValidTag(tag)

            // Only a tag accepted by TagTypeChecker is connected; otherwise the step ends with
            // CARD_INVALID_TYPE_ERROR and NFC_DISCONNECT without connecting.
            if (isValid) {
                isoDep.connect()
                startReadCalypsoId(sourceId)
            } else {
                onError(
                    "CARD_INVALID_TYPE_ERROR",
                    EntryPoint.CARD_INVALID_TYPE_ERROR,
                    EntryPointCallback.NFC_DISCONNECT
                )
            }
        } catch (e: TagLostException) {
            Logger.getLogger(ExternalCardStartManager::class.java.name).info("Tag lost")
            onError("Tag lost", EntryPoint.CARD_LOST_ERROR, EntryPointCallback.NFC_DISCONNECT)
            isoDep.close()
        } catch (e: IOException) {
            Logger.getLogger(ExternalCardStartManager::class.java.name).info("ioException")
            onError(
                "ioException",
                EntryPoint.CARD_COMMUNICATION_ERROR,
                EntryPointCallback.CARD_COMMUNICATION_ERROR
            )
        } catch (e: SecurityException) {
            Logger.getLogger(ExternalCardStartManager::class.java.name).info("SecurityException")
            onError(
                "ioException",
                EntryPoint.CARD_COMMUNICATION_ERROR,
                EntryPointCallback.CARD_COMMUNICATION_ERROR
            )
        } catch (e: Exception) {
            e.localizedMessage?.also {
                EventReporter.logMessage("Exception on card read : $it")
            }
            Logger.getLogger(ExternalCardStartManager::class.java.name).info("exception")
            onError("exception", EntryPoint.CARD_COMMUNICATION_ERROR)
        }
    }


}
