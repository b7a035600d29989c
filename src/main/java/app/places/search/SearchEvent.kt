package app.places.search

import androidx.annotation.StringRes
import app.text.TextValue

/**
 * One-off effects of the place search's actions that the screen shows: a toast, an alert, or the
 * favorite editor opened on a favorite.
 */
sealed class SearchEvent {
    data class ToastMessage(val message: TextValue) : SearchEvent()

    data class AlertMessage(@StringRes val messageRes: Int) : SearchEvent()

    data class EditFavorite(val favoriteId: String) : SearchEvent()

    data class ErrorAlert(@StringRes val messageRes: Int) : SearchEvent()
}
