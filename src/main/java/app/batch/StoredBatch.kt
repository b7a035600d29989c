/*
 * Serializes a batch URL and payload into one length-prefixed byte array, and reads fields back
 * from that layout. toBytes writes a fixed 4-byte header, the URL's byte length as a big-endian
 * Int, the URL bytes, the payload length as a big-endian Int, then the payload. BatchReader
 * decodes big-endian Ints at any offset and the URL string, which always starts at byte 8.
 */
package app.batch

import log.Logger

class StoredBatch(val batchUrl: String, val data: ByteArray) {
    /*
     * | Header (Int) |   URL Size (Int)  |   URL (String)           |   Batch Data Size (Int)    |   Batch Data         |
     */
    fun toBytes(): ByteArray {
        // Kotlin's toByteArray() encodes as UTF-8, so the size written is a byte count, not a
        // character count.
        val batchUrlBytes = batchUrl.toByteArray()
        val batchUrlSize = batchUrlBytes.size
        val dataSize = data.size

        // The two prefix bytes plus one more Int add 12 bytes; a 2-byte URL and 3-byte payload
        // give 2 + 4 + 8 + 3 = 17, with the URL at 8..9, data size at 10..13 and data at 14..16.
        val capacity =
            batchUrlBytes.size +
                INT_SIZE_BYTE +
                BATCH_URL_STRING_PREFIX_BYTES_SIZE +
                data.size

        val bytes = ByteArray(capacity)
        var offset = 0

        /* Set header value */
        System.arraycopy(byteArrayOf(0, 0, 0, 1), 0, bytes, offset, INT_SIZE_BYTE)
        // Each Int from here on is written most significant byte first; toByte() keeps only the
        // low 8 bits of each shifted value.
        offset += INT_SIZE_BYTE

        /* Batch url size */
        System.arraycopy(
            byteArrayOf(
                (batchUrlSize shr 24).toByte(),
                (batchUrlSize shr 16).toByte(),
                (batchUrlSize shr 8).toByte(),
                batchUrlSize.toByte(),
            ),
            0,
            bytes,
            offset,
            INT_SIZE_BYTE,
        )
        offset += INT_SIZE_BYTE

        /* Actual batch url */
        System.arraycopy(batchUrlBytes, 0, bytes, offset, batchUrlSize)
        offset += batchUrlSize

        /* Set data size */
        System.arraycopy(
            byteArrayOf(
                (dataSize shr 24).toByte(),
                (dataSize shr 16).toByte(),
                (dataSize shr 8).toByte(),
                dataSize.toByte(),
            ),
            0,
            bytes,
            offset,
            INT_SIZE_BYTE,
        )

        offset += INT_SIZE_BYTE

        /* Set data in data array */
        System.arraycopy(data, 0, bytes, offset, dataSize)

        return bytes
    }

    object BatchReader {
        /**
         * Masking each byte with 0xFF stops sign extension, so the byte 0xFF adds 255 rather than
         * -1 to the result.
         */
        fun readInt(bytes: ByteArray, offset: Int): Int {
            return ((bytes[offset + 0].toInt() and 0xFF) shl 24) or ((bytes[offset + 1].toInt() and 0xFF) shl 16) or ((bytes[offset + 2].toInt() and 0xFF) shl 8) or ((bytes[offset + 3].toInt() and 0xFF) shl 0)
        }

        fun readString(bytes: ByteArray, length: Int): String {
            val stringBytes = ByteArray(length)
            // Copying from byte 8 assumes the header and URL-size Ints come first, matching
            // toBytes; length should be the value readInt gives at offset 4.
            System.arraycopy(bytes, 8, stringBytes, 0, stringBytes.size)
            return String(stringBytes)
        }
    }

    companion object {
        private const val INT_SIZE_BYTE = 4
        /**
         * Covers the header Int and the URL-size Int that come before the URL.
         */
        private const val BATCH_URL_STRING_PREFIX_BYTES_SIZE = 8

        private val type = Logger("StoredBatch")
    }
}
