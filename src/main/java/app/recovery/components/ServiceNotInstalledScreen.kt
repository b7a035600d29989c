/*
 * Shows a full-screen, vertically scrollable information card for the state named by
 * service_not_installed_title, with a text button below it. The card's primary button forwards to
 * onServiceSettingsClick and the text button to onDismissClick. Both callbacks default to empty
 * lambdas, so the screen can be shown without handlers.
 */
package app.recovery.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.card.CardInfo as cardInfo
import resources.ResourceIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import androidx.compose.material.TextButton

@Composable
fun ServiceNotInstalledScreen(
    modifier: Modifier = Modifier,
    onServiceSettingsClick: () -> Unit = {},
    onDismissClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The paddings come after verticalScroll, so they sit inside the scrolled content and move
        // with it; the top and horizontal paddings add up, and no bottom padding is set.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = resolveSpacing(SpacingTokens.spacingMd))
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
        ) {
            val title = stringResource(ResourceIds.service_not_installed_title)
            // The body reuses recovery_card_message, the same text as the blacklist information
            // card.
            val message = stringResource(ResourceIds.recovery_card_message)

            cardInfo(
                text = title,
                body = message,
                primaryButtonText = stringResource(ResourceIds.recovery_action_label),
                onPrimaryClick = onServiceSettingsClick,
                headerContent = ServiceNotInstalledComposables.titleLambda,
            )

            // Button below the card that triggers onDismissClick.
            TextButton(
                onDismissClick,
                Modifier.padding(
                    horizontal = resolveSpacing(SpacingTokens.spacingLg),
                    vertical = resolveSpacing(SpacingTokens.spacingMd),
                ),
                content = ServiceNotInstalledComposables.buttonLambda,
            )
        }
    }
}
