/*
 * Turns a two-byte big-endian count of days since 1997-01-01 UTC into a yyyy-MM-dd string shown in
 * the device's local time zone.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateEn5145Translator : ITranslator {

    companion object {

        private val FORMATTER = SimpleDateFormat("yyyy-MM-dd")

        // 1997-01-01 00:00 UTC, day zero of the encoded date
        var en1545zeroDate = 852076800000L

        var dayInMs = 86400000L
    }

    private fun en5145Date2JavaDate(d: Short): String {
        val tmzone = Calendar.getInstance().timeZone
        val utc = dayInMs * d + en1545zeroDate
        val offset = tmzone.getOffset(utc)
        // Subtracting the local offset makes the local clock read midnight of that UTC day; for d
        // = 1 in a UTC+1 zone, 1997-01-02 00:00 UTC minus one hour still formats as 1997-01-02.
        val date = d * dayInMs + en1545zeroDate - offset
        return FORMATTER.format(Date(date))
    }

    override fun translate(value: ByteArray): Any {
        val buffer = ByteBuffer.wrap(value)
        val date = buffer.short
        return en5145Date2JavaDate(date)
    }

}
