/*
 * Models guidance UI state as loading, error, or loaded data holding GuidanceData.
 */
package app.guidance

import app.guidance2.GuidanceData

sealed interface GuidanceUiState {

    data class Data(val guidanceData: GuidanceData) : GuidanceUiState

    data object Loading : GuidanceUiState

    data object Error : GuidanceUiState
}
