/*
 * Encodes a refresh token under the single refresh_token JSON key.
 */
package com.calberio.emy.core.network.auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    @SerialName("refresh_token") val refreshToken: String
)
