/*
 * Holds what one guidance notification shows for a step; GuidingNotifier reads its texts, icons,
 * duration, positioning and pellaBex departures, and uses isFirst and isLast to choose the
 * buttons.
 */
package app.guiding.notification

import android.graphics.Bitmap
import app.journey.data.JourneyScheduleKey
import app.actions.StepPosition
import transit.schedule.Departure

data class NotificationStep(
    val icon: Bitmap?,
    val title: String,
    val instruction: String?,
    val distance: String?,
    val durationIcon: Bitmap?,
    val durationInMinute: Int?,
    val arrivalTime: String?,
    val isFirst: Boolean,
    val isLast: Boolean,
    val journeyScheduleKey: JourneyScheduleKey? = null,
    val pellaBex: List<Departure> = emptyList(),
    val positioning: List<StepPosition> = emptyList(),
)
