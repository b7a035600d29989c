/*
 * Carries the data for a recovery request between a source card and a target card, mapped to JSON
 * keys by the Gson annotations.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution.requests

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so callers set only what they have; ceb alone is non-null, with a
 * fixed default.
 */
data class RequestRecoveryRequest(
    @SerializedName("cardId")
    val cardId: String? = null,

    @SerializedName("targetCardId")
    val targetCardId: String? = null,

    @SerializedName("targetCardBinaryRecord")
    val targetCardBinaryRecord: CardBinaryRecord? = null,

    @SerializedName("ceb")
    val ceb: String = "10TW-ViaAltetro00001",

    @SerializedName("reason")
    val reason: String? = null
)
