/*
 * Holds an auth configuration payload as a serializable class; snake_case JSON keys map to
 * camelCase properties through SerialName.
 */
package com.calberio.emy.core.network.auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationResponse(
    @SerialName("client_id") val clientId: String,
    @SerialName("grant_type") val grantType: String,
    @SerialName("authorization_url") val authorizationUrl: String,
    @SerialName("redirect_url") val redirectUrl: String
)
