package com.calberio.sdktagmanager.events

/**
 * Keys of the user properties sent to Batch.
 */
enum class BatchUserProperties(val value: String) {
    LAST_TICKET_PAID("last_ticket_paid"),
    NUMBER_UNITARY_TICKETS("number_unitary_tickets");
}
