/*
 * Acts as the ChannelUpdater by sending the chosen notification groups and channels to
 * ConnectRepository for the current connect id.
 */
package preferences

import app.notification.ChannelUpdater
import app.notification.model.NotificationChannels
import app.notification.model.NotificationGroupType
import app.services.contracts.ConnectRepository
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider

class UpdateNotificationsUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository,
) : ChannelUpdater {
    override suspend fun updateChannels(
        notificationGroup: List<NotificationGroupType>,
        channels: List<NotificationChannels>,
    ): Result<Unit> {
        // Without an id nothing is sent and an IllegalStateException result is returned. Otherwise
        // the repository's Result is passed back unchanged.
        val id = connectIdProvider.fetchId() ?: return Result.Error(IllegalStateException())
        return repository.updateNotificationChannels(id, notificationGroup, channels)
    }
}
