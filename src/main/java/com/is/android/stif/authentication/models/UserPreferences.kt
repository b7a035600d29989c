package com.`is`.android.stif.authentication.models

import com.google.gson.annotations.SerializedName

/**
 * The preferences of a [StifUser]: the e-mail alerts it has chosen.
 */
data class UserPreferences(
    @SerializedName("alerts")
    val alerts: Alert? = null,
)
