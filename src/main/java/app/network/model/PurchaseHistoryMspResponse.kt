/*
 * Gson model of one purchase-history page: a list of purchase entries plus paging counters. Of the
 * counters only totalPages is public; the rest are private, so they are parsed but not readable
 * elsewhere.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class PurchaseHistoryMspResponse(
    @SerializedName("currentPageNumber") private val currentPageNumber: Int? = null,
    @SerializedName("currentPageSize") private val currentPageSize: Int? = null,
    @SerializedName("currentPageElements") private val currentPageElements: Int? = null,
    @SerializedName("content") val content: List<PurchaseResponse> = emptyList(),
    @SerializedName("totalElements") private val totalElements: Int? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
) {
    /**
     * One purchase; the JSON key "support" is exposed as supportType and email stays private.
     */
    data class PurchaseResponse(
        @SerializedName("paymentId") val paymentId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("email") private val email: String? = null,
        @SerializedName("support") val supportType: String? = null,
        @SerializedName("operatorId") val operatorId: String? = null
    )
}
