package app.ticketing.ui

/**
 * Outcome that a ticketing stepper shows: it tints both steps and their divider.
 */
enum class TicketingStatus {
    SUCCESS,
    ERROR,
}
