/*
 * States the missing-info view model publishes, alongside BirthDate and Photo.
 */
package ticketing.missinginfo

import app.preferences.contract.ProductType

sealed interface UiState {
    data object Loading : UiState
    data class Error(val route: ProductType) : UiState
    data class Completed(val route: ProductType) : UiState
    data object UserNotConnected : UiState
}
