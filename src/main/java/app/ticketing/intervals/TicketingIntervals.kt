/*
 * Holds a fixed interval value for each listed command, read through intervalOf.
 */
package app.ticketing.intervals

import command.CommandId

/**
 * Each command appears once, and the values are plain Ints. Only intervalOf reads this map here.
 */
val intervals = mapOf(
    CommandId.SETUP to 250,
    CommandId.OFFERS to 30,

    CommandId.DUMP to 15,
    CommandId.STATUS to 30,

    CommandId.INITIALIZE to 180,
    CommandId.READ_EXTERNAL_CARD to 15,
    CommandId.READ_UICC_CARD to 15,
    CommandId.LOAD_CONTRACTS to 15,

    CommandId.WRITE_OFFER to 30,
    CommandId.REFUND to 30,
    CommandId.CONFIG to 15,

    CommandId.REFUNDABLE_PRODUCTS to 30,
    CommandId.PENDING to 30,
    CommandId.SYNC_HCE to 30,
    CommandId.SET_NOTIFICATION_LISTENER to 600,
)

// Commands without an entry in the map fall back to 10.
fun CommandId.intervalOf(): Int {
    return intervals[this] ?: 10
}
