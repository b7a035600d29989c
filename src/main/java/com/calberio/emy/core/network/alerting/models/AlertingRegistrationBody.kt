/*
 * Same shape as AlertingDeregistrationBody: one id, serialized under the JSON key deviceToken.
 */
package com.calberio.emy.core.network.alerting.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlertingRegistrationBody(
    @SerialName("deviceToken")
    val id: String,
)
