/*
 * Gson-mapped request with a required searchConstraint; modes and exclusivePrm default to null.
 */
package app.model3

import com.google.gson.annotations.SerializedName

data class LinesRequest(
    @SerializedName("modes")
    val modes: String? = null,

    @SerializedName("searchConstraint")
    val searchConstraint: String,

    @SerializedName("exclusivePrm")
    val exclusivePrm: ExclusivePrm? = null,
)
