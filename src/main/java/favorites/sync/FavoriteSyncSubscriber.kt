package favorites.sync

import n00.Expose
import n00.SerializedName

/**
 * The id defaults to an empty string, so no-argument construction works.
 */
data class FavoriteSyncSubscriber(
    @Expose
    @SerializedName("id")
    val id: String = ""
)
