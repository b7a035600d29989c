/*
 * Describes a schedule filter choice with an optional count and visibility flag.
 */
package app.favorites.state

data class SchedulesFilterOption(
    val filter: FilterType,
    val count: Int? = null,
    val show: Boolean = true,
)
