/*
 * Carries paging data from a JSON response: a total element count and an offset, both nullable.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution

import com.google.gson.annotations.SerializedName

data class PassePageResponse constructor(
    @field:SerializedName("totalElements") val totalElements: Int? = null,
    @field:SerializedName("offset") val offset: Int? = null
)
