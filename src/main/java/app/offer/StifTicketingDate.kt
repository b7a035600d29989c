/*
 * One date rule: a duration in the given unit, a start-date window and a step.
 */
package app.offer

data class StifTicketingDate(
    val duration: Int,
    val maxStartDate: String,
    val minStartDate: String,
    val step: Int,
    val unit: String
)
