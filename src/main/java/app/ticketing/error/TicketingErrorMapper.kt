/*
 * Converts a PaymentFailure into a TicketingError using the names of its two enum constants.
 */
package app.ticketing.error

fun PaymentFailure.toTicketingError(): TicketingError {
    return TicketingError(failure.name, cause.name)
}
