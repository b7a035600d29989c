/*
 * Renders the empty state shown when no device is found, with PassesFooter below it. The two
 * Boolean parameters only choose what the footer shows, and the two callbacks go straight to its
 * actions.
 */
package drasatia.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.loading.EmptyStateView

@Composable
fun NoDeviceFound(
    tapPassByWallet: Boolean,
    visibleToolbar: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    // spacedBy puts one large spacing token between the message and the footer.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
    ) {
        // Passing null for the badge shows the icon with no badge.
        EmptyStateView(
            message = stringResource(ResourceIds2.noDeviceFoundMessage),
            icon = DrawableIds.emptyStateImage,
            badge = null,
        )
        // tapPassByWallet controls the phone option and visibleToolbar controls the watch option.
        PassesFooter(
            showPhone = tapPassByWallet,
            showWatch = visibleToolbar,
            onPassesFooterFirstAction = onPrimaryAction,
            onPassesFooterSecondAction = onSecondaryAction,
        )
    }
}
