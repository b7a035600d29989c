/*
 * Shows a full-width, horizontally centred column with an error message and, below it, a text
 * button. The button's label comes from a string resource, and its click is forwarded to onRetry.
 */
package app.personalspace.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds2
import androidx.compose.material.Text

/** Label shown inside the error view's text button. */
private val textButtonLambda: @Composable RowScope.() -> Unit = @Composable {
    // The label is looked up with stringResource on each composition. The lambda has a RowScope
    // receiver because TextButton lays out its content in a row.
    Text(
        text = stringResource(StringIds2.loadErrorButtonLabel)
    )
}

private val errorMessageLambda: @Composable () -> Unit = @Composable {
    LoadErrorView(
        message = "Une erreur technique est survenue, nous ne pouvons pas récupérer vos informations personnelles. " +
            "Merci de réessayer ultérieurement ou de recharger la page."
    )
}

/**
 * The message of a part of the page that could not be loaded, with a button that calls [onRetry].
 */
@Composable
fun LoadErrorView(
    message: String,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(text = message)
        // With the default onRetry, the button is still shown and clickable but does nothing.
        TextButton(onClick = onRetry, content = textButtonLambda)
    }
}
