/*
 * Gson deserializer that turns a token's JSON payload object into a TokenPayload from the "sub",
 * "exp" and "iat" claims. The exp and iat values are seconds since the epoch, converted to Date.
 */
package app.jwt

import com.cysafen.sdk.ugap.common.util.jwt.DecodeException
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Date

class ClaimsDeserializer : JsonDeserializer<TokenPayload> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TokenPayload {
        if (json.isJsonNull || !json.isJsonObject) {
            throw DecodeException("The token's payload had an invalid JSON format.")
        }

        val jsonObject = json.asJsonObject
        val subject = getStringClaim(jsonObject, "sub")
        val expiresAt = getDateClaim(jsonObject, "exp")
        val issuedAt = getDateClaim(jsonObject, "iat")

        // A missing claim comes back as null, so this throws NullPointerException rather than
        // DecodeException.
        return TokenPayload(subject!!, expiresAt!!, issuedAt!!)
    }

    fun getDateClaim(obj: JsonObject, claimName: String): Date? {
        if (!obj.has(claimName)) return null

        val dateValue = obj.get(claimName).asLong
        // Seconds to milliseconds: exp 1000 gives 1000000 ms, which is one thousand seconds after
        // the epoch.
        val dateInMillis = dateValue * 1000
        return Date(dateInMillis)
    }

    fun getStringClaim(obj: JsonObject, claimName: String): String? {
        if (!obj.has(claimName)) return null

        // A claim that is an object or array makes asString throw.
        return obj.get(claimName).asString
    }
}
