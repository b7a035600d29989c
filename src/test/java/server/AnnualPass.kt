package server

import device.card.StandInCard
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * A pass of one contract, the annual pass (tariff 0x1001) from 2026 to 2040, on an environment valid to the end of
 * 2040; its counters and log are blank. Records are 29 bytes, fields written most significant bit first.
 */
fun annualPass(): StandInCard {
    val blank = record()
    val environment = record(1L to 6, 0b0000100L to 7, days("2040-12-31") to 14, 0L to 8)
    // One best contract: its bitmap (tariff, pointer), tariff (owner, type, priority 1), pointer to contract 1.
    val contractList = record(1L to 4, 0b110L to 3, 0L to 4, 1L to 8, 1L to 4, 1L to 5)
    // The contract's bitmap (tariff, validity), tariff, validity's bitmap (start and end dates), the dates.
    val contract = record((1L shl 2 or (1L shl 13)) to 20, 0x1001L to 16, 0b101L to 9,
        days("2026-01-01") to 14, days("2040-12-31") to 14)
    return StandInCard(
        aid = "A0000004040125090101".hex(),
        serial = "0000000012345678".hex(),
        startupInfo = "0A3C0411140301".hex(),
        dfId = 0x2000,
        files = mapOf(0x07 to listOf(environment), 0x1E to listOf(contractList),
            0x09 to listOf(contract, blank, blank, blank), 0x19 to listOf(blank), 0x08 to listOf(blank, blank, blank)),
    )
}

private fun record(vararg fields: Pair<Long, Int>): ByteArray {
    val bits = fields.joinToString("") { (value, size) -> java.lang.Long.toBinaryString(value).padStart(size, '0') }
        .padEnd(29 * 8, '0')
    return ByteArray(29) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
}

/** A date as the card holds it: days since 1997-01-01. */
private fun days(date: String) = ChronoUnit.DAYS.between(LocalDate.of(1997, 1, 1), LocalDate.parse(date))

private fun String.hex() = chunked(2).map { it.toInt(16).toByte() }.toByteArray()
