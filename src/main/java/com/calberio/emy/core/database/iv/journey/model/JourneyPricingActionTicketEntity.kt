/*
 * Holds one ticket's data as an immutable value, linked to its action by actionUid and identified
 * by ticketUid; apart from those two keys, every field may be null.
 */
package com.calberio.emy.core.database.iv.journey.model

import pricing.Price
import ticket.OriginDestination
import ticket.Provider

/**
 * Only provider, totalPrice and originDestination have defaults, so every other parameter must be
 * passed, even when it is null.
 */
data class JourneyPricingActionTicketEntity(
    val ticketUid: Long,
    val actionUid: Long,
    val id: String?,
    val name: String?,
    val subtitle: String?,
    val description: String?,
    val provider: Provider? = null,
    val totalPrice: Price? = null,
    val quantity: Int?,
    val startDate: String?,
    val productId: String?,
    val transportClass: String?,
    val originDestination: OriginDestination? = null,
    val isNorraLin: Boolean?,
    val zones: String?,
    val purchaseStartDate: String?,
    val city: String?,
    val priceCategory: String?,
)
