/*
 * State for a user whose birth date is present but photo missing.
 */
package ticketing.missinginfo

import app.preferences.contract.ProductType

data class Photo(
    val isBackFromPhotoSelection: Boolean,
    val route: ProductType
) : UiState
