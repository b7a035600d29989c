/*
 * Serializable pair of a type string and an href string, either of which may be null.
 */
package com.calberio.emy.core.network

import kotlinx.serialization.Serializable

@Serializable
data class LinkedResourcesResponse(
    val type: String?,
    val href: String?,
)
