package app.carsharing.model

/**
 * The bounds of a car-sharing search, in minutes: the shortest and longest rental, the step the
 * dates move by and how far from now the rental may start.
 */
data class CarsharingStationSearchForm(
    val minMinutes: Int,
    val maxMinutes: Int,
    val stepMinutes: Int,
    val offsetMinutes: Int,
)
