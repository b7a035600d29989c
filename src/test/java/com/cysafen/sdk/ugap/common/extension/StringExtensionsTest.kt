package com.cysafen.sdk.ugap.common.extension

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hex and digest helpers the card reader uses on the answers it reads and on the device id.
 */
@RunWith(RobolectricTestRunner::class)
class StringExtensionsTest {

    @Test
    fun hexDecodingTakesEitherCaseAndOneBytePerPair() {
        assertArrayEquals(byteArrayOf(0x0A, 0xFF.toByte(), 0x90.toByte(), 0x00), "0aFF9000".hexStringToByteArray())
        assertArrayEquals("6F1C".hexStringToByteArray(), "6f1c".hexStringToByteArray())
    }

    @Test
    fun md5KeepsAllThirtyTwoDigitsAndSha256IsLowercaseHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", "".md5())
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", "abc".hash())
    }
}
