/*
 * Decoded model of one lines-board entry: display text, icon data, disruption flag and
 * accessibility entries.
 */
package com.calberio.emy.core.network.lines.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "disruptionsFlag" fills disruptionFlag, and every field defaults to null when its key
 * is absent.
 */
@Serializable
data class LinesBoardLineResponse(
    val id: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val iconUrl: String? = null,
    val icon: LineIconResponse? = null,
    @SerialName("disruptionsFlag") val disruptionFlag: DisruptionFlagResponse? = null,
    val accessibility: List<AccessibilityResponse>? = null,
)
