package app.journey6

/**
 * The key of the Gallero trips store: the journey whose contestable trips are asked for, and the
 * user's connect id.
 */
data class GalleroTripsRequest(
	val contractId: String,
	val userId: String,
)
