package preferences

import com.google.gson.annotations.SerializedName

/** The mobility account's notification preferences as sent: each group with the channels it goes to. */
data class NotificationPreferencesRequest(
    @SerializedName("groups") val groups: List<GroupItem>,
)

data class GroupItem(
    @SerializedName("groupId") val groupId: String,
    @SerializedName("channels") val channels: List<ChannelItem>,
)

data class ChannelItem(
    @SerializedName("name") val name: String,
)
