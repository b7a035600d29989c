/*
 * Describes the JSON shape of a card list reply for kotlinx.serialization: a list of cards, each
 * with optional links to critical details (which carry usage, key and value tokens) and to an
 * opposition resource. Every field has a default, so keys missing from the reply decode to null,
 * false or an empty list instead of failing.
 */
package com.calberio.emy.core.network.card.model

import kotlinx.serialization.Serializable

@Serializable
data class CardsResponse (
    val cards: List<CardResponse> = emptyList(),
) {

    /**
     * A card whose reply omits eligibleToGooglePay decodes with it set to false, not null.
     */
    @Serializable
    data class CardResponse (
        val brand: String? = null,
        val expiryMonth: Int? = null,
        val expiryYear: Int? = null,
        val id: String? = null,
        val lastDigits: String? = null,
        val links: LinksResponse? = null,
        val status: String? = null,
        val eligibleToGooglePay: Boolean = false,
    ) {

        @Serializable
        data class LinksResponse (
            val href: String? = null,
            val criticalDetails: CriticalDetailsResponse? = null,
            val opposition: OppositionResponse? = null,
        ) {

            @Serializable
            data class CriticalDetailsResponse (
                val href: String? = null,
                val tokens: List<TokenResponse>  = emptyList(),
            )

            @Serializable
            data class OppositionResponse (
                val href: String? = null
            )

            @Serializable
            data class TokenResponse (
                val usage: String? = null,
                val key: String? = null,
                val value: String? = null
            )
        }
    }
}
