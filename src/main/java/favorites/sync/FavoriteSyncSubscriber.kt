/*
 * Gson model that carries only a subscriber's id, which is empty by default.
 */
package favorites.sync

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoriteSyncSubscriber(
    @Expose
    @SerializedName("id")
    val id: String = ""
)
