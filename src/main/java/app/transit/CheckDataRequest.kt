/*
 * Request body that Gson serializes with place and line lists, each empty unless given.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class CheckDataRequest(
    @field:SerializedName("places")
    private var places: List<NetworkElement.Place> = emptyList(),
    @field:SerializedName("lines")
    private var lines: List<NetworkElement.Line> = emptyList()
)
