/*
 * Gson model of a reply that holds only the sam-half-sign string.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

data class FinalizeResponse(@SerializedName(value = "sam-half-sign") val samHalfSign: String)
