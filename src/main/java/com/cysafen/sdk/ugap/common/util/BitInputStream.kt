package com.cysafen.sdk.ugap.common.util

import java.io.EOFException
import java.io.IOException
import java.io.InputStream

/**
 * A stream of bits that is read from a byte input stream.
 */
internal class BitInputStream(private val `in`: InputStream) : InputStream() {

    private var bitField = -1
    private var mask = 0

    @Throws(IOException::class)
    override fun read(): Int {
        // Byte-level reads drop any unread bits left in a partly used byte.
        bitField = -1
        return `in`.read()
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        bitField = -1
        return `in`.read(b, off, len)
    }

    /**
     * Reads a bit from this stream. Returns `true` if the bit is 1, `false` if the bit is 0.
     * @throws IOException If no more bits are available or the end of the stream is reached.
     */
    @Throws(IOException::class)
    fun readBit(): Boolean {
        // A new byte is fetched only once all 8 bits of the previous one are used. Bits come out
        // least significant first, so 0x05 yields true, false, true, false, then four false.
        if (bitField == -1) {
            bitField = `in`.read()
            if (bitField == -1) {
                throw EOFException()
            }
            mask = 0x01
        }
        val one = bitField.and(mask) != 0
        mask = mask shl 1
        // After the eighth bit the mask reaches 0x100, so the next call reads a fresh byte.
        if (mask == 0x100) {
            bitField = -1
        }
        return one
    }

    @Throws(IOException::class)
    override fun close() {
        `in`.close()
    }

    companion object {
        /**
         * Returns a `BitInputStream` for the given `InputStream` by either downcasting or wrapping it.
         * @param   in Input stream to downcast/wrap
         */
        fun toBitInputStream(`in`: InputStream): BitInputStream {
            // Reusing an existing instance keeps its pending bits.
            return `in` as? BitInputStream ?: BitInputStream(`in`)
        }
    }
}
