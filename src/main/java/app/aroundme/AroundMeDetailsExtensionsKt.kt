/*
 * Turns a failed result into a user-facing message and wires a detail view's favorite button to
 * add or remove the item. setFavorite keeps the current favorite state in a local variable
 * captured by the click listener. Each click runs its add or delete call in the given coroutine
 * scope, and the state and icon flip through setFavoriteIcon only when that call succeeds. Add
 * failures are shown through getErrorMessage in an optional error dialog, while delete outcomes
 * are shown as short toasts.
 */
package app.aroundme

import android.content.Context
import android.widget.Toast
import app.alerts3.AlertDialogs
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.resources.AroundMeStringIds
import app.feed.items.FavoriteResult
import logging.Logger2 as Logger
import app.resources4.DrawableIds
import app.resources6.StringIds
import app.text.TextValue
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.data.commons.TooManyBikeStationFavorites
import com.calberio.sdk.data.commons.TooManyFavorites
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Checks run in order, so a bike-station favorite limit wins over the general favorite limit, and
 * both win over a 409 code; only the fallback branch logs the exception.
 */
fun Result.Error.getErrorMessage(context: Context) =
    when {
        exception is TooManyBikeStationFavorites -> TextValue(AroundMeStringIds.errorMaxBikeStationFavorites)
        exception is TooManyFavorites -> TextValue(StringIds.errorMaxFavorites)
        code == 409 -> TextValue(StringIds.errorAlreadyExist)
        else -> {
            Logger.error(exception)
            // A null exception message falls back to the generic error title text.
            exception.message
                ?.let { TextValue(it) }
                ?: TextValue(StringIds.genericErrorTitle)
        }
    }
        .resolve(context)
        .toString()

fun AroundMeDetailViewBinding.setFavorite(
    isEnabled: Boolean,
    onAddClick: suspend () -> Result<FavoriteResult>,
    onDeleteClick: suspend () -> Result<Unit>,
    paulAlerts: AlertDialogs? = null,
    lifecycleScope: CoroutineScope
) {
    // Mutable copy of the starting state, shared by every click of this listener; it decides
    // whether the next click adds or deletes.
    var enabled = isEnabled
    setFavoriteIcon(isEnabled)
    addAsAFavoriteButton.setOnClickListener {
        lifecycleScope.launch {
            if (!enabled) {
                when (val result = onAddClick.invoke()) {
                    is Result.Success -> {
                        enabled = !enabled
                        setFavoriteIcon(enabled)
                        val dialogMessage = result.data.dialogMessage
                        if (dialogMessage != null && paulAlerts != null) {
                            paulAlerts.showAddToFavoritesSuccessDialog(
                                root.context,
                                dialogMessage.title,
                                dialogMessage.description,
                                android.R.string.ok,
                                positiveBlock = {}
                            )
                        }
                    }

                    is Result.Error ->
                        if (result.exception is NoDataException) {
                            // A NoDataException on add is ignored: no dialog is shown and the
                            // state stays unchanged.
                            null
                        } else {
                            paulAlerts?.showAddToFavoritesErrorDialog(
                                root.context,
                                root.context.getString(StringIds.simpleErrorTitle),
                                result.getErrorMessage(root.context),
                                android.R.string.ok,
                                positiveBlock = {}
                            )
                        }
                }
            } else {
                when (val result = onDeleteClick.invoke()) {
                    is Result.Success -> {
                        enabled = !enabled
                        setFavoriteIcon(enabled)
                        Toast.makeText(root.context, StringIds.removeFromFavoritesSuccess, Toast.LENGTH_SHORT)
                            .show()
                    }

                    is Result.Error -> {
                        // On a failed delete the state and icon stay as they were, so the button
                        // still offers removal.
                        Logger.error(result.exception)
                        Toast.makeText(root.context, StringIds.genericErrorTitle, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}

fun AroundMeDetailViewBinding.setFavoriteIcon(enabled: Boolean) {
    addAsAFavoriteButton.setImageResource(
        if (enabled) {
            DrawableIds.favorites_enabled
        } else {
            DrawableIds.ic_favorites_disabled
        }
    )
}
