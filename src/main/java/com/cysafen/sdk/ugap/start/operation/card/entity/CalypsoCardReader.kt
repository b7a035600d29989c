/*
 * Gson-mapped record for a Calypso card. It carries the card id, optional type and ceb strings,
 * the select-AID response, the binary record, and a flag for cancelling a pending operation. It
 * implements CardDump without a binder.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import android.os.IBinder

import com.cysafen.sdk.ugap.dump.card.callback.CardDump
import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.CardBinaryRecord
import com.google.gson.annotations.SerializedName

data class CalypsoCardReader (

        @SerializedName("cardId") val cardId: String,

        @SerializedName("cancelPendingOperation") var cancelPendingOperation:Boolean? = false,

        @SerializedName("ceb")var ceb: String? ="",

        @SerializedName("type") var type: String? ="",

        @SerializedName("selectAidResponse")var selectAidResponse:ResponseApdu? = null,

        @SerializedName("cardBinaryRecord")  val cardBinaryRecord: CardBinaryRecord


) : CardDump{

    /**
     * Returns null, so this object exposes no IBinder.
     */
    override fun asBinder(): IBinder? {
        return null
    }
}
