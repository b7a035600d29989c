/*
 * Gson model of the subscriber in a sync reply: its id, one media entry and an untyped
 * subscriptions list.
 */
package favorites.sync

import com.google.gson.annotations.SerializedName

data class SubscriberResponse(
    @SerializedName("id") var id: String,
    @SerializedName("media") var media: Media,
    @SerializedName("subscriptions") var subscriptions: List<Any>
)
