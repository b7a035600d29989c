/*
 * Checks how the card SDK parses raw card responses. It covers the split between status word and
 * data, the file descriptor list from a GetData response, unsigned integer reading, and one field
 * of an event record. Each case builds its input bytes or hex directly and asserts on the parsed
 * values.
 */
package codec

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Record2010
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.get.data.GetData
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.parser.RecordParser
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.IntTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalUnsignedTypes::class)
class CardResponseCodecTest {

    @Test
    fun getDataResponseReadFromHexGivesItsFileDescriptors() {
        // Outer tag and length, one 8-byte C1 entry, then the status word 90 00.
        val response = ResponseApdu("c010c1062001070a1d039000", ResponseApdu.FIRST_RECORD)

        assertTrue(response.isSuccess())
        // The data comes back in uppercase hex, with the two trailing status bytes removed.
        assertEquals("C010C1062001070A1D03", response.getHexData())

        val entries = GetData(response).c1Tags
        assertEquals(1, entries.size)
        val entry = entries[0]
        assertEquals(0x07.toByte(), entry.sfi)
        assertEquals(0x1D.toByte(), entry.recSize)
        assertEquals(3.toByte(), entry.recNum)
        assertEquals("C1Tags(tag=C1, lid=2001, sfi=07, efType=0A, recSize=1D, recNum=03)", entry.toString())
    }

    @Test
    fun statusWordAloneOrTooShortResponses() {
        // With only two bytes, both form the status word, so the data is empty and the response is
        // not a success.
        val statusOnly = ResponseApdu("6A82", ResponseApdu.FIRST_RECORD)
        assertFalse(statusOnly.isSuccess())
        assertEquals(0x6A82, statusOnly.getSW1SW2())
        assertArrayEquals(byteArrayOf(), statusOnly.getData())

        // A single byte cannot hold a status word, so the response is not a success and prints as
        // an empty string.
        val tooShort = ResponseApdu(byteArrayOf(0x90.toByte()), ResponseApdu.FIRST_RECORD)
        assertFalse(tooShort.isSuccess())
        assertEquals("", tooShort.toString())
    }

    @Test
    fun cardIntegersAreReadUnsignedBigEndian() {
        // 0x01, 0xFF reads as 1 × 256 + 255 = 511: the high byte comes first and 0xFF is not taken
        // as negative. No bytes read as 0.
        assertEquals(511, IntTranslator().translate(byteArrayOf(0x01, 0xFF.toByte())))
        assertEquals(0, IntTranslator().translate(byteArrayOf()))
    }

    @Test
    fun eventPriceAmountIsDecoded() {
        // Date and time zero, an event bitmap with only the price amount bit (23), then 291.
        val bytes = byteArrayOf(0, 0, 0, 4, 0, 0, 0, 9, 0x18)
        val record = RecordParser.parser.parseRecord(1, 69, bytes, Record2010::class.java) as Record2010
        assertEquals(291, record.event?.eventPriceAmount)
    }
}
