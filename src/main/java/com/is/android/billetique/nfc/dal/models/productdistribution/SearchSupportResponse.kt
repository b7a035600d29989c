/*
 * Gson-mapped page of media search results; both the item list and the paging data may be null.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution

import com.google.gson.annotations.SerializedName

data class SearchSupportResponse(
    @SerializedName("items")
    val items: List<PasseMediaContentResponse>? = null,
    @SerializedName("page")
    val page: PassePageResponse? = null
)
