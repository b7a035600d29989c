/*
 * Resolves a journey either from a stored favorite or recent entry or from a saved journey
 * response, and wraps it in FetchJourneyData. fetchJourney tries the UUID path first and falls
 * back to the journey type and id path when no usable UUID is given. Both paths do their lookup
 * and parsing on Dispatchers.IO and return null when their inputs or stored data are missing. Only
 * the second path sets modeLoadedCache to false and stamps the chosen journey with a numeric
 * transport code taken from its type.
 */
package app.calvadex

import com.google.gson.Gson
import bralalor.GetJourneyLocalUseCase
import app.journey3.FetchJourneyData
import app.journey3.JourneyFetcher
import journeymodel.Journey
import app.journey.data.RecentJourneyRepository
import app.journey.response.JourneyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.layout2.LineLayout
import roadmaputil.isModeListAllowed
import app.line3.TransportMode
import util.isNotBlank

class DefaultFetchJourneyUseCase(
    private val getJourney: GetJourneyLocalUseCase,
    private val gson: Gson,
    private val journeyRepository: RecentJourneyRepository,
) : JourneyFetcher {
    override suspend fun fetchJourney(
        favUUID: String?,
        recentUUID: String?,
        journeyId: String?,
        journeyType: String?,
        journeyIndex: Int,
        preventRefresh: Boolean
    ): FetchJourneyData? {
        // A blank favUUID is not replaced by recentUUID, because the elvis skips only null, so ""
        // with a valid recentUUID goes to initRiti.
        val favoriteUuid = (favUUID ?: recentUUID).takeIf { it.isNotBlank() }
        return if (favoriteUuid != null) {
            // The recent flag is true whenever recentUUID is non-empty, even when favUUID is the
            // UUID actually used.
            initFavOrRecent(favoriteUuid, !recentUUID.isNullOrEmpty(), !favUUID.isNullOrEmpty(), preventRefresh)
        } else {
            initRiti(journeyId, journeyType, journeyIndex)
        }
    }

    // Transport code for the line type; bike journeys are refined by the modes of their paths
    private fun transportCodeFor(pJourneyType: String?, journey: Journey?): Int =
        when (pJourneyType?.let { LineLayout.LineType.valueOf(it) }) {
            // Before any branch runs, valueOf throws for a name that is not a LineType, while a
            // null type reaches else and gives 1.
            LineLayout.LineType.CAR -> 10
            LineLayout.LineType.WALK -> 12
            LineLayout.LineType.BIKE -> when {
                // Checks run in order, so a bike journey with both free-floating and bike-sharing
                // paths gets 18, not 2.
                journey?.paths?.any { it.mode == TransportMode.FREEFLOATINGVEHICLECHECKIN.value } == true -> 18
                journey?.paths?.any { it.mode == TransportMode.BIKESHARINGSTATION.value } == true -> 2
                journey?.paths?.any { it.mode == TransportMode.E_BIKE.value } == true -> 23
                else -> 3
            }
            LineLayout.LineType.RIDESHARING -> 9
            LineLayout.LineType.SCOOTER -> 17
            LineLayout.LineType.RIDEHAILING -> 22
            LineLayout.LineType.VTC -> 20
            else -> 1
        }

    private suspend fun initFavOrRecent(
        favoriteOrRecentJourneyUuid: String,
        isRecentVisible: Boolean,
        isFavoritesAvailable: Boolean,
        preventJourneyRefresh: Boolean
    ): FetchJourneyData? =
        withContext(Dispatchers.IO) {
            val journey = getJourney(favoriteOrRecentJourneyUuid, isRecentVisible)
            if (journey != null) {
                // Gives "TRANSPORT" only when at least one flag is set and isModeListAllowed
                // holds, for example recent flag true and allowed true; otherwise the category
                // stays null.
                val category = when (isRecentVisible.or(isFavoritesAvailable) && journey.isModeListAllowed()) {
                    true -> "TRANSPORT"
                    else -> null
                }
                FetchJourneyData(
                    journey = journey,
                    favoriteOrRecentJourneyUuid = favoriteOrRecentJourneyUuid,
                    modeLoadedCache = true,
                    preventJourneyRefresh = preventJourneyRefresh,
                    journeyCategory = category
                )
            } else {
                null
            }
        }

    private suspend fun initRiti(journeyId: String?, journeyType: String?, pos: Int): FetchJourneyData? {
        return if (journeyType != null && journeyId != null) {
            withContext(Dispatchers.IO) {
                val journey = gson.fromJson(
                    journeyRepository.getJourneyUuid(journeyType, journeyId),
                    JourneyResponse::class.java
                )
                FetchJourneyData(
                    journey = journey
                        ?.journeys
                        ?.get(pos)
                        ?.also { it.journeyType = transportCodeFor(journeyType, it) },
                    modeLoadedCache = false,
                )
            }
        } else {
            null
        }
    }
}
