package tlv

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TlvNodeTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** A card's answer to SELECT: 6F { 84 aid, A5 { BF0C { C7 calypso id } } }. */
    private val fci = bytes(
        0x6F, 0x0F,
        0x84, 0x02, 0x11, 0x22,
        0xA5, 0x09,
        0xBF, 0x0C, 0x06,
        0xC7, 0x04, 0xDE, 0xAD, 0xBE, 0xEF,
    )

    @Test
    fun selectAnswerLeadsToTheCalypsoId() {
        val root = TlvNode(fci)

        assertEquals(0x6F, root.tag.code())
        assertNull(root.valueAsByteArray())
        assertEquals(listOf(0x84, 0xA5), root.childs.keys.map { it.code() })

        val proprietary = root.childs.values.last()
        val discretionary = proprietary.childs.values.single()
        // A two-byte tag keeps both bytes in its number.
        assertEquals(0xBF0C, discretionary.tag.code())

        val calypsoId = discretionary.childs.values.single()
        assertEquals(0xC7, calypsoId.tag.code())
        assertArrayEquals(bytes(0xDE, 0xAD, 0xBE, 0xEF), calypsoId.valueAsByteArray())
    }

    @Test
    fun anEmptyLastChildUnderATwoByteTagIsRead() {
        // BF0C { C7 calypso id, 53 empty }: the last child is shorter than its parent's header.
        val discretionary = TlvNode(bytes(0xBF, 0x0C, 0x08, 0xC7, 0x04, 0xDE, 0xAD, 0xBE, 0xEF, 0x53, 0x00))

        assertEquals(listOf(0xC7, 0x53), discretionary.childs.keys.map { it.code() })
    }

    @Test
    fun longFormLengthIsRead() {
        val value = ByteArray(130) { it.toByte() }
        val node = TlvNode(bytes(0xC7, 0x81, 0x82) + value)

        assertEquals(130, node.length)
        assertArrayEquals(value, node.valueAsByteArray())
    }
}
