/*
 * Carries search criteria for a support lookup, such as a card id, account ids or a target card's
 * binary record, mapped to JSON by Gson.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution.requests

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, ceb included.
 */
data class SearchSupportRequest(
    @SerializedName("cardId")
    val cardId: String? = null,

    @SerializedName("cardAccountIDs")
    val cardAccountIDs: List<String>? = null,

    @SerializedName("targetCardBinaryRecord")
    val targetCardBinaryRecord: CardBinaryRecord? = null,

    @SerializedName("ceb")
    val ceb: String? = null
)
