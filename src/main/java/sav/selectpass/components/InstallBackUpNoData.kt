/*
 * Shows an info card with a title, two buttons and a header image, all text taken from string
 * resources. Button clicks go to the caller's callbacks, which default to no-ops. The header
 * reuses the shared lambda from ComposableSingletonsInstallBackUpNoData instead of building a new
 * one on each call.
 */
package sav.selectpass.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import compose.card.CardInfo

@Composable
fun InstallBackUpNoData(
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    // The padding is chained after the caller's modifier, so it applies inside any size or padding
    // the caller set.
    Column(
        modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
        Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        Alignment.Start,
    ) {
        CardInfo(
            stringResource(ResourceIds2.installBackUpNoDataTitle),
            primaryButtonText = stringResource(ResourceIds2.installBackUpNoDataPrimaryButton),
            secondaryButtonText = stringResource(ResourceIds2.installBackUpNoDataSecondaryButton),
            onSecondaryClick = onSecondaryAction,
            onPrimaryClick = onPrimaryAction,
            showIcon = false,
            headerContent = ComposableSingletonsInstallBackUpNoData.installBackUpNoDataIconLambda,
        )
    }
}
