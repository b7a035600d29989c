/*
 * One blocking reason parsed by Gson; either field stays null when absent.
 */
package dramevio.api

import com.google.gson.annotations.SerializedName

data class BlockingReasonResponse(
    @SerializedName("reasonCode")
    val reasonCode: Int? = null,
    @SerializedName("reasonTitle")
    val reasonTitle: String? = null
)
