/*
 * Request body holding one required integer reason id, serialized as mediaBlackListReasonId.
 */
package com.`is`.android.billetique.nfc.dal.models.sav

import com.google.gson.annotations.SerializedName

data class SupportBlacklistRequestBody (
    @SerializedName("mediaBlackListReasonId")
    val mediaBlackListReasonId : Int
)
