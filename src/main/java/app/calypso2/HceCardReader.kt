/*
 * Builds a CalypsoCardReader from card contents that HceManager supplies through callbacks instead
 * of from an NFC exchange. In the success callback, read commands are built for the default
 * catalog files only to recover their CalypsoFile entries. Base64 fields from the content are
 * converted to hex, and six known SFIs are mapped onto those entries. The result goes to
 * succeeded; an HceManager error becomes CARD_COMMUNICATION_ERROR with the cause name.
 */
package app.calypso2

import android.annotation.SuppressLint
import android.nfc.Tag
import android.util.Base64
import app.hce.HceManager
import app.prefs.PreferenceStore
import app.schedule.CardBinaryRecord
import app.schedule.RecordData
import app.sdkutils.EventReporter
import app.session2.CalypsoFileCatalog
import app.state4.AppState
import calypso.reader.model.CalypsoCardReader
import codec.toHexString
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile

@SuppressLint("MissingPermission")
object HceCardReader : CalypsoCardHandler(SourceType.HCE) {

    override fun performRead(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        failed: (EntryPoint, String) -> Unit
    ) {
        // Requires AppState's context to be set; a null context throws before any callback runs.
        val hceManager = HceManager.get(AppState.instance.context!!)
        hceManager.getCardContents(
            { cardContent, _ ->
                val commands = mutableListOf<FileApduPair>()
                val catalog = CalypsoFileCatalog.instance
                // Only files whose readMultiple command is non-null enter the list, in
                // default-catalog order; the SFI mapping below indexes into this list.
                for (calypsoFile in catalog.getDefaultFiles()) {
                    val command = CommandApdu.readMultiple(calypsoFile)
                    if (command != null) {
                        EventReporter.logMessage("Reading file ${calypsoFile.name}")
                        commands.add(FileApduPair(calypsoFile, command))
                    }
                }

                val cardBinaryRecord = CardBinaryRecord()
                // The select answers arrive Base64-encoded and are stored as hex, the same form
                // the NFC reader stores.
                var response = Base64.decode(cardContent.cardBinaryRecord.answerSelectApplication, Base64.NO_WRAP)
                cardBinaryRecord.answerSelectApplication = toHexString(response)

                response = Base64.decode(cardContent.cardBinaryRecord.answerSelectFileRT, Base64.NO_WRAP)
                cardBinaryRecord.answerSelectFileRT = toHexString(response)

                // Stores the card id in preferences under HCE / CALYPSO_ID on every successful
                // fetch.
                PreferenceStore.storeValueInDb(
                    "HCE", "CALYPSO_ID", cardContent.cardId
                )

                val recordFilesList = mutableListOf<RecordFile>()
                for (recordFile in cardContent.cardBinaryRecord.recordFiles) {
                    // Files with other SFIs are dropped. Each kept SFI picks a fixed position in
                    // commands; for example, "09" takes commands[2].file, so the third qualifying
                    // catalog file must be the SFI 09 one. Fewer than six qualifying files throws
                    // IndexOutOfBoundsException.
                    if (recordFile.sfi == "07" || recordFile.sfi == "1E" ||
                        recordFile.sfi == "09" || recordFile.sfi == "19" ||
                        recordFile.sfi == "08" || recordFile.sfi == "1D"
                    ) {
                        val rFile = RecordFile()
                        val cf = when (recordFile.sfi) {
                            "07" -> commands[0].file
                            "1E" -> commands[1].file
                            "09" -> commands[2].file
                            "19" -> commands[3].file
                            "08" -> commands[4].file
                            "1D" -> commands[5].file
                            else -> commands[0].file
                        }
                        // The SFI written is the catalog file's, not the incoming one.
                        rFile.sfi = cf.sfi
                        rFile.calypsoFile = cf
                        val recordDataList = mutableListOf<RecordData>()
                        for (recordData in recordFile.recordData) {
                            // A null record throws here; each record's Base64 text becomes hex.
                            val bytes = Base64.decode(recordData.record!!, Base64.NO_WRAP)
                            recordDataList.add(RecordData(toHexString(bytes)))
                        }
                        rFile.recordData = recordDataList
                        recordFilesList.add(rFile)
                    }
                }

                cardBinaryRecord.recordFiles = recordFilesList
                // Carries over the image sequence number and last operation id, which the NFC path
                // leaves unset.
                cardBinaryRecord.cardImageSeqN = cardContent.cardBinaryRecord.cardImageSeqN
                cardBinaryRecord.lastOperationId = cardContent.cardBinaryRecord.lastOperationId

                // Unlike the NFC path, no select response is passed and CardSessionHolder is not
                // updated.
                val reader = CalypsoCardReader(cardContent.cardId, false, cardBinaryRecord = cardBinaryRecord)
                succeeded(reader)
            },
            { _, cause ->
                failed(EntryPoint.CARD_COMMUNICATION_ERROR, cause.name)
            }
        )
    }
}
