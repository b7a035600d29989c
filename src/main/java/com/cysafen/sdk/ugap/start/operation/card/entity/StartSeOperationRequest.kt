package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

/**
 * Data class representing a request to start a secure element operation.
 *
 * @property calypsoId The Calypso ID of the card involved in the operation.
 * @property operationId The unique identifier for the operation.
 * @property operationType The type of operation being performed.
 *
 */
data class StartSeOperationRequest(
    @SerializedName("cardId") val calypsoId: String,
    @SerializedName("operationId") val operationId: String,
    @SerializedName("operationType") val operationType: String
)
