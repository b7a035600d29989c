// Stand-in for a contactless transit card (a Calypso card read over NFC-B, ISO-DEP): a device, so not rebuilt. It holds
// a card image (its serial, the application it answers to, the records of its files) and answers each command APDU by
// its ISO 7816-4 meaning. The app reaches it the way the phone hands it a card: [tag] is a framework Tag whose tag
// service (the NFC controller's side) passes each exchange to this card. Not the app's code.
package device.card

import android.nfc.INfcTag
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy

/**
 * A card whose application (selected by its name, [aid]) holds the ticketing DF [dfId] and the record files of
 * [files], each by its short file identifier (SFI), record 1 first. [serial] and [startupInfo] (7 bytes) are told in the
 * application's FCI, under its issuer discretionary data (tags C7 and 53).
 */
class StandInCard(
    private val aid: ByteArray,
    private val serial: ByteArray,
    private val startupInfo: ByteArray,
    private val dfId: Int,
    private val files: Map<Int, List<ByteArray>>,
) {

    private var applicationSelected = false

    /** One command APDU (CLA INS P1 P2 [Lc data] [Le]) in, its response (data and status word) out. */
    fun transceive(command: ByteArray): ByteArray {
        if (command.size < 4) return sw(WRONG_LENGTH)
        val cla = command[0].toInt() and 0xFF
        if (cla != 0x00 && cla != 0x94) return sw(CLASS_NOT_SUPPORTED)
        val p1 = command[2].toInt() and 0xFF
        val p2 = command[3].toInt() and 0xFF
        var data = ByteArray(0)
        var le: Int? = null
        if (command.size == 5) {
            le = command[4].toInt() and 0xFF
        } else if (command.size > 5) {
            val lc = command[4].toInt() and 0xFF
            if (command.size < 5 + lc) return sw(WRONG_LENGTH)
            data = command.copyOfRange(5, 5 + lc)
            if (command.size > 5 + lc) le = command[5 + lc].toInt() and 0xFF
        }
        return when (command[1].toInt() and 0xFF) {
            0xA4 -> select(p1, data)
            0xB2 -> readRecord(p1, p2)
            0xB3 -> readRecords(p1, p2, data, le)
            else -> sw(INS_NOT_SUPPORTED)
        }
    }

    /** SELECT: the application by its name (P1 04), the DF by its identifier or path (P1 00, 08, 09). */
    private fun select(p1: Int, data: ByteArray): ByteArray = when (p1) {
        0x04 -> {
            applicationSelected = data.contentEquals(aid)
            if (applicationSelected) fci() + sw(OK) else sw(FILE_NOT_FOUND)
        }
        0x00, 0x08, 0x09 -> {
            val id = if (data.size >= 2) (data[data.size - 2].toInt() and 0xFF shl 8) or (data.last().toInt() and 0xFF) else -1
            if (applicationSelected && id == dfId) tlv(0x62, tlv(0x83, data.copyOfRange(data.size - 2, data.size))) + sw(OK)
            else sw(FILE_NOT_FOUND)
        }
        else -> sw(WRONG_P1_P2)
    }

    /** READ RECORD of record P1 (P2: SFI, then 100). */
    private fun readRecord(p1: Int, p2: Int): ByteArray {
        if (p2 and 0x07 != 0x04) return sw(WRONG_P1_P2)
        val records = recordsOf(p2) ?: return sw(if (applicationSelected) FILE_NOT_FOUND else NO_CURRENT_EF)
        if (p1 < 1 || p1 > records.size) return sw(RECORD_NOT_FOUND)
        return records[p1 - 1] + sw(OK)
    }

    /**
     * Calypso's READ RECORD MULTIPLE (P2: SFI, then 101): from record P1 on, the part of each record that the data's tag
     * 54 names (offset, length), as many as Le holds (0: 256).
     */
    private fun readRecords(p1: Int, p2: Int, data: ByteArray, le: Int?): ByteArray {
        if (p2 and 0x07 != 0x05) return sw(WRONG_P1_P2)
        if (data.size != 4 || data[0] != 0x54.toByte() || data[1] != 0x02.toByte()) return sw(WRONG_DATA)
        val records = recordsOf(p2) ?: return sw(if (applicationSelected) FILE_NOT_FOUND else NO_CURRENT_EF)
        if (p1 < 1 || p1 > records.size) return sw(RECORD_NOT_FOUND)
        val offset = data[2].toInt() and 0xFF
        val length = data[3].toInt() and 0xFF
        if (length == 0 || offset + length > records[0].size) return sw(WRONG_DATA)
        val max = if (le == null || le == 0) 256 else le
        val out = ByteArrayOutputStream()
        for (record in records.drop(p1 - 1)) {
            if (out.size() + length > max) break
            out.write(record, offset, length)
        }
        return out.toByteArray() + sw(OK)
    }

    private fun recordsOf(p2: Int): List<ByteArray>? = if (applicationSelected) files[p2 ushr 3] else null

    /** The application's FCI: 6F { 84 name, A5 { BF0C { C7 serial, 53 startup information } } }. */
    private fun fci(): ByteArray =
        tlv(0x6F, tlv(0x84, aid) + tlv(0xA5, tlv(0xBF0C, tlv(0xC7, serial) + tlv(0x53, startupInfo))))

    private fun tlv(tag: Int, value: ByteArray): ByteArray {
        val tagBytes = if (tag > 0xFF) byteArrayOf((tag shr 8).toByte(), tag.toByte()) else byteArrayOf(tag.toByte())
        return tagBytes + byteArrayOf(value.size.toByte()) + value
    }

    private fun sw(word: Int) = byteArrayOf((word shr 8).toByte(), word.toByte())

    /**
     * The card as the phone's NFC controller hands it to the app: ISO-DEP over NFC-B, its identifier the serial's last
     * four bytes, its tag service passing each exchange to this card.
     */
    fun tag(): Tag {
        val techs = intArrayOf(TagTechnology.ISO_DEP, TagTechnology.NFC_B)
        val service = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { proxy, method, args ->
            when (method.name) {
                "transceive" -> TransceiveResult(TransceiveResult.RESULT_SUCCESS, transceive(args[1] as ByteArray))
                "connect", "reconnect", "setTimeout", "getTimeout" -> 0
                "isPresent", "isTagUpToDate" -> true
                "isNdef", "ndefIsWritable", "canMakeReadOnly", "getExtendedLengthApdusSupported" -> false
                "getTechList" -> techs
                "getMaxTransceiveLength" -> 261
                "resetTimeouts", "asBinder" -> null
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "stand-in card ${serial.joinToString("") { "%02X".format(it) }}"
                else -> throw UnsupportedOperationException("${method.name}: not a command of this card")
            }
        } as INfcTag
        return Tag(serial.copyOfRange(serial.size - 4, serial.size), techs, arrayOf(Bundle(), Bundle()), 1, 1L, service)
    }

    private companion object {
        const val OK = 0x9000
        const val WRONG_LENGTH = 0x6700
        const val NO_CURRENT_EF = 0x6986
        const val WRONG_DATA = 0x6A80
        const val FILE_NOT_FOUND = 0x6A82
        const val RECORD_NOT_FOUND = 0x6A83
        const val WRONG_P1_P2 = 0x6A86
        const val INS_NOT_SUPPORTED = 0x6D00
        const val CLASS_NOT_SUPPORTED = 0x6E00
    }
}
