/*
 * Reads a Calypso card through a source-specific subclass and turns the raw records into parsed
 * card content. Subclasses implement doReadFiles. readToBuild and readToConsult reach it through
 * readFiles, then rebuild command and response pairs from the hex records, parse them with
 * RecordParser into IRecords, and hand them to CardContent. The build path rejects cards whose
 * environments have expired and returns the reading re-encoded in base64, while the consult path
 * returns CardContent as JSON. The select-application answer is also mined for the Calypso id,
 * which is stored in DbManager under the source type, and for a seven-byte tag 53 whose
 * application type byte goes into ContextStartOperation.
 */
package com.cysafen.sdk.ugap.reading.card.strategy

import android.nfc.Tag
import android.nfc.TagLostException
import android.os.Build
import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.events.EventType
import com.cysafen.sdk.ugap.common.extension.toHex
import com.cysafen.sdk.ugap.common.extension.base64EncodeToString
import com.cysafen.sdk.ugap.common.extension.base64Decode
import com.cysafen.sdk.ugap.common.extension.hexStringToByteArray
import com.cysafen.sdk.ugap.common.util.StringUtils
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.reading.card.apdu.TLV
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2069
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser.RecordParser
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.reading.card.callback.IRecord
import com.cysafen.sdk.ugap.start.operation.card.entity.CalypsoCardReader
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordData
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.cysafen.sdk.ugap.start.operation.card.model.ContextCardOperation
import com.cysafen.sdk.ugap.start.operation.card.model.ContextStartOperation
import com.google.gson.Gson
import java.io.IOException
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The source type chosen at construction selects three things: the DbManager namespace for the
 * stored id, the failure reported when no records come back, and the event type logged on errors.
 */
internal abstract class AbstractCardReader(protected var type: SourceType) {

    private var TEST_CARD: Boolean = false

    /**
     * Reads the id that storeCalypsoId stored for this source and parses it as hex, so "0A1B"
     * gives 2587. When nothing non-empty is stored, or when parsing throws, it returns null and
     * only logs.
     */
    fun getOrFetchCalypsoId(): BigInteger? {
        var calypsoId: BigInteger? = null
        try {
            val calypsoIdNotFormatted = DbManager.getString(type.name, DbKey.CALYPSO_ID.name, "")
            if (calypsoIdNotFormatted == "") {
                UGAPLogger.info(" CalypsoId not found")
            } else {
                val calypsoIdFormatted = BigInteger(calypsoIdNotFormatted, 16)
                calypsoId = calypsoIdFormatted
            }
        } catch (e: Exception) {
            UGAPLogger.info(" CalypsoId not found")
        }
        return calypsoId
    }

    /**
     * Does the same lookup as getOrFetchCalypsoId but parses the string as a base-10 Long, so
     * "12345" gives 12345. Any character outside 0-9 (apart from a leading sign), or a value
     * beyond Long range, throws NumberFormatException, and the catch turns that into null.
     */
    fun getOrFetchCalypsoIdHce(): Long? {
        var calypsoId: Long? = null
        try {
            val calypsoIdNotFormatted = DbManager.getString(type.name, DbKey.CALYPSO_ID.name, "")
            if (calypsoIdNotFormatted == "") {
                UGAPLogger.info(" CalypsoId not found")
            } else {
                calypsoId = calypsoIdNotFormatted.toLong()
            }
        } catch (e: Exception) {
            UGAPLogger.info(" CalypsoId not found")
        }
        return calypsoId
    }

    /**
     * Strips leading '0' characters before the hex parse. "00A1" becomes "A1", value 161, which is
     * the same number the unstripped parse gives. A string made only of zeros is empty after
     * stripping, BigInteger rejects it, and the catch returns null.
     */
    fun getOrFetchShortCalypsoId(): BigInteger? {
        var shortCalypsoId: BigInteger? = null
        try {
            val calypsoIdNotFormatted = DbManager.getString(type.name, DbKey.CALYPSO_ID.name, "")
            if (calypsoIdNotFormatted == "") {
                UGAPLogger.info(" CalypsoId not found")
            } else {
                shortCalypsoId = BigInteger(calypsoIdNotFormatted.trimStart('0'), 16)
            }
        } catch (e: Exception) {
            UGAPLogger.info(" CalypsoId not found")
        }
        return shortCalypsoId
    }

    /**
     * Walks the select-application answer as TLV. Among the top-level children it finds tag A5,
     * and inside that it returns the first child tagged BF0C, or null when either level is
     * missing. Tags are compared as Integer.toHexString of the code, which gives lowercase text
     * without leading zeros.
     */
    private fun getTlvFciIssuerDiscretionaryData(
        apdu: ByteArray,
        sourceType: SourceType
    ): TLV? {
        val tlv = TLV(apdu)
        tlv.childs.forEach { elem0 ->
            val tag = Integer.toHexString(elem0.key.code())
            UGAPLogger.info("tag detected in Select $tag")
            if (tag.equals("a5", ignoreCase = true)) {
                elem0.value.childs.forEach { elem1 ->
                    val tag0 = Integer.toHexString(elem1.key.code())
                    UGAPLogger.info(" tag detected in FciPrioritaryTemplate $tag0")
                    if (tag0.equals("bf0c", ignoreCase = true)) {
                        // This is a non-local return: forEach is inline, so it leaves the whole
                        // function at the first BF0C found instead of just continuing the loop.
                        return elem1.value
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the bytes of the first C7 child inside the BF0C template, rendered with toHex, or
     * null when the template or the tag is absent. The !! throws if the TLV element gives no byte
     * array.
     */
    fun getCalypsoId(
        apdu: ByteArray,
        sourceType: SourceType
    ): String? {
        UGAPLogger.info(" Retrieving Calypso Id from apdu ${apdu.toHex()}")
        val fciIssuerDiscretionaryData = getTlvFciIssuerDiscretionaryData(apdu, sourceType)
        fciIssuerDiscretionaryData?.let {
            fciIssuerDiscretionaryData.childs.forEach {
                val tag = Integer.toHexString(it.key.code())
                UGAPLogger.info(" tag detected in FciIssuerDiscretionaryData$tag")
                if (tag.equals("c7", ignoreCase = true)) {
                    val calypsoBytes = it.value.valueAsByteArray()
                    return calypsoBytes!!.toHex()
                }
            }
        }
        return null
    }

    /**
     * Searches the same BF0C template for tag 53 and returns its value only when it holds exactly
     * seven bytes. A 53 of any other length is skipped and the search continues, ending in null if
     * no seven-byte 53 is found.
     */
    private fun getTag53(
        apdu: ByteArray,
        sourceType: SourceType
    ): ByteArray? {
        val fciIssuerDiscretionaryData = getTlvFciIssuerDiscretionaryData(apdu, sourceType)
        fciIssuerDiscretionaryData?.let {
            fciIssuerDiscretionaryData.childs.forEach {
                val tag = Integer.toHexString(it.key.code())
                if (tag.equals("53", ignoreCase = true)) {
                    val calypsoBytes = it.value.valueAsByteArray()
                    if (calypsoBytes != null && calypsoBytes.size == 7) {
                        return calypsoBytes
                    }
                }
            }
        }
        return null
    }

    /**
     * Stores the id under this source type's namespace. When no C7 tag is found, it overwrites any
     * id from an earlier card with an empty string, which the getOrFetch methods then report as
     * not found.
     */
    private fun storeCalypsoId(
        apdu: ByteArray,
        sourceType: SourceType
    ) {
        val calypsoId = getCalypsoId(apdu, sourceType)

        calypsoId?.let {
            UGAPLogger.info(" calypsoId found ${calypsoId}")
            DbManager.storeValue(sourceType.name, DbKey.CALYPSO_ID.name, calypsoId)
        } ?: run {
            UGAPLogger.info(" calypsoId not found")
            DbManager.storeValue(sourceType.name, DbKey.CALYPSO_ID.name, "")
        }
    }

    /**
     * Reads the seven bytes of tag 53 by position. Index 2 is written into
     * ContextStartOperation.applicationType and the other six are only logged. With no valid tag
     * 53, applicationType keeps whatever value it already had.
     */
    private fun storeTag53(
        apdu: ByteArray,
        sourceType: SourceType
    ) {
        var tag53 = getTag53(apdu, sourceType)
        tag53?.let {
            UGAPLogger.info(" TAG 53 ContextStartOperation.maxModifiedBytes ${tag53[0].toHex()}")
            UGAPLogger.info(" TAG 53 ContextStartOperation.chipType ${tag53[1].toHex()}")
            ContextStartOperation.applicationType = tag53[2]
            UGAPLogger.info(" TAG 53 ContextStartOperation.applicationType ${ContextStartOperation.applicationType!!.toHex()}")
            UGAPLogger.info(" TAG 53 ContextStartOperation.applicationSubType ${tag53[3].toHex()}")
            UGAPLogger.info(" TAG 53 ContextStartOperation.softwareIssuer ${tag53[4].toHex()}")
            UGAPLogger.info(" TAG 53 ContextStartOperation.softwareVersion ${tag53[5].toHex()}")
            UGAPLogger.info(" TAG 53 ContextStartOperation.softwareRevision ${tag53[6].toHex()}")
        }
    }

    /**
     * Stores the id first and then tag 53. Each step parses the TLV again on its own, so neither
     * depends on the other's result.
     */
    fun storeCalypsoIdAndTag53(
        apdu: ByteArray,
        sourceType: SourceType
    ) {
        UGAPLogger.info(" Retrieving Calypso Id from apdu ${apdu.toHex()}")

        storeCalypsoId(apdu, sourceType)
        storeTag53(apdu, sourceType)
    }

    /**
     * Converts every hex string in the reading to base64. For example, record "0102" becomes
     * "AQI=". Null records are dropped, so positions in recordData can shift. The returned copy
     * always has cancelPendingOperation = false.
     */
    fun base64Encode(calypsoCardReader: CalypsoCardReader): CalypsoCardReader {
        val orderedFiles = ArrayList<RecordFile>()

        calypsoCardReader.cardBinaryRecord.recordFiles.forEach { file ->
            val datas = file.recordData.map { data ->
                data.record?.let {
                    val encoding = it.hexStringToByteArray().base64EncodeToString()
                    RecordData(encoding)
                }
            }.filterNotNull()
            // The new RecordFile is built from sfi and data only, so calypsoFile is not carried
            // over to the encoded copy.
            orderedFiles.add(RecordFile(file.sfi, datas))
        }

        return CalypsoCardReader(
            cardId = calypsoCardReader.cardId,
            cardBinaryRecord = CardBinaryRecord(
                answerSelectApplication = calypsoCardReader.cardBinaryRecord.answerSelectApplication.hexStringToByteArray()
                    .base64EncodeToString(),
                answerSelectFileRT = calypsoCardReader.cardBinaryRecord.answerSelectFileRT.hexStringToByteArray()
                    .base64EncodeToString(),
                recordFiles = orderedFiles,
                cardImageSeqN = calypsoCardReader.cardBinaryRecord.cardImageSeqN,
                lastOperationId = calypsoCardReader.cardBinaryRecord.lastOperationId
            )
        )
    }

    /**
     * Reverses base64Encode: record strings and both select answers go from base64 back to hex,
     * and null records are dropped. Each file is then linked to the entry of
     * ContextCardOperation.readFiles that has the same sfi.
     */
    fun base64Decode(calypsoCardReader: CalypsoCardReader): CalypsoCardReader {
        val orderedFiles = ArrayList<RecordFile>()

        calypsoCardReader.cardBinaryRecord.recordFiles.forEach { file ->
            val datas = file.recordData.map { data ->
                data.record?.let {
                    val decoding = it.base64Decode().toHex()
                    RecordData(decoding)
                }
            }.filterNotNull()

            val recordFile: RecordFile = RecordFile(file.sfi, datas)

            // first throws NoSuchElementException when no entry has this sfi, so
            // ContextCardOperation.readFiles must already hold every file of the reading.
            val calypsoFile = ContextCardOperation.readFiles.first { calypsoFile ->
                calypsoFile.sfi == recordFile.sfi
            }

            recordFile.calypsoFile = calypsoFile


            orderedFiles.add(recordFile)
        }

        return CalypsoCardReader(
            cardId = calypsoCardReader.cardId,
            cardBinaryRecord = CardBinaryRecord(
                answerSelectApplication = calypsoCardReader.cardBinaryRecord.answerSelectApplication.base64Decode()
                    .toHex(),
                answerSelectFileRT = calypsoCardReader.cardBinaryRecord.answerSelectFileRT.base64Decode()
                    .toHex(),
                recordFiles = orderedFiles,
                cardImageSeqN = calypsoCardReader.cardBinaryRecord.cardImageSeqN,
                lastOperationId = calypsoCardReader.cardBinaryRecord.lastOperationId
            )
        )
    }

    /**
     * Reads the card for building. It rebuilds a read command and a numbered response for each
     * stored record and parses them into CardContent. It fails with CARD_ENVIRONMENT_EXPIRED when
     * the environment check finds no end date still ahead; otherwise it hands the caller the
     * reading re-encoded in base64.
     */
    @Throws(TagLostException::class, IOException::class)
    fun readToBuild(
        tag: Tag?,
        succeeded: (CalypsoCardReader) -> Unit,
        failed: (Failure) -> Unit
    ) {
        readFiles(
            tag,
            consultOnly = false,
            succeeded = { success ->
                val responses = ArrayList<Pair<CommandApdu, ResponseApdu>>()
                success.cardBinaryRecord.recordFiles.forEach { file ->
                    val datas = file.recordData.filter { data ->
                        CommandApdu.readMultiple(file.calypsoFile!!) != null
                    }
                    // Record numbers only count records that have data
                    var recordNumber = 0
                    datas.forEach { data ->
                        val command = CommandApdu.readMultiple(file.calypsoFile!!)
                        data.record?.let {
                            UGAPLogger.info("APDU command: $command")
                            // The counter is incremented before use, so numbering starts at 1 in
                            // each file: records null, data, data get numbers 1 and 2. Past 127,
                            // toByte wraps to negative values.
                            recordNumber++
                            val response = ResponseApdu(it, recordNumber.toByte())
                            UGAPLogger.info("APDU response: $response")
                            responses.add(Pair(command!!, response))
                        }
                    }
                }

                val buildResponse =
                    responses.filter { response -> response.first.isRecord() }

                val records = ArrayList<IRecord>()
                val cardContent = CardContent()

                if (buildResponse.isEmpty()) {
                    UGAPLogger.info("no responses found")
                    // Only pairs whose command isRecord reached buildResponse, and this branch
                    // runs when none did. SIM and ESE sources report SE_COMMUNICATION_ERROR; card
                    // and HCE sources report CARD_COMMUNICATION_ERROR. Unlike the other failure
                    // paths, this one calls failed without sendErrorWithFailure.
                    val sdkFailure = when (type) {
                        SourceType.ESE,
                        SourceType.SIM -> Failure.SE_COMMUNICATION_ERROR
                        SourceType.EXTERNAL_CARD -> Failure.CARD_COMMUNICATION_ERROR
                        SourceType.HCE -> Failure.CARD_COMMUNICATION_ERROR
                    }

                    failed(sdkFailure)
                } else {
                    // Each response is parsed in turn and only the last index triggers building,
                    // so buildIRecords runs once with every parsed record. With three responses,
                    // it runs at index 2 after all three parses.
                    buildResponse.forEachIndexed { index, response ->

                        if (RecordParser.parser
                                .getRecordType(response.first.p2) === Record2069::class.java
                        ) {
                            // When p2 maps to Record2069, the same bytes are parsed once for each
                            // entry of Record2069.types and every non-null result is kept, so one
                            // response can add several IRecords. Other p2 values add at most one.
                            for (recordType in Record2069.types) {
                                val record = RecordParser.parser
                                    .parseRecord(
                                        response.second.getRecordNumber(),
                                        response.first.p2,
                                        response.second.toBytes(),
                                        recordType
                                    )
                                record?.let {
                                    records.add(it)
                                }
                            }
                        } else {
                            val record = RecordParser.parser
                                .parseRecord(
                                    response.second.getRecordNumber(),
                                    response.first.p2,
                                    response.second.toBytes()
                                )

                            record?.let {
                                records.add(it)
                            }

                        }
                        if (index + 1 == buildResponse.size) {
                            try {
                                // On any exception, the caller gets CARD_COMMUNICATION_ERROR and
                                // the failure is logged as an event. return@readFiles then leaves
                                // the succeeded lambda, so neither the expiry check nor succeeded
                                // runs.
                                cardContent.buildIRecords(records.toMutableList())
                            } catch(e: Exception) {
                                UGAPLogger.info("buildIRecords error: ${e.message}")
                                failed(Failure.CARD_COMMUNICATION_ERROR)
                                sendErrorWithFailure(
                                    Failure.CARD_COMMUNICATION_ERROR,
                                    Failure.CARD_COMMUNICATION_ERROR.name
                                )
                                return@readFiles
                            }

                            // Expired unless one environment's validity end date is still ahead
                            var isEnvExpired = if (cardContent.environments != null) {
                                // An empty list starts the flag as false, so a card with no
                                // environments is never rejected as expired.
                                cardContent.environments!!.isNotEmpty()
                            } else {
                                null
                            }
                            cardContent.environments!!.forEach { envRecord ->
                                envRecord.environment?.envApplicationValidityEndDate?.let {
                                    try {

                                        // From API 26 on, LocalDate.parse expects ISO yyyy-MM-dd,
                                        // and only an end date strictly after today clears the
                                        // flag. An end date equal to today leaves the card counted
                                        // as expired.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.FRANCE)
                                            val validityEndDate =
                                                LocalDate.parse(it)
                                            if (LocalDate.now()
                                                    .compareTo(validityEndDate) < 0
                                            ) {
                                                isEnvExpired = false
                                            }

                                        } else {
                                            // Before API 26, today's date is formatted and parsed
                                            // again to get midnight of the current day.
                                            // before(date3) is then true only for an end date
                                            // later than today, which matches the branch above.
                                            val sdf = SimpleDateFormat(
                                                "yyyy-MM-dd",
                                                Locale.FRANCE
                                            )
                                            val date1 = sdf.parse(
                                                SimpleDateFormat(
                                                    "yyyy-MM-dd",
                                                    Locale.getDefault()
                                                ).format(Date())
                                            )
                                            val date3 = sdf.parse(it)
                                            if (date1.before(date3)) isEnvExpired = false
                                        }
                                    } catch (e: Exception) {
                                        // An unparsable end date is only logged and leaves
                                        // isEnvExpired as it was, so it cannot make the card count
                                        // as valid.
                                        UGAPLogger.info("envApplicationValidityEndDate parse error: ${e.message}")
                                    }

                                }

                            }

                            if (isEnvExpired == true) {
                                failed.invoke(Failure.CARD_ENVIRONMENT_EXPIRED)
                                sendErrorWithFailure(
                                    Failure.CARD_ENVIRONMENT_EXPIRED,
                                    Failure.CARD_ENVIRONMENT_EXPIRED.name
                                )
                            } else {
                                // The caller receives the base64 form of the raw reading, not the
                                // parsed CardContent, which serves only the expiry check here.
                                succeeded(base64Encode(success))
                            }
                        }
                    }
                }
            },
            error = { failure, message ->
                failed(failure)
                sendErrorWithFailure(
                    failure,
                    message
                )
            }
        )
    }

    /**
     * Follows the same rebuild-and-parse path as readToBuild but uses consultOnly = true and skips
     * the expiry check. started fires before any read. On success, ended receives CardContent
     * serialized by Gson together with the object itself.
     */
    @Throws(TagLostException::class, IOException::class)
    fun readToConsult(
        tag: Tag?,
        started: () -> Unit,
        ended: (String, CardContent) -> Unit,
        failed: (Failure) -> Unit
    ) {
        started()
        readFiles(
            tag,
            consultOnly = true,
            succeeded = { success ->
                val responses = ArrayList<Pair<CommandApdu, ResponseApdu>>()
                success.cardBinaryRecord.recordFiles.forEach { file ->
                    val datas = file.recordData.filter { data ->
                        CommandApdu.readMultiple(file.calypsoFile!!) != null
                    }
                    // Record numbers only count records that have data
                    var recordNumber = 0
                    datas.forEach { data ->
                        val command = CommandApdu.readMultiple(file.calypsoFile!!)
                        data.record?.let {
                            UGAPLogger.info("APDU command: $command")
                            recordNumber++
                            val response = ResponseApdu(it, recordNumber.toByte())
                            UGAPLogger.info("APDU response: $response")
                            responses.add(Pair(command!!, response))
                        }
                    }
                }

                val buildResponse =
                    responses.filter { response -> response.first.isRecord() }

                val records = ArrayList<IRecord>()
                val cardContent = CardContent()

                if (buildResponse.isEmpty()) {
                    UGAPLogger.info("no responses found")
                    // Uses the same mapping from source to failure as readToBuild, and again
                    // writes no event log entry on this path.
                    val sdkFailure = when (type) {
                        SourceType.ESE,
                        SourceType.SIM -> Failure.SE_COMMUNICATION_ERROR
                        SourceType.EXTERNAL_CARD -> Failure.CARD_COMMUNICATION_ERROR
                        SourceType.HCE -> Failure.CARD_COMMUNICATION_ERROR
                    }

                    failed(sdkFailure)

                } else {
                    buildResponse.forEachIndexed { index, response ->

                        if (RecordParser.parser
                                .getRecordType(response.first.p2) === Record2069::class.java
                        ) {
                            for (recordType in Record2069.types) {
                                val record = RecordParser.parser
                                    .parseRecord(
                                        response.second.getRecordNumber(),
                                        response.first.p2,
                                        response.second.toBytes(),
                                        recordType
                                    )
                                record?.let {
                                    records.add(it)
                                }
                            }
                        } else {
                            val record = RecordParser.parser
                                .parseRecord(
                                    response.second.getRecordNumber(),
                                    response.first.p2,
                                    response.second.toBytes()
                                )

                            record?.let {
                                records.add(it)
                            }

                        }

                        // Building happens once, after the last response is parsed. A failure here
                        // reports CARD_COMMUNICATION_ERROR and returns from the succeeded lambda
                        // before ended is called.
                        if (index + 1 == buildResponse.size) {
                            try {
                                cardContent.buildIRecords(records.toMutableList())
                            } catch(e: Exception) {
                                failed(Failure.CARD_COMMUNICATION_ERROR)
                                sendErrorWithFailure(
                                    Failure.CARD_COMMUNICATION_ERROR,
                                    Failure.CARD_COMMUNICATION_ERROR.name
                                )
                                return@readFiles
                            }

                            // Gson serializes CardContent's fields by reflection, so the JSON
                            // shape follows that class's fields.
                            val gson = Gson()
                            val outputJson = gson.toJson(cardContent)
                            ended(outputJson, cardContent)
                        }
                    }
                }

            },
            error = { failure, message ->
                failed(failure)
                sendErrorWithFailure(
                    failure,
                    message
                )
            }
        )
    }


    /**
     * Maps this reader's source type to its consultation event type and logs the failure, passing
     * the cause through StringUtils.truncate. The when has no else branch, so adding a SourceType
     * stops it compiling until the new type is mapped.
     */
    internal fun sendErrorWithFailure(
        failure: Failure,
        cause: String = ""
    ) {
        val eventType = when (type) {
            SourceType.SIM -> EventType.CONS_SIM
            SourceType.ESE -> EventType.CONS_ESE
            SourceType.EXTERNAL_CARD -> EventType.CONS_EC
            SourceType.HCE -> EventType.CONS_HCE
        }
        UGAPLogger.eventLog(
            eventType, null, StringUtils.truncate(cause), failure, this.type, null, null,
            null, true
        )
    }

    /**
     * Used by both read flows. It only forwards to doReadFiles, so every read goes through the
     * subclass.
     */
    fun readFiles(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        error: (Failure, String) -> Unit
    ) {
        doReadFiles(tag, consultOnly, succeeded, error)
    }

    /**
     * Each source implements this to talk to the card and report the reading. The callers here
     * expect every record string in hex, since it is fed to ResponseApdu and hexStringToByteArray,
     * and calypsoFile set on every file. error must carry the failure and a message for the event
     * log.
     */
    protected abstract fun doReadFiles(
        tag: Tag?,
        consultOnly: Boolean,
        succeeded: (CalypsoCardReader) -> Unit,
        error: (Failure, String) -> Unit
    )

}
