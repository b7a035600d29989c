/*
 * Response body that splits records into successful and failed lists, each entry carrying only a
 * payloadHash.
 */
package com.calberio.emy.core.network.mticket.usage.models.validations.synchronizes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to empty, so a response missing either key still decodes.
 */
@Serializable
data class MTicketUsageSynchronizesResponse(
    @SerialName("successfulValidations")
    val successfulSynchronizes: List<Synchronize> = emptyList(),
    @SerialName("failedValidations")
    val failedSynchronizes: List<Synchronize> = emptyList()
) {

    @Serializable
    data class Synchronize(
        val payloadHash: String
    )
}
