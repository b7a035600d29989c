/*
 * Serializable response holding an optional list of validation sections, which is null when the
 * field is missing.
 */
package com.calberio.emy.core.network.mticket.validations

import kotlinx.serialization.Serializable

@Serializable
data class MTicketCylaTroResponse(
    val content: List<MTicketValidationSectionsResponse>? = null,
)
