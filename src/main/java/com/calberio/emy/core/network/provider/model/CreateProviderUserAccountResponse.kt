/*
 * Serializable account-creation reply carrying an id and first name, both nullable.
 */
package com.calberio.emy.core.network.provider.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateProviderUserAccountResponse(
    val id: String? = null,
    val firstName: String? = null,
)
