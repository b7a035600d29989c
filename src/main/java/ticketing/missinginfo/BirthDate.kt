/*
 * State for a user with no birth date, also flagging a missing photo.
 */
package ticketing.missinginfo

import app.preferences.contract.ProductType

data class BirthDate(
    val route: ProductType,
    val url: String,
    val isAlsoMissingPhoto: Boolean
) : UiState
