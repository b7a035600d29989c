/*
 * Reads a Calypso contactless card over NFC IsoDep for the external-card source, either from a
 * live Tag or, when the tag is null, from the card content cached in ContextStartOperation.
 * doReadFiles connects and selects the application, then stores the card ID through the inherited
 * helpers. It then selects the ticketing directory that matches the card type and reads the
 * configured record files one record at a time or in a single multiple-record command. It caches
 * the resulting CalypsoCardReader and reports through the succeeded or failed callbacks.
 * readCalypsoId only selects the application and extracts the ID, and every card exchange goes
 * through sendAndRcv.
 */
package com.cysafen.sdk.ugap.reading.card.strategy

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep

import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.split
import com.cysafen.sdk.ugap.common.extension.toHex
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.reading.card.nfc.helper.NfcTagTechHelper
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordData
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.cysafen.sdk.ugap.start.operation.card.model.ContextCardOperation
import com.cysafen.sdk.ugap.start.operation.card.model.ContextStartOperation
import com.google.gson.Gson

import java.io.IOException
import java.util.logging.Logger

/**
 * Singleton strategy whose base class receives SourceType.EXTERNAL_CARD; the same source type is
 * also passed explicitly to the ID helpers below.
 */
internal object ExternalCardReader : AbstractCardReader(SourceType.EXTERNAL_CARD) {

    /**
     * Function used to retrieve Calypso ID with external card
     *
     * @param tag NFC Tag
     * @return String? calypso ID or null
     */
    fun readCalypsoId(tag: Tag?) : String? {
        // Without a tag, no hardware is touched: the ID comes from the content cached by the last
        // successful doReadFiles, and if nothing is cached the method falls through to return
        // null.
        if (tag == null) {
            if(ContextStartOperation.calypsoCalypsoCardContent != null) {
                UGAPLogger.info("return saved : ${Gson().toJson(ContextStartOperation.calypsoCalypsoCardContent!!.cardId)}")
                return ContextStartOperation.calypsoCalypsoCardContent!!.cardId
            }
        }
        else {
            // An unsupported tag technology skips the exchange entirely and yields null.
            if (NfcTagTechHelper.isSupportedNfcTech(tag)) {
                val isoDep = IsoDep.get(tag)
                // Records whether this call opened the connection, so the finally block closes
                // only what it opened and leaves a caller's open connection in place.
                var connectedHere = false
                try {

                    if (!isoDep.isConnected) {
                        isoDep.connect()
                        connectedHere = true
                    }

                    UGAPLogger.info("Select AID...")
                    val selectAidApdu = CommandApdu.SELECT_AID_APDU_BUILD
                    val selectAidRspApdu = sendAndRcv(isoDep, selectAidApdu)

                    // A non-success status leaves the try block without returning, so the method
                    // ends with null; unlike doReadFiles, no invalidation check is made here.
                    if (selectAidRspApdu.isSuccess()) {
                        val calypsoId = getCalypsoId(selectAidRspApdu.getData(), SourceType.EXTERNAL_CARD)
                        return calypsoId

                    }
                } catch (e: Exception) {
                    // Every exception, including a lost tag, is logged and swallowed, so the
                    // caller sees null exactly as for a missing card.
                    UGAPLogger.info("Failed CalypsoID reading : ${e.message}")
                } finally {
                    if (connectedHere) {
                        // Close errors are ignored so that an exception in finally cannot replace
                        // the ID already being returned.
                        try { isoDep.close() } catch (e: IOException) { }
                    }
                }
            }
        }
        return null
    }

    /**
     * Function to try to read files with an external card
     *
     * @param tag Tag to read
     * @param consultOnly Boolean consult only ? If yes, files are read even when select AID is not successful
     */
    override fun doReadFiles(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (result: CalypsoCardReader) -> Unit,
        failed: (errorType: Failure, errorMessage: String) -> Unit
    ) {
        // Null tag: the result is served only from the cached content, and no files are read.
        if (tag == null) {
            if(!consultOnly) {
                if(ContextStartOperation.calypsoCalypsoCardContent != null) {
                    if (ContextStartOperation.calypsoCalypsoCardContent!!.selectAidResponse != null) {
                        UGAPLogger.info("Check if card is invalidated")
                        // Status words 62 83 in the cached select answer, which ISO 7816-4 uses
                        // for a selected file that is deactivated, make the cached card count as
                        // invalidated unless the call is consult-only.
                        if (ContextStartOperation.calypsoCalypsoCardContent!!.selectAidResponse!!.getSW1() == 0x62 && ContextStartOperation.calypsoCalypsoCardContent!!.selectAidResponse!!.getSW2() == 0x83) {
                            failed(Failure.INVALIDATED_CARD, Failure.INVALIDATED_CARD.name)
                            return
                        }
                        else {
                            UGAPLogger.info("return saved : ${Gson().toJson(ContextStartOperation.calypsoCalypsoCardContent)}")
                            succeeded(ContextStartOperation.calypsoCalypsoCardContent!!)
                        }
                    }
                    else {
                        UGAPLogger.info("return saved : ${Gson().toJson(ContextStartOperation.calypsoCalypsoCardContent)}")
                        succeeded(
                            ContextStartOperation.calypsoCalypsoCardContent!!
                        )
                    }
                }
                else {
                    // No cached card and no tag, so there is nothing to return.
                    failed(Failure.TAG_NOT_FOUND, "Tag given is null")
                }

            }
            else {
                // In consult-only mode the cached content is returned without the invalidation
                // check, so an invalidated card is still reported as success.
                if(ContextStartOperation.calypsoCalypsoCardContent != null) {
                    UGAPLogger.info("return saved : ${Gson().toJson(ContextStartOperation.calypsoCalypsoCardContent)}")
                    succeeded(ContextStartOperation.calypsoCalypsoCardContent!!)
                }
                else {
                    failed(Failure.TAG_NOT_FOUND, "Tag given is null")
                }
            }
        }
        else {
            if (NfcTagTechHelper.isSupportedNfcTech(tag)) {
                val isoDep = IsoDep.get(tag)
                var connectedHere = false
                try {
                    // Collects the hex answers to the application select, the directory select and
                    // the file reads into one record for the result.
                    val cardBinaryRecord = CardBinaryRecord()

                    // Connects unconditionally, unlike readCalypsoId; connectedHere is set only
                    // after connect returns, so a failed connect is never closed in finally.
                    isoDep.connect()
                    connectedHere = true

                    UGAPLogger.info("Select AID...")
                    val selectAidApdu = CommandApdu.SELECT_AID_APDU_BUILD
                    val selectAidRspApdu = sendAndRcv(isoDep, selectAidApdu)

                    // Stored before the status is checked, so the consult-only path keeps the
                    // answer even when the select failed.
                    cardBinaryRecord.answerSelectApplication = selectAidRspApdu.getHexData()

                    if (selectAidRspApdu.isSuccess()) {
                        var calypsoId = ""
                        // The ID and tag data are stored first, then read back in short form; a
                        // null result leaves calypsoId as an empty string.
                        storeCalypsoIdAndTag53(selectAidRspApdu.getData(), SourceType.EXTERNAL_CARD)
                        val calypso = getOrFetchShortCalypsoId()
                        if (calypso != null) calypsoId = calypso.toString()

                        UGAPLogger.info("Check card type...")
                        // Takes hex characters 66 and 67, the byte at index 33 of the hex answer;
                        // an answer shorter than 68 characters throws and ends in the generic
                        // catch as CARD_COMMUNICATION_ERROR.
                        val cardType = selectAidRspApdu.getHexData().subSequence(66, 68)
                        UGAPLogger.info("Card type : $cardType")
                        val isSocs = (cardType == "90")

                        UGAPLogger.info("Select DF TICKETING...")
                        if (isSocs) {
                            // Shared flag set on CommandApdu before any file command is built, so
                            // it always reflects the card currently being read.
                            CommandApdu.isSocs = true
                            cardBinaryRecord.answerSelectFileRT =
                                sendAndRcv(isoDep, CommandApdu.SELECT_DF_TICKETING_SOCS_APDU).getHexData()
                        } else {
                            CommandApdu.isSocs = false
                            cardBinaryRecord.answerSelectFileRT =
                                sendAndRcv(isoDep, CommandApdu.SELECT_DF_TICKETING_APDU).getHexData()
                        }

                        // A last data byte of 0x01 selects the multiple-record read; any other
                        // value reads records singly. Empty data makes last() throw, which is
                        // reported as a communication error.
                        cardBinaryRecord.recordFiles = if (byteArrayOf(
                                    selectAidRspApdu.getData().last()
                                ).toHex() == "01"
                        )
                            readFilesMultiple(isoDep, isSocs)
                        else
                            readFilesSimple(isoDep, isSocs)

                        val calypsoCardReader = CalypsoCardReader(
                            calypsoId,
                            false,
                            cardBinaryRecord = cardBinaryRecord,
                            selectAidResponse = selectAidRspApdu
                        )

                        // The cache is overwritten before the callback runs, so a later call with
                        // a null tag returns this card.
                        ContextStartOperation.calypsoCalypsoCardContent = calypsoCardReader
                        UGAPLogger.info("finihed reading : ${Gson().toJson(calypsoCardReader)}")
                        succeeded(calypsoCardReader)
                    } else {
                        // A failed select outside consult-only mode reads no files: 62 83 reports
                        // an invalidated card and any other status a communication error.
                        if (!consultOnly) {
                            UGAPLogger.info("Check if card is invalidated")
                            if (selectAidRspApdu.getSW1() == 0x62 && selectAidRspApdu.getSW2() == 0x83) {
                                failed(Failure.INVALIDATED_CARD, Failure.INVALIDATED_CARD.name)
                            } else {
                                failed(Failure.CARD_COMMUNICATION_ERROR, Failure.CARD_COMMUNICATION_ERROR.name)
                            }
                        } else {
                            // Consult-only mode continues exactly as on success, taking the ID,
                            // card type and read mode from the data of the failed select answer.
                            var calypsoId = ""
                            storeCalypsoIdAndTag53(selectAidRspApdu.getData(), SourceType.EXTERNAL_CARD)
                            val calypso = getOrFetchShortCalypsoId()
                            if (calypso != null) calypsoId = calypso.toString()

                            UGAPLogger.info("Check card type...")
                            val cardType = selectAidRspApdu.getHexData().subSequence(66, 68)
                            UGAPLogger.info("Card type : $cardType")
                            val isSocs = (cardType == "90")

                            UGAPLogger.info("Select DF TICKETING...")
                            if (isSocs) {
                                CommandApdu.isSocs = true
                                cardBinaryRecord.answerSelectFileRT =
                                    sendAndRcv(isoDep, CommandApdu.SELECT_DF_TICKETING_SOCS_APDU).getHexData()
                            } else {
                                CommandApdu.isSocs = false
                                cardBinaryRecord.answerSelectFileRT =
                                    sendAndRcv(isoDep, CommandApdu.SELECT_DF_TICKETING_APDU).getHexData()
                            }

                            cardBinaryRecord.recordFiles =
                                if (byteArrayOf(selectAidRspApdu.getData().last()).toHex() == "01") {
                                    readFilesMultiple(isoDep, isSocs)
                                } else {
                                    readFilesSimple(isoDep, isSocs)
                                }

                            val calypsoCardReader = CalypsoCardReader(
                                calypsoId,
                                false,
                                cardBinaryRecord = cardBinaryRecord,
                                selectAidResponse = selectAidRspApdu
                            )

                            ContextStartOperation.calypsoCalypsoCardContent = calypsoCardReader
                            UGAPLogger.info("finished reading : ${Gson().toJson(calypsoCardReader)}")
                            succeeded(calypsoCardReader)
                        }
                    }
                }
                catch (e: TagLostException) {
                    Logger.getLogger(this::class.java.name).info("Tag lost")
                    failed(Failure.CARD_LOST_ERROR, Failure.CARD_LOST_ERROR.name)
                } catch (e: IOException) {
                    Logger.getLogger(this::class.java.name).info("ioException")
                    failed(Failure.CARD_COMMUNICATION_ERROR, Failure.CARD_COMMUNICATION_ERROR.name)
                } catch (e: SecurityException) {
                    Logger.getLogger(this::class.java.name).info("SecurityException")
                    failed(Failure.CARD_COMMUNICATION_ERROR, Failure.CARD_COMMUNICATION_ERROR.name)
                } catch (e: Exception) {
                    // Catches everything else, for example index errors while parsing the select
                    // answer, and maps it to a communication error.
                    if (e.localizedMessage != null) {
                        UGAPLogger.info("Exception on card read : ${e.localizedMessage}")
                    }
                    Logger.getLogger(this::class.java.name).info("exception")
                    failed(Failure.CARD_COMMUNICATION_ERROR, Failure.CARD_COMMUNICATION_ERROR.name)
                } finally {
                    if (connectedHere) {
                        // As in readCalypsoId, close failures are ignored so they cannot mask the
                        // callback already issued.
                        try { isoDep.close() } catch (e: IOException) { }
                    }
                }
            } else {
                // A tag without a supported technology is rejected before any connection is
                // opened.
                failed(Failure.CARD_INVALID_TYPE_ERROR, Failure.CARD_INVALID_TYPE_ERROR.name)
            }
        }
    }

    /**
     * Reads every file in the list that matches the card variant, adding one RecordFile per file
     * even when readMultiple returns no command, in which case recordData keeps its default.
     */
    fun readFilesMultiple(isoDep: IsoDep, isSocs: Boolean): MutableList<RecordFile> {
        val files: MutableList<RecordFile> = mutableListOf()

        // The file list comes from shared configuration in ContextCardOperation, and the variant
        // flag chooses between the two lists.
        val filesToReadList = if (isSocs) ContextCardOperation.readFilesSocs else ContextCardOperation.readFiles

        for (file in filesToReadList) {
            val recordFile = RecordFile()
            recordFile.sfi = file.sfi
            recordFile.calypsoFile = file
            val cmd = CommandApdu.readMultiple(file)
            val recordValue: List<ByteArray>

            if (cmd != null) {
                UGAPLogger.info("Read Multiple Record File : ${file.name}")
                val rspApduMultiple = sendAndRcv(isoDep, cmd)

                // Empty multiple-read answer: fall back to reading each record one by one
                if (rspApduMultiple.getData().toHex().isEmpty()) {
                    val tmpRecordValue: MutableList<ByteArray> = mutableListOf()

                    // The fallback loop uses indices 0 to nbRecords minus 1 and skips an index
                    // whose command is null, so it may collect fewer records than nbRecords.
                    for (i in 0 until file.nbRecords) {
                        val cmdSimple = CommandApdu.readFileApdu(file, i)
                        if (cmdSimple != null) {
                            tmpRecordValue.add(sendAndRcv(isoDep, cmdSimple).getData())
                        }
                    }
                    recordValue = tmpRecordValue
                } else {
                    // The concatenated answer is divided by the split extension, using the file's
                    // record count, into one byte array per record.
                    recordValue = rspApduMultiple.getData().split(file.nbRecords)
                }
                // Each record is stored as a hex string, in the order returned by the card or by
                // the fallback loop.
                recordFile.recordData = recordValue.map {
                    RecordData(it.toHex())
                }
            }

            files.add(recordFile)
        }

        return files
    }

    /**
     * Used when the select answer does not announce multiple-record support; it sends one exchange
     * per record, so a file with nbRecords 3 costs three transceive calls, for indices 0, 1 and 2.
     */
    fun readFilesSimple(isoDep: IsoDep, isSocs: Boolean): MutableList<RecordFile> {
        val files: MutableList<RecordFile> = mutableListOf()
        val filesToReadList = if (isSocs) ContextCardOperation.readFilesSocs else ContextCardOperation.readFiles

        for (file in filesToReadList) {
            val recordFile = RecordFile()
            recordFile.sfi = file.sfi
            recordFile.calypsoFile = file
            val recordData: MutableList<RecordData> = mutableListOf()

            // Record indices run from 0 to nbRecords - 1 here (readFileApdu adds 1), as in the
            // fallback loop of readFilesMultiple. A null command skips that index, so recordData
            // may hold fewer than nbRecords entries.
            for (i in 0 until file.nbRecords) {
                val command = CommandApdu.readFileApdu(file, i)

                if (command != null) {
                    UGAPLogger.info("Read Single Record File : ${file.name} record number $i")
                    // The status of each answer is not checked; whatever data the response holds
                    // is stored for that record.
                    val rawData = sendAndRcv(isoDep, command).getData()
                    recordData.add(RecordData(rawData.toHex()))
                }
            }
            recordFile.recordData = recordData
            files.add(recordFile)
        }

        return files
    }

    /**
     * Sends the command bytes synchronously and wraps the raw answer; TagLostException and
     * IOException from transceive propagate to the caller's catch blocks.
     */
    fun sendAndRcv(isoDep: IsoDep, cmdApdu: CommandApdu): ResponseApdu {
        UGAPLogger.info("sendAndRcv C-APDU $cmdApdu")
        // Blocks until the card answers or the IsoDep timeout expires, so it must not run on the
        // main thread.
        val rapdu = isoDep.transceive(cmdApdu.toBytes())
        val responseApdu = ResponseApdu(rapdu, 1)
        UGAPLogger.info("sendAndRcv R-APDU $responseApdu")
        return responseApdu
    }
}
