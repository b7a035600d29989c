/*
 * Holds ready-built composable lambdas that render the edit-photo screen, a placeholder and two
 * button labels with fixed inputs. Each lambda field only calls its matching render function. The
 * two screen variants pass the same PURCHASE product type and no-op callbacks. They differ only in
 * the EditPhotoState they pass: one sets photoTaken to true, the other uses the constructor
 * defaults.
 */
package photo.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.preferences.contract.ProductType
import editphoto.EditPhotoState

object EditPhotoComposables {
    val lambdaHost: @Composable () -> Unit = { renderPlaceholder() }

    /**
     * The RowScope receiver matches the content-slot type that Material3 buttons take, so this can
     * be passed straight in as button content.
     */
    val lambdaTextButton: @Composable RowScope.() -> Unit =
        { renderTextButton() }

    val lambdaTextButtonAlt: @Composable RowScope.() -> Unit =
        { renderTextButtonAlt() }

    val lambdaSheet: @Composable () -> Unit = { renderSheet() }

    /**
     * Renders the photoTaken = true variant, while lambdaSheet renders the default-state one.
     */
    val lambdaDialog: @Composable () -> Unit = { renderOptionsMenu() }

    @Composable
    fun renderPlaceholder() {
        // Delegates fully to editPhotoPlaceholder, with no state or arguments.
        editPhotoPlaceholder()
    }

    /**
     * Содержимое кнопки: системная строка «Отмена».
     */
    @Composable
    fun RowScope.renderTextButton() {
        // Uses Android's built-in string, so the label follows the device locale without an app
        // resource.
        Text(stringResource(android.R.string.cancel))
    }

    /**
     * Экран с пустыми обработчиками и включённым флагом photoTaken.
     */
    @Composable
    fun renderOptionsMenu() {
        val productType = ProductType.PURCHASE
        val state = EditPhotoState(photoTaken = true)
        // Every callback is an empty lambda, so no interaction on this screen has any effect.
        editPhotoScreen(
            productType = productType,
            state = state,
            onContinue = {},
            onPipComplete = {},
            onTrackClick = {},
            onCancelBooking = {},
            onPenalty3 = {},
            onPenalty5 = {},
            onPenalty10 = {},
            onIssueClick = {},
        )
    }

    /**
     * Содержимое кнопки: системная строка «OK».
     */
    @Composable
    fun RowScope.renderTextButtonAlt() {
        Text(stringResource(android.R.string.ok))
    }

    /**
     * Экран с пустыми обработчиками и состоянием по умолчанию.
     */
    @Composable
    fun renderSheet() {
        val productType = ProductType.PURCHASE
        // Built with no arguments, so every field takes whatever default EditPhotoState declares.
        val state = EditPhotoState()
        editPhotoScreen(
            productType = productType,
            state = state,
            onContinue = {},
            onPipComplete = {},
            onTrackClick = {},
            onCancelBooking = {},
            onPenalty3 = {},
            onPenalty5 = {},
            onPenalty10 = {},
            onIssueClick = {},
        )
    }
}
