/*
 * Describes the JSON shape of a transactions response for kotlinx.serialization: a list of entries
 * with nested metadata, plus two totals.
 */
package com.calberio.emy.core.network.transactions.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing content key decodes to an empty list, but totalElements and totalPages have no
 * defaults, so decoding fails without them.
 */
@Serializable
internal data class TransactionsResponse(
    val content: List<TransactionResponse> = emptyList(),
    val totalElements: Int,
    val totalPages: Int
) {
    /**
     * Every field is nullable and defaults to null, so an entry with any subset of keys still
     * decodes.
     */
    @Serializable
    internal data class TransactionResponse(
        val comment: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        val type: String? = null,
        @SerialName("expired_at") val expiredAt: String? = null,
        val metadatas: MetadatasResponse? = null,
        val operation: String? = null,
        val sop: String? = null,
        val value: Int? = null
    ) {
        /**
         * Both fields are optional, so an empty JSON object decodes here.
         */
        @Serializable
        internal data class MetadatasResponse(
            val label: String? = null,
            val logo: String? = null
        )
    }
}
