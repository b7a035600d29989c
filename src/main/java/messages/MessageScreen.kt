package messages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import design.compose.common.AppCard

/**
 * A full message: illustration, title, message, the caller's extra content, then the primary
 * button and, when it has a text, the secondary one.
 */
@Composable
fun MessageScreen(
    title: String,
    message: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPrimaryExternalLink: Boolean = false,
    secondaryButtonText: String? = null,
    onSecondaryClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
    illustration: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        illustration()
        Text(text = title, style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
        Text(text = message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        content()
        // An external link opens outside the app: the button says so with the outlined style and
        // its link icon.
        if (isPrimaryExternalLink) {
            SecondaryButton(text = primaryButtonText, isExternalLink = true, onClick = onPrimaryClick)
        } else {
            PrimaryButton(text = primaryButtonText, onClick = onPrimaryClick)
        }
        secondaryButtonText?.let { SecondaryButton(text = it, onClick = onSecondaryClick) }
    }
}

/**
 * The same message in a card, for dialogs: icon, title, message and one or two buttons.
 */
@Composable
fun MessageDialogContent(
    icon: Int,
    title: String,
    message: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    onSecondaryClick: () -> Unit = {},
) {
    AppCard(modifier = modifier) {
        MessageScreen(
            title = title,
            message = message,
            primaryButtonText = primaryButtonText,
            onPrimaryClick = onPrimaryClick,
            secondaryButtonText = secondaryButtonText,
            onSecondaryClick = onSecondaryClick,
            illustration = {
                Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(64.dp), tint = Color.Unspecified)
            },
        )
    }
}
