/*
 * Reads and writes the tag field of a BER-style TLV header. decodeHeader reads a two-bit class, a
 * constructed flag and a tag number, and moves the shared cursor to the length byte. sizeOf and
 * encodeHeader write a number back out as a first byte plus base-128 continuation bytes. Tags
 * compare equal on number and class only, while the hash is taken from the encoded bytes.
 */
package tlv

import java.util.Locale
import kotlin.experimental.or

class TlvTag {
    var tagNumber = 0
    var tagClass: Byte = 0
    var constructed = false

    constructor()

    constructor(tagNumber: Int, tagClass: Byte, constructed: Boolean) {
        this.tagNumber = tagNumber
        this.tagClass = tagClass
        this.constructed = constructed
    }

    fun isConstructed(): Boolean = constructed

    /** The tag number with its class and form bits, e.g. 0xBF0C. */
    fun code(): Int = tagNumber

    fun decodeHeader(binary: ByteArray, offset: IntArray) {
        // The two top bits give the class, 0 to 3.
        tagClass = (binary[offset[0]].toInt() and 0xc0 ushr 6).toByte()
        constructed = (binary[offset[0]].toInt() and 0x20) == 0x20
        // The number keeps the whole first byte, including its class and form bits.
        tagNumber = binary[offset[0]].toInt() and 0xff
        if (binary[offset[0]].toInt() and 0x1f == 0x1f) { // read subsequent byte(s)
            do {
                // Each following byte adds its low seven bits after an eight-bit shift, and
                // reading continues while bit 8 is set: 0xBF 0x0C gives 0xBF00 + 0x0C = 0xBF0C.
                tagNumber = (tagNumber shl 8) + (binary[++offset[0]].toInt() and 0x7f)
            } while ((binary[offset[0]].toInt() and 0x80) == 0x80)
        }
        offset[0]++ // position to length
    }

    fun toBytes(): ByteArray {
        val offset = IntArray(1)
        offset[0] = 0
        val binary = ByteArray(sizeOf())
        encodeHeader(binary, offset)
        return binary
    }

    fun sizeOf(): Int {
        // Below 0x1F the number fits in the first byte; above that, one continuation byte carries
        // each seven bits, e.g. 0x100 needs 3 bytes.
        return if (tagNumber < 0x1f) {
            1
        } else if (tagNumber < 0x80) {
            2
        } else if (tagNumber < 0x4000) {
            3
        } else if (tagNumber < 0x200000) {
            4
        } else {
            5
        }
    }

    fun encodeHeader(binary: ByteArray, offset: IntArray) {
        val tc = byteArrayOf(0, 0x40, 0x80.toByte(), 0xC0.toByte())
        // The bytes are ORed in, so the target must start zeroed, as the new array in toBytes
        // does; a tagClass outside 0 to 3 throws here.
        binary[offset[0]] = binary[offset[0]] or tc[tagClass.toInt()]

        if (constructed) {
            binary[offset[0]] = binary[offset[0]] or 0x20
        }
        if (tagNumber < 0x1f) {
            binary[offset[0]] = binary[offset[0]] or tagNumber.toByte()
        } else {
            binary[offset[0]] = binary[offset[0]] or 0x1f

            // Handle subsequent bytes
            for (i in sizeOf() - 2 downTo 1) {
                // Higher seven-bit groups come first and are marked with bit 8: for 0x100, (0x100
                // shr 7) and 0x7F is 2, written as 0x82, then the last byte is 0x00.
                binary[++offset[0]] = ((tagNumber shr i * 7 and 0x7f) or 0x80).toByte()
            }
            binary[++offset[0]] = (tagNumber and 0x7f).toByte()
        }
        offset[0]++ // Position to length byte
    }

    override fun equals(other: Any?): Boolean {
        if (other == null ||
            javaClass != other.javaClass)
            return false
        // The constructed flag is not compared.
        return ((tagNumber == (other as TlvTag).tagNumber) && (tagClass == (other as TlvTag).tagClass))
    }

    override fun hashCode(): Int {
        val thisBytes = toBytes()
        return thisBytes.contentHashCode()
    }

    override fun toString(): String {
        // For example, 0xBF0C prints as 'BF0C'.
        return "'" + Integer.toHexString(tagNumber).uppercase(Locale.getDefault()) + "'"
    }
}
