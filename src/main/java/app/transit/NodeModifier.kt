package app.transit

import com.google.gson.annotations.SerializedName

/**
 * The check data answer: one item for each place or line of the [CheckDataRequest]. The list
 * defaults to empty when the key is absent.
 */
data class NodeModifier(
    @SerializedName("items") val items: List<DataResponse> = emptyList()
)
