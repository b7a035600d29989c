/*
 * Gson model for a single incentive, with a nullable header and one section.
 */
package app.incentives.model

import com.google.gson.annotations.SerializedName

data class IncentiveResponse(
    @SerializedName("header")
    var header: Header?,
    @SerializedName("section")
    var section: Section
)
