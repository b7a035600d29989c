/*
 * Module-internal response wrapping a required pricing object; decoding fails if pricing is
 * absent.
 */
package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.Serializable

@Serializable
internal data class JourneyFaresResponse(
    val pricing: JourneyResponse.PricingResponse,
)
