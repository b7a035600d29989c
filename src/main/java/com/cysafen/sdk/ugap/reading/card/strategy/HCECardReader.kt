/*
 * Fetches the card image kept by the HCE service and rebuilds it as a CalypsoCardReader in the
 * shape the card-operation flow expects. On success, it builds a ReadCommand for each configured
 * read file, then turns the Base64 select answers and record data into hex strings and stores the
 * card id under the HCE source. Each stored record file is tied to one of those ReadCommands by
 * fixed list position. Any failure reported by the service is passed to failed as
 * CARD_COMMUNICATION_ERROR with the cause's name.
 */
package com.cysafen.sdk.ugap.reading.card.strategy

import android.nfc.Tag
import android.util.Base64
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.toHex
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.hid.hce.service.HCEService
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordData
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.cysafen.sdk.ugap.start.operation.card.model.ContextCardOperation

internal object HCECardReader : AbstractCardReader(SourceType.HCE) {

    override fun doReadFiles(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        failed: (failure: Failure, cause: String) -> Unit,
    ) {
        // The non-null assertion throws before any read starts if the application context has not
        // been set.
        with(HCEService.getInstance(ContextProvider.applicationContext!!)) {

            this.getHCECardContents(
                success = { content, _ ->
                    val commandApdus = mutableListOf<ReadCommand>()

                    for (file in ContextCardOperation.readFiles) {
                        // Files for which readMultiple returns null are left out, so positions in
                        // commandApdus shift relative to readFiles.
                        CommandApdu.readMultiple(file)?.let {
                            UGAPLogger.info("Reading file ${file.name}")
                            commandApdus.add(ReadCommand(file, it))
                        }
                    }

                    val record = CardBinaryRecord()
                    record.answerSelectApplication =
                        Base64.decode(content.cardBinaryRecord.answerSelectApplication, Base64.NO_WRAP).toHex()
                    record.answerSelectFileRT = Base64
                        .decode(content.cardBinaryRecord.answerSelectFileRT, Base64.NO_WRAP).toHex()

                    DbManager.storeValue(SourceType.HCE.name, DbKey.CALYPSO_ID.name, content.cardId)

                    val recordFiles = mutableListOf<RecordFile>()

                    for (recordFile in content.cardBinaryRecord.recordFiles) {
                        // Record files whose SFI is not one of these five are dropped from the
                        // rebuilt record.
                        if (recordFile.sfi == "07" || recordFile.sfi == "1E" || recordFile.sfi == "09" || recordFile.sfi == "19" || recordFile.sfi == "08") {
                            val ret = RecordFile()
                            // The SFI picks a fixed position in commandApdus, from 0 to 4, so
                            // commandApdus must hold at least five entries in the expected order.
                            // The first entry is only a starting value, since every accepted SFI
                            // is matched by a branch below.
                            var file = commandApdus[0].file
                            when (recordFile.sfi) {
                                "08" -> file = commandApdus[4].file
                                "07" -> file = commandApdus[0].file
                                "09" -> file = commandApdus[2].file
                                "19" -> file = commandApdus[3].file
                                "1E" -> file = commandApdus[1].file
                            }
                            // The SFI copied here comes from the matched configured file, not from
                            // the SFI string in the service's record.
                            ret.sfi = file.sfi
                            ret.calypsoFile = file

                            val recordDataList = mutableListOf<RecordData>()

                            for (recordData in recordFile.recordData) {
                                // A null record throws inside the success callback, and failed is
                                // not called.
                                val data = recordData.record!!

                                // For example, "AQI=" decodes to the two bytes 01 and 02, which
                                // are then hex-encoded to form one RecordData entry.
                                val decodedData = Base64.decode(data, Base64.NO_WRAP)
                                val toRecordData = decodedData.toHex()
                                recordDataList.add(RecordData(toRecordData))
                            }

                            ret.recordData = recordDataList

                            recordFiles.add(ret)
                        }
                    }

                    record.recordFiles = recordFiles
                    record.cardImageSeqN = content.cardBinaryRecord.cardImageSeqN
                    record.lastOperationId = content.cardBinaryRecord.lastOperationId

                    val calypsoCardContent = CalypsoCardReader(
                        cardId = content.cardId,
                        false,
                        cardBinaryRecord = record
                    )

                    succeeded(calypsoCardContent)
                }, failure = { _, cause ->
                    failed(Failure.CARD_COMMUNICATION_ERROR, cause.name)
                })
        }
    }
}
