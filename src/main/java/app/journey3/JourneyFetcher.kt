/*
 * Suspending fetch that turns favorite, recent, id, type, index and refresh arguments into
 * FetchJourneyData.
 */
package app.journey3

interface JourneyFetcher {
    suspend fun fetchJourney(
        favUUID: String, recentUUID: String,
        journeyId: String, journeyType: String,
        journeyIndex: Int, preventRefresh: Boolean,
    ): FetchJourneyData
}
