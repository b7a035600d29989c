/*
 * Builds the list of read commands for a card from its data response: one command per file whose
 * derived record-type byte is known, plus a running count of the records those commands cover. The
 * count is kept in shared object state, so getRecordNumber reflects only the most recent
 * discoverRecords call. A failed response yields six fixed commands instead.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser

import codec.hex2ByteArray
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.get.data.GetData
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.common.util.UGAPLogger

object GetDataParser {

    /**
     * Reset at the start of each discovery, then summed over the files that are accepted.
     */
    private var numRecord = 0

    fun discoverRecords(response: ResponseApdu):List<ByteArray> {

        return arrayListOf<ByteArray>().apply {
            numRecord = 0
            if (response.isSuccess()) {
                val c1 = GetData(response).getC1Tags()

                for (c1Tags in c1) {
                    // The SFI times 8 plus 5, e.g. SFI 7 gives 61. The same byte is the
                    // record-type id checked below and a byte of the command.
                    val b = (c1Tags.getSfi() * 8 + 5).toByte()
                    // only files holding a known record type are read
                    try {
                        RecordParser.parser.getRecordType(b)
                    } catch (e: InstantiationException) {
                        UGAPLogger.info("not allowed record")
                        continue
                    }

                    // The last byte is record size times record count, truncated to a byte. For
                    // example, 29 * 3 = 87, while 29 * 9 = 261 wraps to 5.
                    val ncA = byteArrayOf(
                        0x94.toByte(),
                        0xB3.toByte(),
                        0x01, b,
                        0x04, 0x54,
                        0x02, 0x00,
                        c1Tags.getRecSize(),
                        (c1Tags.getRecSize().toInt() * c1Tags.getRecNum()).toByte()
                    )

                    val ncAToByteArray = listOf(*ncA.toTypedArray()).toByteArray()
                    numRecord += c1Tags.getRecNum()
                    add(ncAToByteArray)
                }
            } else {
                // The fallback also sets the count to 6, matching its six commands.
                addAll(readModeGetDataFallback())
            }
        }
    }


    private fun readModeGetDataFallback(): List<ByteArray> {
        numRecord = 6
        return listOf<ByteArray>(
            "94B2013D1D".hex2ByteArray(),
            "94B201451D".hex2ByteArray(),
            "94B2014D1D".hex2ByteArray(),
            "94B2024D1D".hex2ByteArray(),
            "94B2034D1D".hex2ByteArray(),
            "94B2044D1D".hex2ByteArray()
        )
    }

    fun getRecordNumber(): Int {
        return numRecord
    }
}
