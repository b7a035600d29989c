/*
 * Refreshes guidance by logging a recalculation analytics event, reading the device's current
 * position and passing the existing guidance data with that position to the journey recalculator.
 * The event is tracked before the position lookup, so it is sent even when the refresh then fails.
 */
package journey.refresh

import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import app.guidance.GuidanceRepository
import app.guidance2.GuidanceData
import app.location.FusedLocationClient
import app.tracking2.ContactUsAltetroRefillEvent
import com.google.android.gms.maps.model.LatLng
import journey.recalculate.RecalculateJourney

class JourneyRefresher(
    private val recalculateJourney: RecalculateJourney,
    private val locationClient: FusedLocationClient,
    private val sdkTagManager: FeedbackTracker,
) : GuidanceRepository {

    override suspend fun refresh(data: GuidanceData): Result<GuidanceData> {
        sdkTagManager.trackWithEvent(
            name = ContactUsAltetroRefillEvent.GUIDING_WALK_RECALCULATE.value,
            configuration = { configureTracking() },
        )

        // A null position ends the refresh with a failed Result, and no recalculation is
        // attempted.
        val lastPosition = locationClient.getCurrentPosition()
            ?: return Result.failure(Exception("Failed to get position"))

        val lastLatLng = LatLng(lastPosition.latitude, lastPosition.longitude)

        // The recalculator's Result is returned as is, so its success or failure reaches the
        // caller unchanged.
        return recalculateJourney(data, lastLatLng)
    }


    companion object {
        private fun EventTracker.configureTracking() {
            configureSolraren { handleSolraren() }
            configureMatomo { handleMatomo() }
        }

        private fun MutableTaggedEvent.handleSolraren() {
        }

        private fun ClickEvent.handleMatomo() {
        }
    }

}
