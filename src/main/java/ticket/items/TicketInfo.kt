/*
 * Fields shared by all ticket types; sealed, so implementations stay in this package.
 */
package ticket.items

sealed interface TicketInfo {
    val id: String?
    val titleName: String?
    val zones: String?
    val duration: Int?
    val isRestorable: Boolean
    val isSaveable: Boolean
    val contractTariff: Int?
}
