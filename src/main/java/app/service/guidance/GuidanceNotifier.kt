/*
 * Declares one call that posts guidance for a running Service from a command and departures.
 */
package app.service.guidance

import android.app.Service
import transit.schedule.Departure

interface GuidanceNotifier {
    fun notifyGuidance(guidingService: Service, command: String, showNotificationV2: Boolean = true, isCalvaDex: Boolean, pellaBex: List<Departure>)
}
