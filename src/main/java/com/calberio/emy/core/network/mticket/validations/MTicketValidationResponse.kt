/*
 * Serializable record of one validation; every field is an optional string that defaults to null,
 * so validationDate stays unparsed text.
 */
package com.calberio.emy.core.network.mticket.validations

import kotlinx.serialization.Serializable

@Serializable
data class MTicketValidationResponse(
    val contractId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val validationDate: String? = null,
    val imageUrl: String? = null,
)
