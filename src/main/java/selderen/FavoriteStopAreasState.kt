/*
 * Screen states for reordering one stop area's favorites: loading, editable content with
 * unsaved-change, discard-dialog and error flags, then saving and saved.
 */
package selderen

import kotlinx.collections.immutable.ImmutableList

sealed class FavoriteStopAreasState {
    data object Loading : FavoriteStopAreasState()

    data class Content(
        val stopAreas: ImmutableList<StopAreaOrderItem>,
        val hasChanges: Boolean = false,
        val showDiscardDialog: Boolean = false,
        val showError: Boolean = false
    ) : FavoriteStopAreasState()

    data object Saving : FavoriteStopAreasState()

    data object Saved : FavoriteStopAreasState()
}
