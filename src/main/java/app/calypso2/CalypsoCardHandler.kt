/*
 * Reads Calypso card data through the subclass's performRead and turns the delivered reader into
 * parsed records, a JSON snapshot or a Base64 copy, reporting each failure to a callback and
 * usually also as an event. readCard and readCardWithStart go through readTag to performRead, and
 * the card callback feeds processRecords or collectRecordsAsJson. Both of those rebuild
 * command/response pairs from the stored record hex, parse them with RecordParser and fill a
 * CardContent. Separate helpers walk the select response's TLV tree (A5, then BF0C) to find tag
 * C7, the Calypso ID, and tag 53. The ID is saved in PreferenceStore under the source type's name,
 * and the getters return it only after storeCalypsoId has saved a non-empty value for that name.
 */
package app.calypso2

import android.nfc.Tag
import android.nfc.TagLostException
import com.cysafen.sdk.ugap.common.events.EventType
import app.prefs.PreferenceStore
import app.reading.ReadCallbackBase
import app.schedule.CardBinaryRecord
import app.schedule.RecordData
import app.sdkutils.EventReporter
import app.sdkutils.StringTruncator
import app.session2.CardSessionHolder
import tlv.TlvNode
import calypso.reader.model.CalypsoCardReader
import codec.ByteArrays
import codec.ByteHex
import codec.Hashes
import com.cysafen.sdk.ugap.common.entrypoint.EntryPoint
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract.Record2069
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser.RecordParser
import com.cysafen.sdk.ugap.reading.card.apdu.model.CommandApdu
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RecordFile
import com.google.gson.Gson
import java.io.IOException
import java.math.BigInteger
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The source type chosen at construction decides which EntryPoint code is reported when nothing is
 * parsable, and which EventType sendErrorEvent uses.
 */
abstract class CalypsoCardHandler(val type: SourceType) {
    abstract fun performRead(
        tag: Tag?,
        consultOnly: Boolean,
        card: (card: CalypsoCardReader) -> Unit,
        error: (event: EntryPoint, cause: String) -> Unit
    )

    private fun processRecords(
        failure: (EntryPoint) -> Unit,
        success: (CalypsoCardReader) -> Unit,
        cardReader: CalypsoCardReader
    ) {
        val reading = mutableListOf<Pair<CommandApdu, ResponseApdu>>()
        // Rebuilds the read commands and responses from the record hex already held by the reader,
        // one record file at a time, in stored order.
        for (recordFile in cardReader.cardBinaryRecord.recordFiles) {
            // Counts only non-null records and restarts at zero for each file. The command takes
            // the value before the increment and the response the value after it, so the first
            // stored record pairs a command numbered 0 with a response numbered 1.
            var recordNumber: Byte = 0
            for (rd in recordFile.recordData) {
                val cmdApdu = CommandApdu.readFileApdu(recordFile.calypsoFile!!, recordNumber)
                if (rd.record != null) {
                    var responseApdu = ResponseApdu(rd.record!!, ++recordNumber)
                    reading.add(cmdApdu!! to responseApdu)
                }
            }
        }

        // Only pairs whose command reports isRecord are parsed; the others are dropped here.
        val parsable = mutableListOf<Pair<CommandApdu, ResponseApdu>>()

        for (r in reading) {
            if (r.first.isRecord()) {
                parsable.add(r)
            }
        }
        val readers: MutableList<ReadCallbackBase> = mutableListOf()
        val cardContent = CardContent()
        if (parsable.isNotEmpty()) {
            var processed = 0
            for (r in parsable) {
                // The parser is keyed by the command's P2 plus one. When that key maps to
                // Record2069, the same bytes are parsed once per class in Record2069.getTypes(),
                // so one response can add several readers.
                if (RecordParser.getParser().getRecordType(
                        (r.first.p2 + 1).toByte()
                    ) == Record2069::class.java
                ) {
                    for (aClass in Record2069.getTypes()) {
                        val record: ReadCallbackBase? = RecordParser.getParser().parseRecord(
                            r.second.recordNumber,
                            (r.first.p2 + 1).toByte(),
                            r.second.toBytes(),
                            aClass
                        )
                        record?.let { readers.add(it) }
                    }
                } else {
                    val record: ReadCallbackBase? =
                        RecordParser.getParser().parseRecord(r.second.recordNumber, (r.first.p2 + 1).toByte(), r.second.toBytes())

                    record?.let { readers.add(it) }
                }

                // The counter equals the list size only on the final pass, so building, the expiry
                // check and the single success or failure callback happen once, after every pair
                // has been parsed.
                processed++
                if (processed == parsable.size) {

                    try {
                        cardContent.buildIRecords(readers)
                    } catch (e: Exception) {
                        EventReporter.logMessage("buildIRecords error: ${e.message}")
                        failure(EntryPoint.CARD_COMMUNICATION_ERROR)
                        sendErrorEvent(EntryPoint.CARD_COMMUNICATION_ERROR, "CARD_COMMUNICATION_ERROR")
                        // Returning here stops the caller from also receiving a success after a
                        // failure.
                        return
                    }
                    // Starts as true when at least one environment exists and false for an empty
                    // list. Only a later step can clear it: an end date strictly after today, or
                    // one that cannot be parsed. Environments without an end date leave it
                    // unchanged. For example, one environment past its end date plus one with no
                    // date still counts as expired.
                    var environmentExpired = cardContent.environments?.isNotEmpty()
                    for (environment in cardContent.environments!!) {
                        val dataNfcEnd = environment.environment?.envApplicationValidityEndDate
                        if (dataNfcEnd != null) {
                            try {
                                DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.FRANCE)
                                // LocalDate.parse reads the ISO yyyy-MM-dd form. An end date equal
                                // to today is not after now, so it does not clear the flag.
                                val date: LocalDate = LocalDate.parse(dataNfcEnd)
                                // an environment still valid in the future means the card is not expired
                                if (LocalDate.now() < date) {
                                    environmentExpired = false
                                }
                            } catch (e: Exception) {
                                environmentExpired = false
                            }
                        }
                    }

                    if (environmentExpired == true) {
                        failure(EntryPoint.CARD_ENVIRONMENT_EXPIRED)
                        sendErrorEvent(EntryPoint.CARD_ENVIRONMENT_EXPIRED, "CARD_ENVIRONMENT_EXPIRED")
                    } else {
                        // Success receives the Base64 copy built by sanitizeReader, not the reader
                        // that was passed in.
                        success(sanitizeReader(cardReader))
                    }
                }
            }
        } else {
            // On this path only the failure callback runs; no error event is sent.
            EventReporter.logMessage("no responses found")
            failure(
                when (type) {
                    SourceType.EXTERNAL_CARD -> EntryPoint.CARD_COMMUNICATION_ERROR
                    SourceType.SIM,
                    SourceType.ESE -> EntryPoint.SE_COMMUNICATION_ERROR

                    SourceType.HCE -> EntryPoint.CARD_COMMUNICATION_ERROR
                }
            )
        }
    }

    /**
     * Same parsing pipeline as processRecords but with no expiry check. Success gets the
     * CardContent serialized with Gson, together with the object itself.
     */
    private fun collectRecordsAsJson(
        failure: (EntryPoint) -> Unit,
        success: (String, CardContent) -> Unit,
        cardReader: CalypsoCardReader
    ) {
        val reading = mutableListOf<Pair<CommandApdu, ResponseApdu>>()
        for (recordFile in cardReader.cardBinaryRecord.recordFiles) {
            var recordNumber: Byte = 0
            for (rd in recordFile.recordData) {
                val cmdApdu = CommandApdu.readFileApdu(recordFile.calypsoFile!!, recordNumber)
                if (rd.record != null) {
                    var responseApdu = ResponseApdu(rd.record!!, ++recordNumber)
                    reading.add(cmdApdu!! to responseApdu)
                }
            }
        }

        val parsable = mutableListOf<Pair<CommandApdu, ResponseApdu>>()

        for (r in reading) {
            if (r.first.isRecord()) {
                parsable.add(r)
            }
        }
        val readers: MutableList<ReadCallbackBase> = mutableListOf()
        val cardContent = CardContent()
        if (parsable.isNotEmpty()) {
            var processed = 0
            for (r in parsable) {
                if (RecordParser.getParser().getRecordType(
                        (r.first.p2 + 1).toByte()
                    ) == Record2069::class.java
                ) {
                    for (aClass in Record2069.getTypes()) {
                        val record: ReadCallbackBase? = RecordParser.getParser().parseRecord(
                            r.second.recordNumber,
                            (r.first.p2 + 1).toByte(),
                            r.second.toBytes(),
                            aClass
                        )
                        record?.let { readers.add(it) }
                    }
                } else {
                    val record: ReadCallbackBase? =
                        RecordParser.getParser().parseRecord(r.second.recordNumber, (r.first.p2 + 1).toByte(), r.second.toBytes())

                    record?.let { readers.add(it) }
                }

                processed++
                if (processed == parsable.size) {

                    try {
                        cardContent.buildIRecords(readers)
                    } catch (e: Exception) {
                        // Unlike processRecords, this path logs no message before reporting the
                        // build failure.
                        failure(EntryPoint.CARD_COMMUNICATION_ERROR)
                        sendErrorEvent(EntryPoint.CARD_COMMUNICATION_ERROR, "CARD_COMMUNICATION_ERROR")
                        return
                    }
                    success(Gson().toJson(cardContent), cardContent)
                }
            }
        } else {
            EventReporter.logMessage("no responses found")
            failure(
                when (type) {
                    SourceType.EXTERNAL_CARD -> EntryPoint.CARD_COMMUNICATION_ERROR
                    SourceType.SIM,
                    SourceType.ESE -> EntryPoint.SE_COMMUNICATION_ERROR

                    SourceType.HCE -> EntryPoint.CARD_COMMUNICATION_ERROR
                }
            )
        }
    }

    /**
     * Tells the caller first and then emits the analytics event for the same EntryPoint.
     */
    private fun reportFailure(
        failure: (EntryPoint) -> Unit,
        event: EntryPoint,
        cause: String
    ) {
        failure(event)
        sendErrorEvent(event, cause)
    }

    /**
     * Performs the same two steps as reportFailure; readCardWithStart routes its read errors here.
     */
    private fun reportReadError(failure: (EntryPoint) -> Unit, event: EntryPoint, cause: String) {
        failure(event)
        sendErrorEvent(event, cause)
    }

    @Throws(TagLostException::class, IOException::class)
    fun readCard(
        tag: Tag?,
        success: (CalypsoCardReader) -> Unit,
        failure: (event: EntryPoint) -> Unit
    ) {
        // Passes consultOnly as false. Records delivered by the read are checked for environment
        // expiry before success is called.
        readTag(
            tag,
            false,
            { r -> processRecords(failure, success, r) },
            { event, cause -> reportFailure(failure, event, cause) }
        )
    }

    @Throws(TagLostException::class, IOException::class)
    fun readCardWithStart(
        tag: Tag?,
        started: () -> Unit,
        ended: (String, CardContent) -> Unit,
        failure: (event: EntryPoint) -> Unit
    ) {
        // Called before the read begins, so the caller can react even if the read later fails.
        started()
        // Passes consultOnly as true, and the result is delivered as JSON plus CardContent.
        readTag(
            tag,
            true,
            { r -> collectRecordsAsJson(failure, ended, r) },
            { event, cause -> reportReadError(failure, event, cause) }
        )
    }

    fun readTag(
        tag: Tag?,
        consultOnly: Boolean,
        card: (card: CalypsoCardReader) -> Unit,
        error: (event: EntryPoint, cause: String) -> Unit
    ) {
        // Hands the work to the subclass. Whether card or error gets called, and how often,
        // depends on that implementation.
        performRead(tag, consultOnly, card, error);
    }

    /**
     * Each source type maps to one EventType. The cause is shortened by StringTruncator, and every
     * event is sent with isPaymentNetwork true.
     */
    fun sendErrorEvent(failure: EntryPoint, cause: String) {
        val event = when (type) {
            SourceType.ESE -> EventType.CONS_ESE
            SourceType.SIM -> EventType.CONS_SIM
            SourceType.EXTERNAL_CARD -> EventType.CONS_EC
            SourceType.HCE -> EventType.CONS_HCE
        }

        EventReporter.buildAndSendEvent(
            tokeyContext = event,
            cause = StringTruncator.truncate(cause),
            failure = failure,
            cardType = type,
            isPaymentNetwork = true
        )
    }

    fun storeCalypsoId(apdu: ByteArray, sourceType: SourceType) {
        val calyposId = getCalypsoIdFromApdu(apdu, sourceType);
        // A found ID is stored as lowercase hex text under the source type's name and key
        // CALYPSO_ID. When none is found, an empty value is stored instead, which the getters then
        // report as not found.
        calyposId?.let {
            EventReporter.logMessage(" calypsoId found $it")
            PreferenceStore
                .storeValueInDb(sourceType.name, "CALYPSO_ID", it)
        }
            ?: run {
                EventReporter.logMessage(" calypsoId not found")
                PreferenceStore
                    .storeValueInDb(sourceType.name, "CALYPSO_ID", "")
            }
    }

    fun logTag53Details(apdu: ByteArray, sourceType: SourceType) {
        // getTag53Bytes returns only a value of exactly seven bytes, so indexes 0 through 6 below
        // are always in range.
        var bytesTag53 = getTag53Bytes(apdu, sourceType);
        bytesTag53?.let {
            EventReporter.logMessage(" TAG 53 ContextStartOperation.maxModifiedBytes ${ByteHex.byteToHex(it[0])}")
            EventReporter.logMessage(" TAG 53 ContextStartOperation.chipType ${ByteHex.byteToHex(it[1])}")

            // The third byte becomes the shared session status and is read back from
            // CardSessionHolder for the log line. Anything that reads that status depends on this
            // call having run for the current card.
            CardSessionHolder.setStatus(it[2])
            EventReporter.logMessage(" TAG 53 ContextStartOperation.applicationType ${ByteHex.byteToHex(CardSessionHolder.getStatus()!!)}")

            EventReporter.logMessage(" TAG 53 ContextStartOperation.applicationSubType ${ByteHex.byteToHex(it[3])}")
            EventReporter.logMessage(" TAG 53 ContextStartOperation.softwareIssuer ${ByteHex.byteToHex(it[4])}")
            EventReporter.logMessage(" TAG 53 ContextStartOperation.softwareVersion ${ByteHex.byteToHex(it[5])}")
            EventReporter.logMessage(" TAG 53 ContextStartOperation.softwareRevision ${ByteHex.byteToHex(it[6])}")
        }

    }

    /**
     * Get calypsoId from card as BigInteger
     * @return The CalypsoId as a BigInteger or null
     */
    fun getCalypsoIdBigInteger(): BigInteger? {
        return try {
            // Reads the value saved for this handler's own source type, which can differ from the
            // sourceType argument passed to storeCalypsoId.
            val calypsoId: String = PreferenceStore.getStringInDb(type.name, "CALYPSO_ID", "")
            if (calypsoId == "") {
                EventReporter.logMessage(" CalypsoId not found")
                null
            } else {
                // Parses the stored text as base 16. Text that is not hex throws, and the catch
                // below turns that into null.
                BigInteger(calypsoId, 16)
            }
        } catch (e: Exception) {
            EventReporter.logMessage(" CalypsoId not found")
            null
        }
    }

    /**
     * Get calypsoId from card as long
     */
    fun getCalypsoIdLong(): Long? {
        return try {
            val calypsoId: String = PreferenceStore.getStringInDb(type.name, "CALYPSO_ID", "")
            if (calypsoId == "") {
                EventReporter.logMessage(" CalypsoId not found")
                null
            } else {
                // toLong reads base 10. Text containing a-f, or a number beyond the Long range,
                // throws and is caught, which returns null.
                calypsoId.toLong()
            }
        } catch (e: Exception) {
            EventReporter.logMessage(" CalypsoId not found")
            null
        }
    }

    /**
     * Get calypsoId without leading zeroes
     * @return calypsoId
     */
    fun getCalypsoIdTrimmed(): BigInteger? {
        return try {
            val calypsoId: String = PreferenceStore.getStringInDb(type.name, "CALYPSO_ID", "")
            if (calypsoId == "") {
                EventReporter.logMessage(" CalypsoId not found")
                null
            } else {
                // Leading zeros are removed before parsing in base 16, so "000a1f" becomes "a1f",
                // which is 2591. An ID made only of zeros trims to empty text, which BigInteger
                // rejects, so null is returned.
                BigInteger(calypsoId.trimStart('0'), 16)
            }
        } catch (e: Exception) {
            EventReporter.logMessage(" CalypsoId not found")
            null
        }
    }

    fun getCalypsoIdFromApdu(apdu: ByteArray, sourceType: SourceType): String? {
        EventReporter.logMessage(" Retrieving Calypso Id from apdu ${ByteArrays.toHexString(apdu)}")
        var calypsoId: String? = null
        findFciDiscretionaryData(apdu, sourceType)?.let { fciIssuer ->
            for (entry in fciIssuer.getChildren().entries) {
                // Integer.toHexString gives lowercase text without leading zeros, so comparing
                // against "c7" matches tag number 0xC7.
                val tagName = Integer.toHexString(entry.key.tagNumber)
                EventReporter.logMessage(" tag detected in FciIssuerDiscretionaryData$tagName")
                if (tagName.equals("c7", ignoreCase = true)) {
                    // calypso id found, retrieve it
                    calypsoId = ByteArrays.toHexString(entry.value.value!!)
                    // Only the first C7 entry is used; any later duplicates are ignored.
                    break
                }
            }
        }
        return calypsoId
    }

    /**
     * Each of the two calls below parses the APDU again on its own. The ID is saved first, then
     * the tag 53 bytes are logged and the session status is set.
     */
    fun retrieveCalypsoId(apdu: ByteArray, sourceType: SourceType) {
        EventReporter.logMessage(" Retrieving Calypso Id from apdu ${ByteArrays.toHexString(apdu)}")
        storeCalypsoId(apdu, sourceType)
        logTag53Details(apdu, sourceType)
    }

    fun getTag53Bytes(apdu: ByteArray, sourceType: SourceType): ByteArray? {
        val fciIssuerDiscretionaryData = findFciDiscretionaryData(apdu, sourceType)
        if (fciIssuerDiscretionaryData != null) {
            for (entry in fciIssuerDiscretionaryData.getChildren().entries) {
                val tagName = Integer.toHexString(entry.key.tagNumber)
                // A tag 53 entry whose value is not seven bytes is skipped, and the search goes on
                // to later children.
                if (tagName.equals("53", ignoreCase = true)) entry.value.value?.let {
                    if (it.size == 7) return it
                }
            }
        }
        return null
    }

    fun findFciDiscretionaryData(apdu: ByteArray, sourceType: SourceType): TlvNode? {
        // Parses the whole select response as TLV and inspects only the direct children of that
        // node, not deeper levels.
        val record = TlvNode(apdu)
        val fciChildren = record.getChildren()
        for (fci in fciChildren.entries) {
            val tagNumber = fci.key.tagNumber
            val tagName = Integer.toHexString(tagNumber)
            EventReporter.logMessage("tag detected in Select $tagName")
            // Follows the ISO 7816-4 layout: the A5 proprietary template holds BF0C, the issuer
            // discretionary data. The first BF0C found is returned, and null is returned when
            // either level is missing.
            if (tagName.equals("a5", ignoreCase = true)) {
                for (nodeA5 in fci.value.getChildren().entries) {
                    val tagNumberA5 = nodeA5.key.tagNumber
                    val tagNameA5 = Integer.toHexString(tagNumberA5)
                    EventReporter.logMessage(" tag detected in FciPrioritaryTemplate $tagNameA5")
                    if (tagNameA5.equals("bf0c", ignoreCase = true)) {
                        return nodeA5.value
                    }
                }
            }
        }
        return null
    }

    /**
     * Builds a new reader instead of changing the given one. Every hex field is decoded to bytes
     * and re-encoded as Base64, so a record "0102" becomes "AQI=".
     */
    fun sanitizeReader(calypsoCardReader: CalypsoCardReader): CalypsoCardReader {
        val recordFileList: MutableList<RecordFile> = ArrayList()
        for (recordFile in calypsoCardReader.cardBinaryRecord.recordFiles) {
            val newRecordData: MutableList<RecordData> = mutableListOf()
            for (recordData in recordFile.recordData) {
                // Null records are dropped, so a file's list can shrink, but the file itself and
                // its SFI are always kept.
                if (recordData.record != null) {
                    val hexToBytes = ByteArrays.encodeBase64(Hashes.hexToBytes(recordData.record!!))
                    newRecordData.add(RecordData(hexToBytes))
                }
            }
            recordFileList.add(RecordFile(recordFile.sfi, newRecordData))
        }
        // cardId, cardImageSeqN and lastOperationId are copied unchanged, while
        // cancelPendingOperation is always set to false.
        return CalypsoCardReader(
            cardId = calypsoCardReader.cardId,
            cancelPendingOperation = false,
            cardBinaryRecord = CardBinaryRecord(
                answerSelectApplication = ByteArrays.encodeBase64(
                    Hashes.hexToBytes(calypsoCardReader.cardBinaryRecord.answerSelectApplication)
                ),
                answerSelectFileRT = ByteArrays.encodeBase64(Hashes.hexToBytes(calypsoCardReader.cardBinaryRecord.answerSelectFileRT)),
                recordFiles = recordFileList,
                cardImageSeqN = calypsoCardReader.cardBinaryRecord.cardImageSeqN,
                lastOperationId = calypsoCardReader.cardBinaryRecord.lastOperationId
            )
        )
    }
}
