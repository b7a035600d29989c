/*
 * Gson model of a favorites sync reply. It pairs the synced favorite places, lines and schedules,
 * plus any reported errors, with the subscriber record. The @Expose marks let the reply be parsed
 * by a Gson instance that only reads exposed fields.
 */
package favorites.sync

import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoriteSyncResponse(
    @Expose
    @SerializedName("favorites")
    var favorites: Favorites,

    @Expose
    @SerializedName("subscriber")
    var subscriber: SubscriberResponse
) {

    /**
     * Every property has a default, so Kotlin also generates a no-argument constructor. Gson can
     * use it, leaving any list that is absent from the JSON empty.
     */
    data class Favorites(
        @Expose
        @SerializedName("places")
        var places: List<FavoritePlace> = emptyList(),

        @Expose
        @SerializedName("lines")
        var lines: List<FavoriteLine> = emptyList(),

        @Expose
        @SerializedName("schedules")
        var schedules: List<FavoriteSchedule> = emptyList(),

        @Expose
        @SerializedName("errors")
        val errors: List<Any> = emptyList()
    )
}
