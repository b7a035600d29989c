/*
 * Models a user record parsed by Gson, with ids, nested Attributes and a date pattern; each field
 * is null when absent.
 */
package app.preferences

import com.google.gson.annotations.SerializedName

data class KasUserResponse(
    @SerializedName("networkId") val networkId: Int? = null,
    @SerializedName("externalUserId") val externalUserId: String? = null,
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("defaultDatePattern") val defaultDatePattern: String? = null,
)
