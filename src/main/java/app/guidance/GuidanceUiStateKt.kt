/*
 * Gives the guidance data of a UI state, or null for loading or error.
 */
package app.guidance

import app.guidance2.GuidanceData

val GuidanceUiState.dataOrNull: GuidanceData?
    get() = when (this) {
        is GuidanceUiState.Data -> guidanceData
        else -> null
    }
