/*
 * Reads a Calypso card in one batched exchange: a select-application command and one read command
 * per catalog file are sent together, and the responses are turned into a CardBinaryRecord.
 * Responses are matched by position. Index 0 is the select answer and also yields the card id,
 * index 1 is stored as the select-file answer, and each response from index 2 onward is paired
 * with the read command at the same offset. A '1' at hex position 31 of response 1 marks the card
 * as not eligible in PreferenceStore and reports an error instead of a result. Exceptions that
 * reach the catch block are logged and reported as SE_COMMUNICATION_ERROR.
 */
package app.calypso2

import android.nfc.Tag
import app.nfc.errors.MelrodexManager
import app.prefs.PreferenceStore
import app.schedule.CardBinaryRecord
import app.schedule.RecordData
import app.sdkutils.EventReporter
import app.session2.CalypsoFileCatalog
import calypso.reader.model.CalypsoCardReader
import codec.ByteArrays
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile

class TicketReader(sourceType: SourceType) : CalypsoCardHandler(sourceType) {

    /**
     * Gives its outcome only through the callbacks: succeeded receives a CalypsoCardReader holding
     * the card id and the parsed files, and error receives an EntryPoint and a short reason
     * string.
     */
    override fun readCard(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        error: (EntryPoint, String) -> Unit
    ) {

        try {
            val selectAppCmd = CommandApdu.SELECT_DF_TICKETING_APDU
            val readFilesCmds = mutableListOf<FileApduPair>()
            for (file in CalypsoFileCatalog.defaultFiles) {
                // Files whose readMultiple returns null are skipped, so readFilesCmds can be
                // shorter than the catalog, and the later pairing uses readFilesCmds, not the
                // catalog.
                val cmdApdu = CommandApdu.readMultiple(file) ?: continue
                EventReporter.logMessage("Reading file ${file.name}")
                readFilesCmds.add(FileApduPair(file, cmdApdu))
            }
            // The select command goes first and the reads follow in catalog order; the response
            // indexes used below depend on this order.
            val allCommands =
                listOf(selectAppCmd.mBytes) + readFilesCmds.map { it.command.mBytes }
            MelrodexManager.sendApdu(type, allCommands, true, { responses ->
                val receivedApdus = responses.map { ResponseApdu(it, 0x01) }
                val cardBinaryRecord = CardBinaryRecord()
                // Needs at least three responses: index 0, index 1 and at least one more. Any
                // shorter answer ends at the UNKNOWN error below.
                if (receivedApdus.isNotEmpty() && receivedApdus.size > 2) {
                    // With two hex characters per byte, index 31 is the low digit of byte 15. A
                    // hex string of 31 characters or fewer gives "", and that value does not
                    // trigger the check.
                    val invalidated =
                        if (receivedApdus[1].getHexData().length > 31) receivedApdus[1].getHexData()[31].toString() else ""

                    // All three ESE status values are written before error is called, and the
                    // return prevents succeeded from ever running for this card.
                    if (invalidated == "1") {  // card flagged as invalidated
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_ELIGIBLITY",
                            EligibilityStatus.NOT_ELIGIBLE
                        )
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_INSTALLATION",
                            EligibilityStatus.NOT_INITIALIZED
                        )
                        PreferenceStore.storeValueInDb(
                            "ESE",
                            "CARD_STATUS_CAUSE",
                            EntryPointCallback.INVALIDATED
                        )
                        error(EntryPoint.SE_COMMUNICATION_ERROR,"INVALIDATED")
                        return@sendApdu
                    }
                    // Clears bit 0x04 of the fifth-from-last byte in place, so 0x2F becomes 0x2B.
                    // This happens before the select answer is stored and the id is extracted. An
                    // answer of 5 bytes or fewer gives UNKNOWN.
                    if (receivedApdus[0].data.size > 5) {
                        receivedApdus[0].data[receivedApdus[0].data.size - 5] =
                            (receivedApdus[0].data[receivedApdus[0].data.size - 5].toInt() and 0x04.inv()).toByte()
                    } else {
                        error(EntryPoint.SE_COMMUNICATION_ERROR,"UNKNOWN")
                        return@sendApdu
                    }

                    cardBinaryRecord.setAnswerSelectApplication(
                        receivedApdus.get(0).getHexData()
                    )
                    retrieveCalypsoId(receivedApdus.get(0).data, type)
                    // Falls back to an empty id when retrieveCalypsoId leaves calypsoIdTrimmed
                    // null.
                    val calypsoId = calypsoIdTrimmed?.toString() ?: ""

                    cardBinaryRecord.setAnswerSelectFileRT(
                        receivedApdus.get(1).getHexData()
                    )
                    var recordFiles: MutableList<RecordFile> = ArrayList()
                    // fileIndex starts at 0 for response index 2, so the response at index 2 + i
                    // is attributed to readFilesCmds[i].
                    for ((fileIndex, resp) in receivedApdus.subList(
                        2,
                        receivedApdus.size
                    ).map { it.data }.withIndex()) {
                        val recordFile = RecordFile()
                        EventReporter.logMessage("handle response $fileIndex")
                        val correspondingCalypsoFile = readFilesCmds[fileIndex].file
                        recordFile.sfi = correspondingCalypsoFile.sfi
                        recordFile.calypsoFile = correspondingCalypsoFile
                        var respBySearch: List<ByteArray> =
                            ByteArrays.split(resp, correspondingCalypsoFile.nbRecords)

                        val arr: MutableList<RecordData> = ArrayList()
                        // drop the trailing chunk when the record count does not match
                        if (respBySearch.size != correspondingCalypsoFile.nbRecords) {
                            respBySearch = respBySearch.dropLast(1)
                        }
                        for (d in respBySearch) {
                            arr.add(RecordData(ByteArrays.toHexString(d)))
                        }
                        recordFile.recordData = arr
                        recordFiles.add(recordFile)
                    }
                    cardBinaryRecord.setRecordFiles(recordFiles)
                    // succeeded is called only after every file response has been parsed into
                    // recordFiles.
                    succeeded(
                        CalypsoCardReader(
                            calypsoId,
                            false,
                            cardBinaryRecord = cardBinaryRecord
                        )
                    )
                } else {
                    error(EntryPoint.SE_COMMUNICATION_ERROR,"UNKNOWN")
                }

            }, { response, cmdApduList ->
                error(response, cmdApduList.name)
            })
        } catch (ex: Exception) {
            // Both branches report the same error and differ only in the log prefix. Nothing is
            // logged when localizedMessage is null.
            if (ex is ArrayIndexOutOfBoundsException) {
                if (ex.localizedMessage != null) {
                    EventReporter.logMessage("Exception on receivedApdus data : " + ex.localizedMessage)
                }
                error(EntryPoint.SE_COMMUNICATION_ERROR,"SE_COMMUNICATION_ERROR")
            } else {
                if (ex.localizedMessage != null) {
                    EventReporter.logMessage("Exception on card read : " + ex.localizedMessage)
                }
                error(EntryPoint.SE_COMMUNICATION_ERROR,"SE_COMMUNICATION_ERROR")
            }
        }
    }

}
