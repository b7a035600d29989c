/*
 * Gson request body carrying a push token and an optional sender id, serialized under the keys
 * "token" and "senderId".
 */
package notification

import com.google.gson.annotations.SerializedName

data class FCMTokenRequest(
    @SerializedName(value = "senderId")
    val senderId : String?,
    @SerializedName(value = "token")
    val token : String
)
