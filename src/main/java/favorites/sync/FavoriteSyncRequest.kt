/*
 * Models the JSON body of a favorites sync: a subscriber, the favorites grouped into places, lines
 * and schedules, and the user preferences. Gson takes each key from @SerializedName. With Gson's
 * default settings, a null field is left out of the output. The Schedules lists default to empty,
 * so they are sent as empty arrays instead.
 */
package favorites.sync

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import favorites.request.LineSyncItem
import favorites.request.PlaceMapper
import favorites.schedule.ScheduleSyncItem

/**
 * preferences is nullable but defaults to a wrapper around an empty TripPlanner. Passing null
 * removes the key from the body under default Gson settings.
 */
data class FavoriteSyncRequest(
    @Expose
    @SerializedName("subscriber")
    private val subscriber: FavoriteSyncSubscriber = FavoriteSyncSubscriber(),

    @Expose
    @SerializedName("favorites")
    private val favorites: Favorites = Favorites(),

    @Expose
    @SerializedName("preferences")
    private val preferences: FavoriteSyncPreferencesRequest? = FavoriteSyncPreferencesRequest(),
) {
    /**
     * The three categories are mutable and start as null, so a category that is never filled in is
     * omitted rather than sent empty.
     */
    data class Favorites(
        @Expose
        @SerializedName("places")
        var places: List<PlaceMapper>? = null,

        @Expose
        @SerializedName("lines")
        var lines: List<LineSyncItem<*>>? = null,

        @Expose
        @SerializedName("schedules")
        var schedules: Schedules? = null,
    ) {
        /**
         * Each kind of schedule favorite has its own list under its own key. Unlike the fields of
         * Favorites, these are never null by default.
         */
        data class Schedules(
            @Expose
            @SerializedName("stopAreaSchedules")
            var stopAreaSchedules: List<ScheduleSyncItem> = mutableListOf(),

            @Expose
            @SerializedName("stopAreaToStopAreaSchedules")
            var stopAreaToStopAreaSchedules: List<ScheduleSyncItem> = mutableListOf(),

            @Expose
            @SerializedName("stopAreaWithDirectionSchedules")
            var stopAreaWithDirectionSchedules: List<ScheduleSyncItem> = mutableListOf(),

            @Expose
            @SerializedName("stopAreaWithDisplaySchedules")
            var stopAreaWithDisplaySchedules: List<ScheduleSyncItem> = mutableListOf(),

            @Expose
            @SerializedName("stopPointWithDirectionSchedules")
            var stopPointWithDirectionSchedules: List<ScheduleSyncItem> = mutableListOf(),
        )
    }
}
