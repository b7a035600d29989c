/*
 * Turns a Gson JSON element holding a token payload into a JWTPayload, reading sub as a string and
 * exp and iat as dates. Anything other than a JSON object raises DecodeException.
 */
package com.cysafen.sdk.ugap.common.util.jwt

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Date

class JWTDeserializer : JsonDeserializer<JWTPayload> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JWTPayload {
        if (json.isJsonNull || !json.isJsonObject) {
            throw DecodeException("The token's payload had an invalid JSON format.")
        }
        val jsonObject = json.asJsonObject
        val sub: String? = getString(jsonObject, "sub")
        val exp: Date? = getDate(jsonObject, "exp")
        val iat: Date? = getDate(jsonObject, "iat")
        // An absent claim arrives here as null, so the non-null assertion throws
        // NullPointerException instead of DecodeException.
        return JWTPayload(sub!!, exp!!, iat!!)
    }

    // The claim holds seconds since the epoch
    private fun getDate(obj: JsonObject, claimName: String?): Date? {
        if (!obj.has(claimName)) {
            return null
        }
        val value = obj[claimName].asLong
        // Seconds become milliseconds: a claim of 1700 gives Date(1700000).
        return Date(value * 1000)
    }

    private fun getString(obj: JsonObject, claimName: String?): String? {
        return if (!obj.has(claimName)) {
            null
        } else obj[claimName].asString
    }

}
