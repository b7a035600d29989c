package ticketing2.model

/** One section of a ticket's information page, its texts in one language. */
data class TicketInformationSection(
    val title: String,
    val titleWatch: String?,
    val iconUrl: String,
    val text: String,
    val textWatch: String?,
    val textRce: String?,
)
