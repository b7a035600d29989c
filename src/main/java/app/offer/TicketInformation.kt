package app.offer

/**
 * One row of an offer's "good to know" card: a ticket information section's title, icon and text, in the form
 * that fits the support in use.
 */
data class TicketInformation(
    val title: String,
    val iconUrl: String,
    val value: String
)
