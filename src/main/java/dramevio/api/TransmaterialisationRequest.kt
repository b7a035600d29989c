/*
 * Gson serializes this transfer request under the four annotated keys, writing the values of both
 * open card-image maps by their runtime types.
 */
package dramevio.api

import com.google.gson.annotations.SerializedName

data class TransmaterialisationRequest(
    @SerializedName("idfmConnectId") private val idfmConnectId: String,
    @SerializedName("sourceCardImage") private val sourceCardImage: Map<String, Any>,
    @SerializedName("targetSerialNumber") private val targetSerialNumber: String,
    @SerializedName("targetCardImage") private val targetCardImage: Map<String, Any>
)
