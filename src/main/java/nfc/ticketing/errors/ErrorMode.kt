package nfc.ticketing.errors

/**
 * What the error screen was opened for: it offers a refill in REFILL mode, new offers in OFFER
 * mode and shows the pending-operation title in PENDING mode.
 */
enum class ErrorMode {
    NORMAL,
    REFILL,
    PENDING,
    OFFER,
}
