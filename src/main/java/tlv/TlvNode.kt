/*
 * Parses BER-style tag-length-value bytes into a tree of nodes. parse reads the tag through
 * TlvTag.decodeHeader, then a short- or long-form length, then either copies the value bytes or,
 * for a constructed tag, builds child nodes until the declared length is used up. A one-element
 * IntArray acts as a cursor shared down the recursion, so each child starts where the previous one
 * ended and the parent resumes after its last child. Children are kept in insertion order; a
 * repeated tag replaces the earlier child's node but keeps its position.
 */
package tlv

import com.cysafen.sdk.ugap.reading.card.apdu.UnsupportedFormatException
import java.util.LinkedHashMap

class TlvNode {

    var children: MutableMap<TlvTag, TlvNode> = LinkedHashMap()

    var tag: TlvTag = TlvTag()
    /**
     * The decoded length in bytes; for a constructed node this covers all of its encoded children.
     */
    var length = 0

    var value: ByteArray? = null

    var parent: TlvNode? = null

    /** The child nodes by tag, in the order they were read. */
    val childs: Map<TlvTag, TlvNode>
        get() = children

    /** The bytes of a primitive node; null for a constructed one. */
    fun valueAsByteArray(): ByteArray? = value

    /**
     * Leaves a default tag, zero length and no value, with nothing parsed.
     */
    constructor()

    /**
     * Parses a root node starting at byte 0, with no parent.
     */
    constructor(binary: ByteArray) {
        parse(binary, intArrayOf(0), null)
    }

    /**
     * The shared offset array is advanced past this child, so the caller's loop continues from
     * there.
     */
    constructor(binary: ByteArray, offset: IntArray, parent: TlvNode) {
        this.parent = parent
        parse(binary, offset, parent)
    }

    @Throws(UnsupportedFormatException::class)
    fun parse(binary: ByteArray, offset: IntArray, parent: TlvNode?) {
        val offsetSaved = offset[0]

        // 1. Get tag
        tag.decodeHeader(binary, offset)

        // 2. Get value length
        length = 0
        // A first length byte of at most 128 is the length itself, e.g. 0x05 gives 5.
        if (binary[offset[0]].toInt() and 0xff <= 128) { // 0x80
            length = binary[offset[0]].toInt() and 0xff
        } else {
            // The low seven bits give the count of following length bytes, read big-endian: 0x82
            // 0x01 0x2C gives 1, then 256, then 256 + 44 = 300.
            val octetCount = (binary[offset[0]].toInt() and 0x7f)
            for (i in octetCount downTo 1) {
                offset[0]++
                var octet = binary[offset[0]].toInt() and 0xff
                if (octet < 0) {
                    octet += 256
                }
                length += octet
                if (i > 1) {
                    length *= 256
                }
            }
        }
        // Steps past the last length byte to the first value byte.
        offset[0]++

        // 3. Get value
        if (tag.isConstructed()) {
            value = null
            if (length > 0) {
                val valueEnd = offset[0] + length
                // Each child constructor moves the cursor forward, so the loop ends once the
                // children fill the declared length.
                while (offset[0] < valueEnd) {
                    val child = TlvNode(binary, offset, this)
                    val childTag = child.tag
                    children[childTag] = child
                }
            }
        } else {
            value = ByteArray(length)
            // System.arraycopy throws if the length runs past the end of the input.
            System.arraycopy(binary, offset[0], value, 0, length)
            offset[0] += length
        }
        this.parent = parent
    }
}
