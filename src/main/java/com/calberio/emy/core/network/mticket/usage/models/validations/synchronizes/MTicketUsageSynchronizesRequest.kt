/*
 * Request body for a batch of ticket usage records; the property synchronizes is serialized under
 * the JSON key validations.
 */
package com.calberio.emy.core.network.mticket.usage.models.validations.synchronizes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MTicketUsageSynchronizesRequest(
    @SerialName("validations")
    val synchronizes: List<Synchronize>
) {

    /**
     * One record; no field has a default, so each key must be present to decode.
     */
    @Serializable
    data class Synchronize(
        val payloadHash: String,
        val contractId: String,
        val validationDate: String,
        val validationCount: Int,
        val providerId: String,
        val actionType: String,
        val payload: String
    )
}
