/*
 * Pairs a step's string resource id with whether it is still loading.
 */
package ticketing.components

import androidx.annotation.StringRes

data class LoadingItem(
    @param:StringRes val text: Int,
    val isLoading: Boolean
)
