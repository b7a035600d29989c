package com.`is`.android.stif.authentication.dal.network.request

import com.google.gson.annotations.SerializedName
import com.`is`.android.stif.authentication.models.Alert

/**
 * User preferences
 *
 * @param alerts
 *
 */
data class StifPreferences(
    @SerializedName("alerts")
    val alerts: Alert
)
