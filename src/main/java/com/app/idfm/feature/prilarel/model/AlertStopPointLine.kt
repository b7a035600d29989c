package com.app.idfm.feature.prilarel.model

import com.calberio.model.core.data.transport.Modes

/**
 * A line that can be alerted for a specific stop point
 */
data class AlertStopPointLine(
    val name: String,
    val lineColor: String,
    val mode: Modes,
    val lineIconName: String?,
    val lineNumber: String,
    val lineId: String,
)
