package conflict

/**
 * A ticket type that conflicts with a ticket the card already holds (GetTicketsConflictMatrixUseCase):
 * [detail] is the held ticket's title, [title] and [type] those of the conflicting ticket.
 */
data class ConflictedTicket(
    val detail: String,
    val title: String,
    val type: Int,
) {
    /** Conflicts with the same ticket type are listed once. */
    fun key(): Int = type
}
