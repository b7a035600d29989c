/*
 * JSON logout body pairing a nested subscriber object, keyed by id, with a nullable refresh token.
 */
package app.request

import com.google.gson.annotations.SerializedName

data class LogoutBodyRequest(
    @SerializedName("subscriber")
    val subscriber: Subscriber,
    @SerializedName("refreshToken")
    val refreshToken: String?
) {
    data class Subscriber(
        @SerializedName("id") val id: String?,
    )
}
