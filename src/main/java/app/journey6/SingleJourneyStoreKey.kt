/*
 * Composite key for one journey; data-class equality covers all five fields.
 */
package app.journey6

data class SingleJourneyStoreKey(
	val connectId: String,
	val contractId: Int,
	val month: Int,
	val year: Int,
	val journeyId: String,
)
