/*
 * Wraps a list of media content items with an optional total item count.
 */
package app.card.model

import com.google.gson.annotations.SerializedName

data class DrasaTia(
    @SerializedName("items")
    val items: List<MediaContent>,
    @SerializedName("totalItem")
    val totalItem: Int?
)
