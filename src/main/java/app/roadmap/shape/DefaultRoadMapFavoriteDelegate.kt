package app.roadmap.shape

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.journey.paths.PathMapper
import app.journey5.Journey
import app.resources6.StringIds2
import app.trip.state.ActionState
import app.util.CalendarUnit
import app.util.addCalendarField
import app.calvadex.ToggleBralaLorUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.TooManyFavorites
import com.`is`.android.views.roadmapv2.ScheduleBralaLorNotificationWorker
import bralalor.GetJourneyLocalUseCase
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps favoriteState in step with the local favourites store, and queues reminder work in
 * WorkManager tagged by the journey UUID.
 */
data class DefaultRoadMapV2FavoriteDelegate(
    val toggleBralaLorUseCase: ToggleBralaLorUseCase,
    val getJourneyLocal: GetJourneyLocalUseCase,
    val workManager: WorkManager,
) : RoadMapFavoriteDelegate {
    /**
     * Stays ActionLoading until initFavoriteState finishes the local lookup.
     */
    private val mutableFavoriteState = MutableStateFlow<ActionState>(ActionState.ActionLoading)
    override val favoriteState: StateFlow<ActionState> = mutableFavoriteState

    override fun resetFavoriteState() {
        mutableFavoriteState.update { ActionState.ActionLoading }
    }

    override fun scheduleFavoriteNotification(
        favOrRecentUUID: String?,
        journey: Journey,
        delay: Long,
    ) {
        // Without a UUID or search key there is no tag to cancel by later, so nothing is
        // scheduled.
        val journeyUUID = favOrRecentUUID ?: journey.searchKey ?: return
        // Fires delay milliseconds before the real start: a 10:00 start with delay 900000 gives
        // 09:45. If that moment has already passed, no work is queued.
        val journeyDate =
            addCalendarField(journey.getRealStartDate(), CalendarUnit.MILLISECOND, -delay.toInt())
        val now = Date()
        if (journeyDate.time > now.time) {
            val initialDelay = journeyDate.time - now.time
            val data = Data.Builder()
                .putString("com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid", journeyUUID)
                .build()
            val workRequest: WorkRequest =
                OneTimeWorkRequest.Builder(ScheduleBralaLorNotificationWorker::class.java)
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .addTag(journeyUUID)
                    .setInputData(data)
                    .build()

            workManager.enqueue(workRequest)
        }
    }

    override suspend fun reloadIsFavorite() {
        // Only an existing content state is refreshed; loading and error states are left as they
        // are. uuid and isTCOnly carry over, and the error flag is cleared.
        val lastState = mutableFavoriteState.value as? ActionState.ActionContent ?: return
        val uuid = lastState.uuid
        val canShow = lastState.isTCOnly

        // Local lookup only: a journey found locally counts as a favourite.
        val existingJourney = getJourneyLocal(uuid, performCloud = false)

        mutableFavoriteState.update {
            ActionState.ActionContent(
                uuid = uuid,
                isFavorite = existingJourney != null,
                isUpdateError = false,
                isTCOnly = canShow
            )
        }
    }

    override suspend fun addOrUpdateFavorite(
        favOrRecentUUID: String?,
        isFavorite: Boolean,
        journey: Journey,
    ) {
        // Loading is shown while the toggle runs.
        mutableFavoriteState.update { ActionState.ActionLoading }
        val result = toggleBralaLorUseCase.toggleFavorite(favOrRecentUUID, isFavorite, journey)

        when (result) {
            is Result.Success -> {
                // Throws if both favOrRecentUUID and searchKey are null.
                val uuid = favOrRecentUUID ?: journey.searchKey!!
                val existingJourney = getJourneyLocal(uuid, performCloud = false)

                mutableFavoriteState.update {
                    ActionState.ActionContent(
                        uuid = uuid,
                        isFavorite = existingJourney != null,
                        isUpdateError = existingJourney != null,
                        isTCOnly = PathMapper.isModeListAllowed(journey)
                    )
                }
            }

            is Result.Error -> {
                // TooManyFavorites gets its own message, and every other failure gets the generic
                // update error.
                val stringId = when (result.exception) {
                    is TooManyFavorites -> StringIds2.tooManyFavoritesError
                    else -> StringIds2.favoriteUpdateError
                }
                mutableFavoriteState.update { ActionState.ActionError(stringId) }
            }
        }
    }

    override suspend fun initFavoriteState(favOrRecentUUID: String?, journey: Journey) {
        // favOrRecentUUID or searchKey must be non-null, or this throws.
        val uuid = favOrRecentUUID ?: journey.searchKey!!
        val existingJourney = getJourneyLocal(uuid, performCloud = false)
        mutableFavoriteState.update {
            ActionState.ActionContent(
                uuid = uuid,
                isFavorite = existingJourney != null,
                isUpdateError = false,
                isTCOnly = PathMapper.isModeListAllowed(journey)
            )
        }
    }

    /**
     * Only updates the state and cancels pending reminders for the UUID. Returns quietly when
     * there is neither a UUID nor a search key.
     */
    override fun removeFavorite(favOrRecentUUID: String?, journey: Journey) {
        val uuid = favOrRecentUUID ?: journey.searchKey ?: return

        mutableFavoriteState.update {
            ActionState.ActionContent(
                uuid = uuid,
                isFavorite = false,
                isUpdateError = false,
                isTCOnly = PathMapper.isModeListAllowed(journey)
            )
        }
        workManager.cancelAllWorkByTag(uuid)
    }

    /**
     * Opens the calendar insert screen with the title and times filled in. The arrival name in the
     * title may be null.
     */
    override fun createCalendarEventIntent(journey: Journey, context: Context): Intent {
        return Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, context.getString(StringIds2.calendarEventTitle, journey.arrivalPosition?.name))
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, journey.getRealStartDate().time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, journey.departureDate.time)
    }
}
