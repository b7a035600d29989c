package com.cysafen.sdk.ugap.reading.card.apdu.model

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import codec.ByteArrays
import codec.IntHex
import codec.hexToBytes
import com.cysafen.sdk.ugap.get.aom.data.model.ReadCommands.CalypsoFile

/**
 * Class to handle command APDU
 */
class CommandApdu(var mBytes: ByteArray) {

    companion object {
        /**
         * These flags are shared by all callers and pick the class byte for every read command
         * built afterwards.
         */
        var isSocs = false
        var isCalypsoV3 = false
        val SELECT_AID_APDU_BUILD = CommandApdu("00A404000AA0000004040125090101".hexToBytes())
        val SELECT_AID_APDU_CONSULT = CommandApdu("00A4040008".hexToBytes() + "3MTR.ICA".toByteArray())
        val SELECT_DF_TICKETING_APDU = CommandApdu("94A4000002200000".hexToBytes())
        val SELECT_DF_TICKETING_SOCS_APDU = CommandApdu("00A40900020000".hexToBytes())

        /*
         * Build record reading APDU command depending on given file
         * The main difference here is the protocol class byte : 94 or 00
         * In SOCS and Calypso v3 the class byte is 00, otherwise 94
         */
        fun readFileApdu(file: CalypsoFile, recordNumber: Int): CommandApdu? {
            // Returns null when sfi is null or not hex, or when a value can't be turned into a hex
            // byte.
            return try {
                // The SFI goes in the upper five bits of P2, with 4 in the low bits. For example,
                // SFI "07" gives 7*8+4 = 60 = 0x3C.
                val offSet = Integer.parseInt(file.sfi!!, 16) *8 + 4
                val readFileApdu =
                    ((if (!isSocs && !isCalypsoV3) "94" else "00") + "B2" + IntHex.toHexByte(recordNumber + 1) + IntHex.toHexByte(
                        offSet
                    ) + "00")
                CommandApdu(readFileApdu.hexToBytes())
            } catch (e: Exception) {
                UGAPLogger.info("command apdu failed for file ${file.name} : ${e.localizedMessage}")
                null
            }
        }

        /*
         * Build multiple record reading APDU command depending on given file
         * The main difference here is the protocol class byte : 94 or 00
         * In SOCS and Calypso v3 the class byte is 00, otherwise 94
         */
        fun readMultiple(file: CalypsoFile): CommandApdu? {
            return try {
                // SFI "07" gives 7*8+5 = 61 = 0x3D. Le is one byte: a total above 255 asks "00"
                // (up to 256 bytes) rather than a wrapped length.
                val offSet = Integer.parseInt(file.sfi!!, 16) * 8 + 5
                val readMultiple =
                    ((if (!isSocs && !isCalypsoV3) "94" else "00") + "B301" + IntHex.toHexByte(offSet) + "04540200" + IntHex.toHexByte(
                        file.recordSize
                    ) + IntHex.toHexByte(minOf(file.recordSize * file.nbRecords, 0x100)))
                CommandApdu(readMultiple.hexToBytes())
            } catch (e: Exception) {
                UGAPLogger.info("command apdu failed for file ${file.name} : ${e.localizedMessage}")
                null
            }
        }
    }

    constructor(hex:String) : this(hex.hexToBytes())

    // Get APDU P1 and P2

    val p1: Byte
        get() = mBytes[2]

    val p2: Byte
        get() = mBytes[3]

    fun isGetData(): Boolean {
        // Only the INS byte is checked.
        return mBytes[1] == 0xCA.toByte()
    }

    fun isRecord(): Boolean {
        // These are the two INS bytes produced by readFileApdu and readMultiple.
        return mBytes[1] == 0xb3.toByte()
            || mBytes[1] == 0xb2.toByte()
    }

    fun toBytes(): ByteArray {
        return mBytes
    }

    override fun toString(): String {
        return ByteArrays.toHexString(mBytes)
    }
}
