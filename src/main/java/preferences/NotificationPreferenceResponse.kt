package preferences

import com.google.gson.annotations.SerializedName
import communication.AccountType
import communication.CommunicationType
import communication.PrefsNotification

/** One notification preference group of the mobility account, as the server answers it. */
class NotificationPreferenceResponse(
    @SerializedName("groupId") val groupId: String? = null,
    @SerializedName("channels") val channels: List<ChannelItem>? = null,
)

/** The group and its channels by name; an unknown name throws, so the caller drops the group. */
fun NotificationPreferenceResponse.toPrefsNotification(): PrefsNotification = PrefsNotification(
    accountType = AccountType.valueOf(groupId!!),
    channels = channels.orEmpty().map { CommunicationType.valueOf(it.name) },
)
