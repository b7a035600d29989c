package app.journey.model

import n00.c_2

/**
 * Without supplied values, day is null and times is an empty list.
 */
data class FlextimeDateResponse(
    @c_2("day")
    val day: String? = null,
    @c_2("times")
    val times: List<Times> = emptyList()
) {
    data class Times(
        @c_2("startDate")
        val startDate: String? = null,
        @c_2("endDate")
        val endDate: String? = null
    )
}
