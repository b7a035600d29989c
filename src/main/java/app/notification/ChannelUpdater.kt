/*
 * Contract for a suspending update of notification channels that takes the notification groups and
 * the communication types to apply, and reports completion through Result.
 */
package app.notification

import app.notification.model.CommunicationType
import app.notification.model.NotificationGroup
import com.calberio.core.utilities.result.Result

interface ChannelUpdater {

    /**
     * Update notification channels
     */
    suspend fun updateChannels(
        notificationGroup: List<NotificationGroup>,
        channels: List<CommunicationType>
    ): Result<Unit>
}
