package transit.vehicle

import com.google.gson.annotations.SerializedName

/**
 * The vehicles of one line as the core API's vehicle monitoring returns them. A missing
 * "vehicles" key gives an empty list.
 */
data class DalteZaResponse2(
    @SerializedName("vehicles") val vehicles: List<DalteZaResponse> = emptyList()
)
