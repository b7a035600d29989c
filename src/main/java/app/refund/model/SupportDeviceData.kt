/*
 * Immutable value holding everything one support device card shows.
 */
package app.refund.model

import app.card.model.OsType
import ticket.items.TicketInfo

public data class SupportDeviceData(
    val os: OsType,
    val supportNumber: String,
    val tickets: List<TicketInfo>,
    val action: RestoreMode?
)
