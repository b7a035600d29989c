/*
 * Gson model of a paged media search, which ContractMapper turns into DrasaTia.
 */
package app.contracts

import com.google.gson.annotations.SerializedName

data class SearchSupportResponse(
    @SerializedName("items") val items: List<PasseMediaContentResponse>? = null,
    @SerializedName("page") val page: PassePageResponse? = null,
)
