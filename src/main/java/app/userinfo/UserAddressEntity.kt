/*
 * Gson model of a user address whose values arrive encrypted and are decrypted by toAddress; only
 * the three complement fields may be null.
 */
package app.userinfo

import com.google.gson.annotations.SerializedName

data class UserAddressEntity(
    @SerializedName("street") val street: String,
    @SerializedName("complement") val complement: String?,
    @SerializedName("complement2") val complement2: String?,
    @SerializedName("complement3") val complement3: String?,
    @SerializedName("city") val city: String,
    @SerializedName("postalCode") val postalCode: String,
    @SerializedName("country") val country: String,
)
