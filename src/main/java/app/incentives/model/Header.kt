/*
 * Gson model for the incentive header, holding an optional enterprise name and logo URL.
 */
package app.incentives.model

import com.google.gson.annotations.SerializedName

data class Header(
    @SerializedName("enterpriseName")
    val name: String? = null,
    @SerializedName("logo")
    val logoUrl: String? = null
)
