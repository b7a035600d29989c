/*
 * Streams realtime departures for the step the current guiding notification is on. The feature
 * flag and the current step are read once. If the flag is off or there is no schedule key, the
 * flow emits one empty list and ends. Otherwise it polls journey schedules, emitting mapped
 * departures and waiting between requests, until the collecting coroutine is cancelled.
 */
package guiding.usecase

import com.calberio.core.utilities.result.Result
import departures.DepartureMapper
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import guidingdata.GuidingRepository
import app.journey.data.RecentJourneyRepository
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import refresh.PREF_KEY
import transit.schedule.Departure
import org.mobilenativefoundation.store.store5.impl.extensions.get

class GetNotificationPellaBexUseCase(
    private val journeyRepository: RecentJourneyRepository,
    private val guidingRepository: GuidingRepository,
    private val featureFlagSource: FeatureFlagService
) {

    operator fun invoke(): Flow<List<Departure>> = flow {
        val isRtOnNotifEnabled =
            featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.rtOnNotifFlag)

        val currentStep =
            guidingRepository.currentNotification?.let { notification ->
                val stepIndex = notification.currentStepPosition ?: 0
                notification.steps.getOrNull(stepIndex)
            }

        val key = currentStep?.journeyScheduleKey
        if (key == null || !isRtOnNotifEnabled) {
            emit(emptyList())
            return@flow
        }

        // Poll the schedules until the collector is cancelled
        while (coroutineContext.isActive) {
            // A result that is neither Success nor Error neither emits nor waits, so the loop
            // requests again at once.
            when (val response = journeyRepository.journeySchedules.get(key)) {
                is Result.Success -> {
                    val refreshSeconds = response.data.refreshSeconds
                    val departures =
                        response.data.departures.orEmpty().map {
                            DepartureMapper.toDeparture(it, refreshSeconds)
                        }
                    emit(departures)
                    // The interval returned with the data, when present, sets the next wait.
                    // Otherwise the PREF_KEY default applies.
                    delay(
                        refreshSeconds?.seconds
                            ?: PREF_KEY.refreshIntervalMillis
                    )
                }

                is Result.Error -> {
                    // An error emits nothing, and the request is retried after the default
                    // interval.
                    delay(PREF_KEY.refreshIntervalMillis)
                }

                else -> {}
            }
        }
    }
}
