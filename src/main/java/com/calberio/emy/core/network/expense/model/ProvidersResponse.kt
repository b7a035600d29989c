/*
 * Serializable provider entry whose id, logo and name are plain strings under unchanged JSON keys.
 */
package com.calberio.emy.core.network.expense.model

import kotlinx.serialization.Serializable

@Serializable
data class ProvidersResponse(
    val id: String,
    val logo: String,
    val name: String
)
