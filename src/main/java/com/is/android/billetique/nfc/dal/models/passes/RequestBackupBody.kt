/*
 * Request body for a backup call, serialized with Gson under the names in SerializedName. ceb
 * defaults to a fixed string and cardBinaryRecord to null, so both may be omitted.
 */
package com.`is`.android.billetique.nfc.dal.models.passes

import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.google.gson.annotations.SerializedName

data class RequestBackupBody(
    @SerializedName("ceb")
    val ceb: String = "10TW-ViaAltetro00001",

    @SerializedName("cardBinaryRecord")
    val cardBinaryRecord: CardBinaryRecord? = null
)
