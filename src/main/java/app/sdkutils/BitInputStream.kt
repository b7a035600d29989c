package app.sdkutils

import java.io.IOException
import java.io.InputStream

/**
 * Converts incoming plain data to custom stream object containing
 * plain data + an emulation of bits (in bytes, of course...).
 */
class BitInputStream(private val byteStream: InputStream) : InputStream() {
    private var currentByte: Int = 0
    private var bitPosition = 0

    /**
     * Is thread safe to read one bit for each thread
     */
    @Synchronized
    @Throws(IOException::class)
    fun readBit(): Int {
        // A new byte is fetched only at the start of each 8-bit group.
        if (bitPosition == 0) {
            currentByte = byteStream.read()
        }
        bitPosition++
        val bit = currentByte shr 8 - bitPosition and 0x1
        if (bitPosition > 7) {
            bitPosition = 0
        }
        return bit
    }

    /**
     * Is thread safe to read one bit for each thread
     */
    @Synchronized
    @Throws(IOException::class)
    fun readBits(nBits: Int): ByteArray {
        // Rounds up to whole bytes, e.g. 12 bits need 2 bytes.
        val nBytes = nBits / 8 + if (nBits % 8 > 0) 1 else 0
        val buffer = ByteArray(nBytes)
        var bytePos = 0
        for (i in 0 until nBits) {
            val bit = readBit()
            // The index advances whenever the remaining count is a multiple of 8, so the first
            // byte holds the leading nBits % 8 bits right-aligned. For 12 bits, 4 bits go to byte
            // 0 and 8 to byte 1.
            bytePos += if (i != 0 && (nBits - i) % 8 == 0 && nBytes != 1) 1 else 0
            buffer[bytePos] = ((buffer[bytePos].toInt() shl 1) or bit).toByte()
        }
        return buffer
    }

    /**
     * Is thread safe to read one bit for each thread
     * It is always limited by 64 bits casting
     */
    @Synchronized
    @Throws(IOException::class)
    fun readBitsAsLong(nBits: Int): Long {
        var bits: Long = 0
        for (i in 0 until nBits) {
            if (i > 64) break
            // The first bit read ends up as the most significant.
            bits = bits shl 1 or readBit().toLong()
        }
        return bits
    }

    /**
     * Is thread safe to read one byte for each thread
     */
    @Synchronized
    @Throws(IOException::class)
    override fun read(): Int {
        val next: Int
        // On a byte boundary this is a plain pass-through read.
        next = if (bitPosition == 0) {
            byteStream.read()
        } else {
            val nextByte = byteStream.read()
            // Joins the unread low bits of the current byte with the top bits of the next. At
            // position 3 the result is the low 5 bits of the current byte followed by the top 3
            // bits of the next.
            val b = currentByte shl bitPosition or (nextByte shr 8 - bitPosition)
            val byteValue = b and 0xFF
            // bitPosition is left unchanged, so later readBit calls continue inside this new byte.
            currentByte = nextByte
            byteValue
        }
        return next
    }
}
