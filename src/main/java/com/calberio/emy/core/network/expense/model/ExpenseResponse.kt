/*
 * Models one expense record as decoded from JSON with kotlinx.serialization, including its nested
 * provider and status entries. SerialName maps the snake_case keys onto camelCase properties.
 * Every property has a default, so a payload missing any key still decodes.
 */
package com.calberio.emy.core.network.expense.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property except statuses is nullable and defaults to null, so both an absent key and a JSON
 * null give null. An absent statuses key gives an empty list.
 */
@Serializable
data class ExpenseResponse(
    val id: Int? = null,
    val type: String? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("group_id") val groupId: String? = null,
    val profile: String? = null,
    val provider: ProviderResponse? = null,
    @SerialName("start_date") val startDate: String? = null,
    val distance: Float? = null,
    val count: Int? = null,
    val amount: Int? = null,
    val currency: String? = null,
    val receipt: String? = null,
    val status: String? = null,
    val sop: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("paid_at") val paidAt: String? = null,
    @SerialName("status_detail") val statusDetail: StatusDetailResponse? = null,
    val statuses: List<StatusDetailResponse> = emptyList(),
    @SerialName("tax_amount") val taxAmount: Int? = null
) {
    /**
     * Decoded from the object under the provider key. All four fields are optional strings.
     */
    @Serializable
    data class ProviderResponse(
        val id: String? = null,
        val mode: String? = null,
        val name: String? = null,
        val logo: String? = null
    )

    /**
     * Decoded both from status_detail and from each element of statuses. Four keys are renamed,
     * and name and reason match as written.
     */
    @Serializable
    data class StatusDetailResponse(
        @SerialName("created_at") val createdAt: String? = null,
        val name: String? = null,
        val reason: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        @SerialName("updated_by_email") val updatedByEmail: String? = null,
        @SerialName("updated_by_id") val updatedById: String? = null
    )
}
