/*
 * Describes a realm record decoded with kotlinx.serialization; id, name and keycloak_id are
 * required, while the other fields default to null when absent.
 */
package com.calberio.emy.core.network.auth.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealmResponse(
    val id: Int,
    val name: String,
    val logo: String? = null,
    @SerialName("primary_color") val primaryColor: String? = null,
    @SerialName("secondary_color") val secondaryColor: String? = null,
    @SerialName("keycloak_id") val keycloakId: String,
    val code: String? = null,
    @SerialName("last_update") val lastUpdate: String? = null
)
