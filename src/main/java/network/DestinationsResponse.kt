package network

import app.transit3.Destination
import com.google.gson.annotations.SerializedName

/**
 * The destinations of a line from one stop area (GetDestinations?lineid=L&stopareaid=S): one for
 * each way of the line that leaves the stop area. Defaults to an empty list.
 */
data class DestinationsResponse(
    @SerializedName("destinations") val destinations: List<Destination> = emptyList(),
)
