/*
 * Serializable body with a single id, written and read under the JSON key deviceToken rather than
 * id.
 */
package com.calberio.emy.core.network.alerting.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlertingDeregistrationBody(
    @SerialName("deviceToken")
    val id: String,
)
