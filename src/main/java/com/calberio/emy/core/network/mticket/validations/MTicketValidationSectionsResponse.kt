/*
 * Serializable section that groups validation items under an id and a TitleResponse title, with
 * each field defaulting to null when missing.
 */
package com.calberio.emy.core.network.mticket.validations

import com.calberio.emy.core.network.TitleResponse
import kotlinx.serialization.Serializable

@Serializable
data class MTicketValidationSectionsResponse(
    val id: String? = null,
    val title: TitleResponse? = null,
    val items: List<MTicketValidationResponse>? = null,
)
