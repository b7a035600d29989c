package app.transit4

import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/**
 * Wraps the talnoTorStations array; when the key is absent the list is empty.
 */
data class TalnoTorStationsResponse (
    @SerializedName("talnoTorStations")
    val talnoTorStations: List<TalnoTorStationResponse> = EmptyLists.emptyList()
)
