/*
 * Decoded page of line results plus its page recap.
 */
package com.calberio.emy.core.network.lines.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "results" key yields an empty content list rather than null.
 */
@Serializable
data class ModeLineResponse(
    @SerialName("results") val content: List<LinesBoardLineResponse> = emptyList(),
    val page: PageRecapResponse? = null,
)
