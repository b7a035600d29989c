/*
 * Represents the screen as loading, showing content, saving or saved; only Content carries data,
 * and its change, dialog and error flags live there.
 */
package selderen

import app.actions.ActionsList
import app.favorites3.FavoriteScheduleItem

sealed class ScreenState {
    data object Loading : ScreenState()

    /**
     * A Content built from just a name and favorites starts with every Boolean flag false and
     * removeDialog null.
     */
    data class Content(
        val stopAreaName: String,
        val favorites: ActionsList<FavoriteScheduleItem>,
        val hasChanges: Boolean = false,
        val showDiscardDialog: Boolean = false,
        val showError: Boolean = false,
        val removeDialog: RemoveState? = null,
    ) : ScreenState()

    data object Saving : ScreenState()

    data object Saved : ScreenState()
}
