/*
 * Turns a two-byte big-endian count of minutes into an HH:mm string.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class TimeTranslator : ITranslator {

    companion object {
        var minuteInMs = 60000L
    }

    private fun getHours(minuteValue: Short): String {
        val time = minuteValue * minuteInMs
        // Hours wrap at 24, so 605 gives 10 h and 5 min, "10:05", and 1445 gives "00:05".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toHours(time) % 24, TimeUnit.MILLISECONDS.toMinutes(time) % 60)
    }

    override fun translate(value: ByteArray): Any {
        val buffer = ByteBuffer.wrap(value)
        val minutes = buffer.short
        return getHours(minutes)
    }
}
