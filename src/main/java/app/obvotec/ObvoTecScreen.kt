/*
 * Renders a full-width, vertically scrollable alert screen that turns an ObvoTecContent and an
 * ObvoTecType into one AlertCard. The type chooses each button's label and click handler. RETRY,
 * DISCONNECT and BACK_TO_MENU use preset strings and the caller's callbacks. CUSTOM reads both
 * buttons from content.customButtons.
 */
package app.obvotec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import compose.card.AlertCard

@Composable
fun ObvoTecScreen(
    type: ObvoTecType,
    content: ObvoTecContent,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onDisconnect: () -> Unit = {}
) {
    // The background modifier comes before the insets padding, so this color also fills the area
    // behind the system bars while the card is padded inside them.
    val obvoTecScreenBackgroundColor = colorResource(ColorIds.colorSlot26)

    // Draw screen
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(obvoTecScreenBackgroundColor)
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top
    ) {
        Box {
            val title = stringResource(content.title)
            // The title id is required. A null message id gives a null description instead of a
            // resolved string.
            val message = content.message?.let { stringResource(it) }
            
            // Define button texts based on type
            val primaryButtonText = when (type) {
                ObvoTecType.RETRY -> stringResource(ResourceIds2.retryButtonText)
                ObvoTecType.DISCONNECT -> stringResource(ResourceIds2.disconnectButtonText)
                // When content gives no backToMenuButton id, the label falls back to
                // ResourceIds2.backToMenuButtonText.
                ObvoTecType.BACK_TO_MENU -> stringResource(content.backToMenuButton ?: ResourceIds2.backToMenuButtonText)
                // For CUSTOM without customButtons, the label is null, so primaryButtonText is a
                // nullable String for every type.
                ObvoTecType.CUSTOM -> content.customButtons?.customPrimaryButton?.customText?.let { stringResource(it) }
            }
            
            val secondaryButtonText = when (type) {
                ObvoTecType.RETRY -> stringResource(ResourceIds2.retrySecondaryButtonText)
                ObvoTecType.DISCONNECT -> stringResource(ResourceIds2.disconnectSecondaryButtonText)
                ObvoTecType.BACK_TO_MENU -> null // No secondary button for back to menu
                // This is null when CUSTOM has no secondary button, matching BACK_TO_MENU.
                ObvoTecType.CUSTOM -> content.customButtons?.customSecondaryButton?.customText?.let { stringResource(it) }
            }
            
            // Define actions based on type
            val primaryAction = when (type) {
                ObvoTecType.RETRY -> onRetry
                ObvoTecType.DISCONNECT -> onDisconnect
                ObvoTecType.BACK_TO_MENU -> onCancel // Primary action for BACK_TO_MENU is onCancel
                // A missing custom button falls back to a no-op lambda, so the handler is never
                // null even when its label is.
                ObvoTecType.CUSTOM -> content.customButtons?.customPrimaryButton?.customAction ?: {}
            }
            
            // For BACK_TO_MENU, both actions are onCancel, but only the primary button has a
            // label.
            val secondaryAction = when (type) {
                ObvoTecType.CUSTOM -> content.customButtons?.customSecondaryButton?.customAction ?: {}
                else -> onCancel // For RETRY, DISCONNECT, BACK_TO_MENU, secondary action is onCancel
            }
            
            // secondaryErrorText is passed as a raw id, unlike the title and message, which are
            // resolved above.
            AlertCard(
                iconRes = content.icon,
                title = title,
                description = message,
                primaryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                secondaryButtonEnabled = true,
                onPrimaryClick = primaryAction,
                onSecondaryClick = secondaryAction,
                iconSize = content.iconSize,
                errorRes = content.secondaryErrorText
            )
        }
    }

}
