/*
 * Wraps the trip planner settings under a "tripPlanner" key, marked @Expose so Gson keeps the
 * field when it serializes only exposed fields.
 */
package favorites.sync

import app.preferences.UserPreferencesResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoriteSyncPreferencesRequest(
    @Expose
    @SerializedName("tripPlanner")
    private val tripPlanner: UserPreferencesResponse.TripPlanner = UserPreferencesResponse.TripPlanner(),
)
