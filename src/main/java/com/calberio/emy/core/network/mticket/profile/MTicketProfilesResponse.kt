/*
 * Wraps a nullable list of profile records under content; an absent field gives null, which
 * differs from an empty list.
 */
package com.calberio.emy.core.network.mticket.profile

import kotlinx.serialization.Serializable

@Serializable
internal data class MTicketProfilesResponse(
    val content: List<MTicketProfileResponse>? = null,
)
