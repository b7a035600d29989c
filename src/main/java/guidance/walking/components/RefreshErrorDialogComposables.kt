/*
 * Holds the pieces of a refresh error dialog as mutable composable lambdas: the confirm label, the
 * error message, a RefreshErrorDialog with an empty dismiss callback, and that dialog inside
 * AppBackground. Since they are vars, other code can reassign them. dialogLambda reads
 * buttonLambda each time it runs, so replacing buttonLambda changes what it shows.
 */
package guidance.walking.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.designsystem.component.AppBackground
import app.icons2.ColorTokens
import app.icons2.TypographyTokens
import app.resources.R as ResourcesR
import app.theme.colorEffect
import app.theme.token
import guidance.R

// Content of the refresh error dialog and of its preview.
internal object RefreshErrorDialogComposables {
    /**
     * The RowScope receiver lets this be passed as a button's row content.
     */
    var textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourcesR.string.dialog_confirm),
            color = ColorTokens.primary.colorEffect(),
            style = TypographyTokens.buttonToken.token(),
        )
    }

    /**
     * The error colour and justified alignment apply to the whole message.
     */
    var errorTextLambda: @Composable () -> Unit = {
        val text = stringResource(R.string.refresh_error_message)
        val style = TypographyTokens.title2Token.token()
        Text(
            text = text,
            color = ColorTokens.error.colorEffect(),
            textAlign = TextAlign.Justify,
            style = style,
        )
    }

    /**
     * Dismissing this dialog does nothing, because onDismiss is empty.
     */
    var buttonLambda: @Composable () -> Unit = {
        RefreshErrorDialog(onDismiss = {})
    }

    var dialogLambda: @Composable () -> Unit = {
        AppBackground(content = buttonLambda)
    }
}
