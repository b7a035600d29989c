/*
 * Describes one profile decoded by Gson: a numeric code with its validity start and expiration
 * dates, each nullable.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PasseProfileResponse constructor(
    @field:SerializedName("code") val code: Int? = null,
    @field:SerializedName("startValidityDate") val startValidityDate: Date? = null,
    @field:SerializedName("expirationDate") val expirationDate: Date? = null
)
