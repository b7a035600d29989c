/*
 * Gson model of page URLs, each null when missing.
 */
package authconfig

import com.google.gson.annotations.SerializedName

data class Pages (
    @SerializedName("password") val password : String? = null,
    @SerializedName("account") val account : String? = null
)
