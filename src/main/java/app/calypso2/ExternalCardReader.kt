/*
 * Reads a Calypso card over Android NFC IsoDep and turns it into a CalypsoCardReader that goes to
 * the success callback and is cached in CardSessionHolder. performRead resets the shared
 * CommandApdu flags, connects and selects the application. It then infers the card type from the
 * select response, selects the ticketing DF and calls readRecordFiles, which sends one read per
 * record through sendAndReceive. With a null tag, performRead and getCalypsoId fall back to the
 * cached session instead of the card. Failures reach the failure callback as an EntryPoint code,
 * and performRead and getCalypsoId close the IsoDep on every exit.
 */
package app.calypso2

import android.annotation.SuppressLint
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import app.schedule.CardBinaryRecord
import app.schedule.RecordData
import app.session2.CalypsoFileCatalog
import app.session2.CardSessionHolder
import app.sdkutils.EventReporter
import calypso.reader.model.CalypsoCardReader
import codec.toHexString
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.google.gson.Gson
import nfc.TagTypeChecker
import java.io.IOException
import java.util.logging.Logger

@SuppressLint("MissingPermission")
object ExternalCardReader : CalypsoCardHandler(SourceType.EXTERNAL_CARD) {

    /**
     * Marker searched for in the hex of the select-application response; the card type is read
     * from the text after its last occurrence.
     */
    private const val CARD_MARKER = "5307"

    /**
     * Sends one command over the open IsoDep and wraps the raw reply, logging both APDUs.
     * IOException and TagLostException from transceive propagate to the caller, and performRead
     * maps them to failure codes.
     */
    fun sendAndReceive(isoDep: IsoDep, cmdApdu: CommandApdu): ResponseApdu {
        EventReporter.logMessage("sendAndRcv C-APDU $cmdApdu")
        val raw = isoDep.transceive(cmdApdu.toBytes())
        val resp = ResponseApdu(raw, 1)
        EventReporter.logMessage("sendAndRcv R-APDU $resp")
        return resp
    }

    override fun performRead(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        failed: (EntryPoint, String) -> Unit
    ) {
        // No tag: serve the cached session. In consult mode it is returned as is. Otherwise a
        // cached select response carrying SW 6283 fails as INVALIDATED_CARD. With no cached
        // session, TAG_NOT_FOUND is reported.
        if (tag == null) {
            if (consultOnly) {
                CardSessionHolder.instance.session?.let { saved ->
                    EventReporter.logMessage("return saved : ${Gson().toJson(saved)}")
                    succeeded(saved)
                } ?: failed(EntryPoint.TAG_NOT_FOUND, "Tag given is null")
                return
            }
            CardSessionHolder.instance.session?.let { saved ->
                if (saved.selectAidResponse != null) {
                    EventReporter.logMessage("Check if card is invalidated")
                    val selectResponse = saved.selectAidResponse
                    // SW 6283: the selected application is invalidated
                    if (selectResponse!!.sw1 == 0x62 && selectResponse.sw2 == 0x83) {
                        failed(EntryPoint.INVALIDATED_CARD, "INVALIDATED_CARD")
                        // return@let yields Unit, which is non-null, so the ?: fallback below does
                        // not also report TAG_NOT_FOUND.
                        return@let
                    }
                }
                EventReporter.logMessage("return saved : ${Gson().toJson(saved)}")
                succeeded(saved)
            } ?: failed(EntryPoint.TAG_NOT_FOUND, "Tag given is null")
            return
        }

        val typeChecker = TagTypeChecker.instance
        // Unsupported tag types fail before any connection is opened.
        if (!typeChecker.isSupported(tag)) {
            failed(EntryPoint.CARD_INVALID_TYPE_ERROR, "CARD_INVALID_TYPE_ERROR")
            return
        }

        val isoDep = IsoDep.get(tag)
        try {
            val cardBinaryRecord = CardBinaryRecord()
            // These flags live on CommandApdu and outlast this call; resetting them keeps the
            // previous card's type from steering the DF selection and file list for this one.
            CommandApdu.isCalypsoV3 = false
            CommandApdu.isSocs = false
            isoDep.connect()

            EventReporter.logMessage("Select AID...")
            val selectResponse: ResponseApdu = sendAndReceive(
                isoDep, CommandApdu.SELECT_AID_APDU_BUILD
            )
            cardBinaryRecord.answerSelectApplication = selectResponse.getHexData()

            // The id stays empty when getCalypsoIdBigInteger returns null, and the read continues
            // anyway.
            if (selectResponse.isSuccess) {
                var calypsoId = ""
                retrieveCalypsoId(selectResponse.data, SourceType.EXTERNAL_CARD)
                val id = getCalypsoIdBigInteger()
                if (id != null) {
                    calypsoId = id.toString()
                }

                EventReporter.logMessage("Check card type...")
                // Application type byte of the startup info that follows tag 53 07
                var cardType = selectResponse.getHexData().split(CARD_MARKER).last().substring(4, 6)
                EventReporter.logMessage("Card type : $cardType")
                // Example: if the hex after the last 5307 is "0A1B20…", substring(4, 6) gives
                // "20", and 0x20 = 32 sets isCalypsoV3; "90" sets both flags, since 0x90 = 144. A
                // tail shorter than six characters or non-hex text throws and ends as
                // CARD_COMMUNICATION_ERROR.
                if (cardType == "90") CommandApdu.isSocs = true
                if (Integer.parseInt(cardType, 16) >= 32) CommandApdu.isCalypsoV3 = true

                EventReporter.logMessage("Select DF TICKETING...")
                // Only a card with neither flag set gets the plain DF select; SOCS and V3 cards
                // both use the SOCS variant.
                val ttlVal = if (!CommandApdu.isSocs && !CommandApdu.isCalypsoV3) {
                    val resp = sendAndReceive(isoDep, CommandApdu.SELECT_DF_TICKETING_APDU)
                    resp.getHexData()
                } else {
                    val resp = sendAndReceive(isoDep, CommandApdu.SELECT_DF_TICKETING_SOCS_APDU)
                    resp.getHexData()
                }
                cardBinaryRecord.answerSelectFileRT = ttlVal

                // Only isSocs chooses the catalog list, so a V3 card that is not SOCS reads the
                // default files.
                val recordFiles = readRecordFiles(isoDep, CommandApdu.isSocs)
                cardBinaryRecord.recordFiles = recordFiles

                val reader = CalypsoCardReader(
                    calypsoId, false,
                    selectAidResponse = selectResponse,
                    cardBinaryRecord = cardBinaryRecord
                )
                // Caching the reader before the callback lets a later null-tag call return it.
                CardSessionHolder.instance.session = reader
                EventReporter.logMessage("finihed reading : ${Gson().toJson(reader)}")
                succeeded(reader)
            } else {
                // In consult mode a failed select still runs the same identification and record
                // reads, so the caller receives whatever the card answered.
                if (consultOnly) {
                    var calypsoId = ""
                    retrieveCalypsoId(selectResponse.data, SourceType.EXTERNAL_CARD)
                    val id = getCalypsoIdBigInteger()
                    if (id != null) {
                        calypsoId = id.toString()
                    }

                    EventReporter.logMessage("Check card type...")
                    var cardType = selectResponse.getHexData().split(CARD_MARKER).last().substring(4, 6)
                    EventReporter.logMessage("Card type : $cardType")
                    if (cardType == "90") CommandApdu.isSocs = true
                    if (Integer.parseInt(cardType, 16) >= 32) CommandApdu.isCalypsoV3 = true

                    EventReporter.logMessage("Select DF TICKETING...")
                    val ttlVal = if (!CommandApdu.isSocs && !CommandApdu.isCalypsoV3) {
                        val resp = sendAndReceive(isoDep, CommandApdu.SELECT_DF_TICKETING_APDU)
                        resp.getHexData()
                    } else {
                        val resp = sendAndReceive(isoDep, CommandApdu.SELECT_DF_TICKETING_SOCS_APDU)
                        resp.getHexData()
                    }
                    cardBinaryRecord.answerSelectFileRT = ttlVal

                    val recordFiles = readRecordFiles(isoDep, CommandApdu.isSocs)
                    cardBinaryRecord.recordFiles = recordFiles

                    val reader = CalypsoCardReader(
                        calypsoId, false,
                        selectAidResponse = selectResponse,
                        cardBinaryRecord = cardBinaryRecord
                    )
                    CardSessionHolder.instance.session = reader
                    EventReporter.logMessage("finished reading : ${Gson().toJson(reader)}")
                    succeeded(reader)
                } else {
                    // Outside consult mode a failed select only reports: SW 6283 maps to
                    // INVALIDATED_CARD, any other status to CARD_COMMUNICATION_ERROR.
                    EventReporter.logMessage("Check if card is invalidated")
                    if (selectResponse.sw1 == 0x62 && selectResponse.sw2 == 0x83) {
                        failed(EntryPoint.INVALIDATED_CARD, "INVALIDATED_CARD")
                    } else {
                        failed(EntryPoint.CARD_COMMUNICATION_ERROR, "CARD_COMMUNICATION_ERROR")
                    }
                }
            }
        } catch (e: TagLostException) {
            // TagLostException extends IOException, so its handler must come first to report
            // CARD_LOST_ERROR rather than a communication error.
            Logger.getLogger(ExternalCardReader::class.java.name).info("Tag lost")
            failed(EntryPoint.CARD_LOST_ERROR, "CARD_LOST_ERROR")
        } catch (e: IOException) {
            Logger.getLogger(ExternalCardReader::class.java.name).info("ioException")
            failed(EntryPoint.CARD_COMMUNICATION_ERROR, "CARD_COMMUNICATION_ERROR")
        } catch (e: SecurityException) {
            Logger.getLogger(ExternalCardReader::class.java.name).info("SecurityException")
            failed(EntryPoint.CARD_COMMUNICATION_ERROR, "CARD_COMMUNICATION_ERROR")
        } catch (e: Exception) {
            // Any other exception, including parse errors from the card-type step, also maps to
            // CARD_COMMUNICATION_ERROR.
            if (e.localizedMessage != null) {
                EventReporter.logMessage("Exception on card read : ${e.localizedMessage}")
            }
            Logger.getLogger(ExternalCardReader::class.java.name).info("exception")
            failed(EntryPoint.CARD_COMMUNICATION_ERROR, "CARD_COMMUNICATION_ERROR")
        } finally {
            // Closing runs on success and failure alike; a close error is only logged and never
            // reaches the callbacks.
            try {
                isoDep?.close()
            } catch (e: IOException) {
                Logger.getLogger(ExternalCardReader::class.java.name).info("ioException")
            }
        }
    }

    /**
     * Returns the card's Calypso id as text, or null. A null tag yields the cached session's
     * cardId. An unsupported tag, a failed select or any exception yields null. Unlike
     * performRead, it neither resets the CommandApdu flags nor updates the cached session.
     */
    fun getCalypsoId(tag: Tag?): String? {
        if (tag == null) {
            CardSessionHolder.instance.session?.let { session ->
                EventReporter.logMessage("return saved : ${Gson().toJson(session.cardId)}")
                return session.cardId
            }
            return null
        }

        val typeChecker = TagTypeChecker.instance
        if (!typeChecker.isSupported(tag)) return null

        val isoDep = IsoDep.get(tag)
        return try {
            // Closed below, so a later read of the tag can connect again.
            if (!isoDep.isConnected) isoDep.connect()

            EventReporter.logMessage("Select AID...")
            val resp = sendAndReceive(isoDep, CommandApdu.SELECT_AID_APDU_BUILD)
            if (resp.isSuccess) {
                getCalypsoIdFromApdu(resp.data, SourceType.EXTERNAL_CARD)
            } else {
                null
            }
        } catch (e: Exception) {
            EventReporter.logMessage("Failed CalypsoID reading : ${e.message}")
            null
        } finally {
            try {
                isoDep?.close()
            } catch (e: IOException) {
                Logger.getLogger(ExternalCardReader::class.java.name).info("ioException")
            }
        }
    }

    /**
     * Reads every record of every catalog file: the alternate list for SOCS cards, the default
     * list otherwise. Indexes run from 0 to nbRecords - 1, and an index for which readFileApdu
     * returns null is skipped, so a list can hold fewer than nbRecords entries. Each reply's data
     * is stored as hex in order. A file with nothing read still appears, with an empty list.
     * Exceptions from sendAndReceive propagate to performRead.
     */
    fun readRecordFiles(isoDep: IsoDep, isSocs: Boolean): List<RecordFile> {
        val recordFiles = mutableListOf<RecordFile>()
        val fileList = if (isSocs)
            CalypsoFileCatalog.instance.getAlternateFiles()
        else
            CalypsoFileCatalog.instance.getDefaultFiles()

        for (calypsoFile in fileList) {
            val recordFile = RecordFile()
            recordFile.sfi = calypsoFile.sfi
            recordFile.calypsoFile = calypsoFile
            val records = mutableListOf<RecordData>()
            for (i in 0 until calypsoFile.nbRecords) {
                val cmd = CommandApdu.readFileApdu(calypsoFile, i)
                if (cmd != null) {
                    EventReporter.logMessage("READ RECORD : ${calypsoFile.name} record number $i")
                    val resp = sendAndReceive(isoDep, cmd)
                    records.add(RecordData(toHexString(resp.data)))
                }
            }
            recordFile.recordData = records
            recordFiles.add(recordFile)
        }
        return recordFiles
    }
}
