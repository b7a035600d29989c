/*
 * Keeps one StateFlow of ActionState for a road map's favourite button and moves it between
 * Loading, Data and Error as a journey is looked up, toggled or removed. Every method keys the
 * journey by the given favourite or recent UUID and falls back to the journey's searchKey. That
 * same key reads the local store, tags the scheduled reminder work and later cancels it.
 * initFavoriteState or addOrUpdateFavorite must publish Data before reloadIsFavorite has anything
 * to refresh.
 */
package app.roadmap.shape

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import app.line3.TransportMode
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

data class DefaultRoadMapV2FavoriteDelegate(
    val toggleBralaLorUseCase: ToggleBralaLorUseCase,
    val getJourneyLocal: GetJourneyLocalUseCase,
    val workManager: WorkManager,
) : RoadMapFavoriteDelegate {
    /**
     * Starts as Loading, so observers see loading until a Data or Error state is published;
     * resetFavoriteState puts it back here.
     */
    private val mutableFavoriteState = MutableStateFlow<ActionState>(ActionState.Loading)
    override val favoriteState: StateFlow<ActionState> = mutableFavoriteState

    override fun resetFavoriteState() {
        mutableFavoriteState.update { ActionState.Loading }
    }

    override fun scheduleFavoriteNotification(
        favOrRecentUUID: String?,
        journey: Journey,
        delay: Long,
    ) {
        // With neither a UUID nor a searchKey there is no tag to cancel later, so nothing is
        // scheduled and no error is raised.
        val journeyUUID = favOrRecentUUID ?: journey.searchKey ?: return
        // The trigger time is the real start minus delay milliseconds: a 10:00 start with delay
        // 900000 gives 9:45.
        val journeyDate =
            journey.getRealStartDate().addCalendarField(CalendarUnit.MILLISECOND, -delay.toInt())
        val now = Date()
        // A trigger time at or before now enqueues nothing. For example, at 9:30 the 9:45 trigger
        // gives an initialDelay of 900000 ms.
        if (journeyDate.time > now.time) {
            val initialDelay = journeyDate.time - now.time
            // The worker receives the journey key as its only input, under this string key.
            val data = Data.Builder()
                .putString("com.is.android.views.roadmapcompose.RoadMapFragmentV2.intent_favorite_journey_uuid", journeyUUID)
                .build()
            // Tagging with the journey key lets removeFavorite cancel every pending reminder for
            // this journey in one call.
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
        // are. uuid and isTCOnly carry over, and the calendar dialog flag is cleared.
        val lastState = mutableFavoriteState.value as? ActionState.Data ?: return
        val uuid = lastState.uuid
        val canShow = lastState.isTCOnly

        // Favourite status is whether this lookup with isRecent = false returns a journey, not the
        // flag held in the old state.
        val existingJourney = getJourneyLocal(uuid, isRecent = false)

        mutableFavoriteState.update {
            ActionState.Data(
                uuid = uuid,
                isFavorite = existingJourney != null,
                showCalendarDialog = false,
                isTCOnly = canShow
            )
        }
    }

    override suspend fun addOrUpdateFavorite(
        favOrRecentUUID: String?,
        isFavorite: Boolean,
        journey: Journey,
    ) {
        // Loading is published before the suspending toggle, so the screen shows progress while it
        // runs.
        mutableFavoriteState.update { ActionState.Loading }
        val result = toggleBralaLorUseCase.toggleFavorite(favOrRecentUUID, isFavorite, journey)

        when (result) {
            is Result.Success -> {
                // When favOrRecentUUID is null, the journey must have a searchKey or this line
                // throws.
                val uuid = favOrRecentUUID ?: journey.searchKey!!
                val existingJourney = getJourneyLocal(uuid, isRecent = false)

                // After the toggle, the local store decides the result: a stored journey gives
                // isFavorite and showCalendarDialog both true, and a removal gives both false.
                mutableFavoriteState.update {
                    ActionState.Data(
                        uuid = uuid,
                        isFavorite = existingJourney != null,
                        showCalendarDialog = existingJourney != null,
                        isTCOnly = journey.isTCOnly()
                    )
                }
            }

            is Result.Error -> {
                // TooManyFavorites gets its own message; any other failure gets the generic update
                // error.
                val stringId = when (result.exception) {
                    is TooManyFavorites -> StringIds2.tooManyFavoritesError
                    else -> StringIds2.favoriteUpdateError
                }
                mutableFavoriteState.update { ActionState.Error(stringId) }
            }
        }
    }

    override suspend fun initFavoriteState(favOrRecentUUID: String?, journey: Journey) {
        // As in addOrUpdateFavorite, a null UUID requires a non-null searchKey. This seeds the
        // Data state without ever offering the calendar dialog.
        val uuid = favOrRecentUUID ?: journey.searchKey!!
        val existingJourney = getJourneyLocal(uuid, isRecent = false)
        mutableFavoriteState.update {
            ActionState.Data(
                uuid = uuid,
                isFavorite = existingJourney != null,
                showCalendarDialog = false,
                isTCOnly = journey.isTCOnly()
            )
        }
    }

    override fun removeFavorite(favOrRecentUUID: String?, journey: Journey) {
        // This path only sets state and cancels work. It does not call the toggle use case, so the
        // local store is not changed here.
        val uuid = favOrRecentUUID ?: journey.searchKey ?: return

        mutableFavoriteState.update {
            ActionState.Data(
                uuid = uuid,
                isFavorite = false,
                showCalendarDialog = false,
                isTCOnly = journey.isTCOnly()
            )
        }
        // Cancels the reminders tagged in scheduleFavoriteNotification with the same key.
        workManager.cancelAllWorkByTag(uuid)
    }

    /**
     * The intent carries the journey's arrival name in the title string, which may be null, the
     * real start as begin time and departureDate as end time.
     */
    override fun createCalendarEventIntent(journey: Journey, context: Context): Intent {
        return Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, context.getString(StringIds2.calendarEventTitle, journey.arrivalPosition?.name))
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, journey.getRealStartDate().time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, journey.departureDate.time)
    }
}

/**
 * The first commit's PathMapper.isModeListAllowed: every mode of the journey is a public transport
 * line's (the modes whose paths carry a vehicle journey's line) or walking; only such journeys can
 * be kept as favourites.
 */
private fun Journey.isTCOnly(): Boolean =
    modeList.all { it == TransportMode.WALK || it in TransportMode.publicTransportModes() }
