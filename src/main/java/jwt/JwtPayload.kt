package jwt

import com.google.gson.annotations.SerializedName

/** The claims of a sign-in token's payload that the mobility account reads: the connect id. */
class JwtPayload(
    @SerializedName("connectId") private val connectId: String,
) {
    fun connectId(): String = connectId
}
