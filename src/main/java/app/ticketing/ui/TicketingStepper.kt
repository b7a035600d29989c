/*
 * Pairs a ticketing status with exactly two steps, step1 and step2.
 */
package app.ticketing.ui

data class TicketingStepper(
    val status: TicketingStatus,
    val step1: Step,
    val step2: Step
)
