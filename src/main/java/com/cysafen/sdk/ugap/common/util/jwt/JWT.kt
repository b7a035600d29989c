/*
 * Decodes a token at construction: it is split on dots, the middle part is decoded from URL-safe,
 * unpadded Base64, and that JSON is parsed into a JWTPayload through JWTDeserializer. Any failure
 * surfaces as DecodeException, so a built instance always holds a payload that isExpired can read.
 */
package com.cysafen.sdk.ugap.common.util.jwt

import android.util.Base64
import com.google.gson.GsonBuilder
import java.util.Date

/**
 * A decoded JWT: header.payload.signature, with the payload read by [JWTDeserializer].
 */
class JWT(token: String?) {

    private val payload: JWTPayload

    init {
        // A null token becomes an empty list, so the check below fails with "got 0"; "a.b" fails
        // with "got 2".
        val parts = token?.split(".").orEmpty()
        if (parts.size != 3) {
            throw DecodeException("The token was expected to have 3 parts, but got ${parts.size}.")
        }
        val json = try {
            String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
        } catch (e: IllegalArgumentException) {
            throw DecodeException("Received bytes didn't correspond to a valid Base64 encoded string.", e)
        }
        payload = GsonBuilder().registerTypeAdapter(JWTPayload::class.java, JWTDeserializer()).create()
            .fromJson(json, JWTPayload::class.java)
            ?: throw DecodeException("The token's payload had an invalid JSON format.")
    }

    /** True once the expiry, less [leeway] seconds, has passed. */
    fun isExpired(leeway: Long): Boolean = Date().time - leeway * 1000 >= payload.exp.time
}
