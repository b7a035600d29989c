/*
 * Reads the card through UICCService by sending a select-application APDU followed by one read
 * APDU per configured file. In the success callback, the first response is the select-application
 * answer: one byte is masked, the answer is stored, and it is used to resolve the Calypso id. The
 * second response is kept as the RT select answer. Each response from the third onward is paired
 * by position with commandApdus and split into records. If two or fewer responses arrive,
 * succeeded still receives an empty record with an empty card id.
 */
package com.cysafen.sdk.ugap.reading.card.strategy

import android.nfc.Tag
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.extension.split
import com.cysafen.sdk.ugap.common.extension.toHex
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordData
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.cysafen.sdk.ugap.start.operation.card.model.ContextCardOperation
import com.cysafen.sdk.ugap.melrodex.uicc.service.UICCService

internal class UICCCardReader(sourceType : SourceType) : AbstractCardReader(sourceType) {

    override fun doReadFiles(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        error : (failure: Failure, cause: String) -> Unit,
    ) {
        try {
            val requestSelectApplication = CommandApdu.SELECT_DF_TICKETING_APDU

            val commandApdus = mutableListOf<ReadCommand>()

            for (file in ContextCardOperation.readFiles) {
                CommandApdu.readMultiple(file)?.let {
                    UGAPLogger.info("Reading file ${file.name}")
                    commandApdus.add(ReadCommand(file, it))
                }
            }

            // The select APDU must come first, because the response handling treats index 0 as its
            // answer.
            val uiccFlow = listOf(requestSelectApplication.mBytes) + commandApdus.map { it.command.mBytes }

            // The APDUs go out under this reader's source type. Failures from the service are
            // passed on with the cause's name.
            UICCService.sendApdu(
                type,
                uiccFlow,
                true,
                success = {
                    val responseApdus = it.map { c -> ResponseApdu(c,1.toByte()) }

                    val record = CardBinaryRecord()

                    var calypsoId = ""

                    if (responseApdus.size > 2) {
                        // Clear bit 2 of the fifth byte from the end of the select application answer
                        responseApdus[0].getData()[responseApdus[0].getData().size - 5] =
                            (responseApdus[0].getData()[responseApdus[0].getData().size - 5].toInt() and 0xFB.toInt()).toByte()


                        // The hex answer is read after the bit is cleared, so the stored answer
                        // holds the masked byte.
                        record.answerSelectApplication = responseApdus[0].getHexData()

                        // This runs before getOrFetchShortCalypsoId on the next line, so the
                        // lookup happens after this answer has been passed on.
                        storeCalypsoIdAndTag53(responseApdus[0].getData(), super.type)

                        // A null short id becomes an empty string, which is then used as the card
                        // id.
                        calypsoId = getOrFetchShortCalypsoId()?.toString() ?: ""


                        record.answerSelectFileRT = responseApdus[1].getHexData()


                        // Only responses from index 2 onward are treated as file reads.
                        val responseFlow = responseApdus.subList(2, responseApdus.size)


                        val responsesData = responseFlow.map { a -> a.getData() }

                        val recordFiles = mutableListOf<RecordFile>()
                        var count = 0

                        for (responseData in responsesData) {
                            val ret = RecordFile()

                            UGAPLogger.info("handle response $count")

                            // count pairs the n-th read response with the n-th ReadCommand, so
                            // responses must arrive in the order the APDUs were sent.
                            val file = commandApdus[count++].file

                            ret.sfi = file.sfi
                            ret.calypsoFile = file

                            val recordDataList = mutableListOf<RecordData>()

                            // The response bytes are divided using the file's nbRecords, and each
                            // piece is hex-encoded as one RecordData.
                            for (recordData in responseData.split(file.nbRecords)) {
                                recordDataList.add(RecordData(recordData.toHex()))
                            }

                            ret.recordData = recordDataList

                            recordFiles.add(ret)
                        }

                        record.recordFiles = recordFiles
                    }

                    val calypsoCardContent = CalypsoCardReader(
                        cardId = calypsoId,
                        false,
                        cardBinaryRecord = record
                    )

                    succeeded(calypsoCardContent)
                }, failed = { failure, cause ->
                    error(failure, cause.name)
                }
            )
        } catch (e: Exception) {
            // Both branches report SE_COMMUNICATION_ERROR under its own name and differ only in
            // the log message.
            if (e is ArrayIndexOutOfBoundsException) {
                // The log is skipped when the exception has no message, but error is still called.
                e.localizedMessage?.run {
                    UGAPLogger.info("Exception on receivedApdus data : $this")
                }
                error(
                    Failure.SE_COMMUNICATION_ERROR,
                    Failure.SE_COMMUNICATION_ERROR.name
                )
            } else {
                e.localizedMessage?.run {
                    UGAPLogger.info("Exception on card read : $this")
                }
                error(
                    Failure.SE_COMMUNICATION_ERROR,
                    Failure.SE_COMMUNICATION_ERROR.name
                )
            }
        }
    }

}
