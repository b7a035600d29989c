/*
 * Serializable profile record whose fields all default to null, so decoding succeeds when any key
 * is missing; isOwner stays three-state: true, false or absent.
 */
package com.calberio.emy.core.network.mticket.profile

import kotlinx.serialization.Serializable

@Serializable
internal data class MTicketProfileResponse(
    val id: String? = null,
    val externalUserId: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val isOwner: Boolean? = null,
)
