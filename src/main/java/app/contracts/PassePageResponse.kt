/*
 * Carries paging counters read by Gson from JSON.
 */
package app.contracts

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable and default to null.
 */
data class PassePageResponse (
    @SerializedName("totalElements")
    val totalElements: Int? = null,

    @SerializedName("offset")
    val offset: Int? = null
)
