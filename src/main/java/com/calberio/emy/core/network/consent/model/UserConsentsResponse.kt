/*
 * Models a kotlinx.serialization response that lists a category's consents, each with acceptance
 * per channel; every property has a default, so absent JSON keys decode as null or an empty list.
 */
package com.calberio.emy.core.network.consent.model

import kotlinx.serialization.Serializable

@Serializable
data class UserConsentsResponse(
	val consents: List<UserConsentResponse> = emptyList(),
	val category: String? = null,
	val categoryLabel: String? = null,
) {
	/**
	 * Because accepted is nullable, an absent answer stays distinct from false.
	 */
	@Serializable
	data class UserConsentResponse(
		val channels: List<ChannelResponse> = emptyList(),
		val content: String? = null,
		val code: String? = null,
		val type: String? = null,
		val version: Int? = null,
		val accepted: Boolean? = null
	) {
		@Serializable
		data class ChannelResponse(
			val content: String? = null,
			val label: String? = null,
			val accepted: Boolean? = null,
		)
	}
}
