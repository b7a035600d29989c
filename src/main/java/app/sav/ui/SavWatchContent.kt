/*
 * Renders the watch screen card for a SavWatchState: savWatchContent picks one composable per
 * state and hands it the caller's callbacks. Empty and Content both go through savContentNoPending
 * and differ only in canDownload, while Pending uses savContentPending and Loading shows
 * WatchLoadingScreen. No state is held here, and every choice of text, label and click handler is
 * recomputed from the arguments on each recomposition.
 */
package app.sav.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import buttons.primaryButton
import design.compose.common.AppCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.ui.install.WatchLoadingScreen
import app.ui.install.WatchSuccessComponent

/**
 * Card for the non-pending states, where canDownload chooses every variable part together: true
 * gives the available message, detail and button label with noSubscription as the click, and false
 * gives the unavailable texts, the retry label and onClickReloadData. The other callback is not
 * invoked in that composition.
 */
@Composable
fun savContentNoPending(
    canDownload: Boolean,
    noSubscription: () -> Unit,
    onClickReloadData: () -> Unit
) {
    // Outer padding spaces the card from its container, and the column's texts reuse the same
    // spacing token.
    val padding = resolveSpacing(token = SpacingTokens.spacingSm)
    AppCard(modifier = Modifier.padding(padding)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val padding = resolveSpacing(token = SpacingTokens.spacingSm)

            Text(
                modifier = Modifier.padding(padding),
                text = stringResource(ResourceIds2.watchTitle),
                style = MaterialTheme.typography.titleLarge
            )
            HorizontalDivider()
            // canDownload is forwarded as allowBonding, so the success component follows the same
            // flag as the texts below.
            WatchSuccessComponent(allowBonding = canDownload)
            Text(
                modifier = Modifier.padding(padding),
                text = stringResource(if (canDownload) ResourceIds2.downloadAvailableMessage else ResourceIds2.downloadUnavailableMessage),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            Text(
                modifier = Modifier.padding(padding),
                text = stringResource(if (canDownload) ResourceIds2.downloadAvailableDetail else ResourceIds2.downloadUnavailableDetail),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // Without a download available, the button retries instead
            val buttonSubText = stringResource(if (canDownload) ResourceIds2.downloadAvailableButton else StringIds2.retryButton)
            // The handler is chosen at composition, so a change of canDownload swaps it on the
            // next recomposition.
            val buttonClick = if (canDownload) noSubscription else onClickReloadData
            primaryButton(
                buttonSubText,
                Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
                onClick = buttonClick,
            )
        }
    }
}

/**
 * Card shown while a request is pending, with the same title, divider and success component as the
 * non-pending card, then a status row and a button that always calls onClickReloadData.
 */
@Composable
fun savContentPending(canDownload: Boolean, onClickReloadData: () -> Unit) {
    val padding = resolveSpacing(token = SpacingTokens.spacingSm)
    AppCard(modifier = Modifier.padding(padding)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val padding = resolveSpacing(token = SpacingTokens.spacingSm)
            Text(
                modifier = Modifier.padding(padding),
                text = stringResource(ResourceIds2.watchTitle),
                style = MaterialTheme.typography.titleLarge
            )
            HorizontalDivider()
            WatchSuccessComponent(allowBonding = canDownload)
            Row(
                modifier = Modifier.padding(end = resolveSpacing(SpacingTokens.spacingSm)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified leaves the drawable's own colors untinted, and the null
                // description keeps the icon out of accessibility announcements.
                Icon(
                    painter = painterResource(id = DrawableIds.pendingIcon),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(ResourceIds2.pendingMessage),
                    style = MaterialTheme.typography.labelLarge
                )
            }
            primaryButton(
                stringResource(ResourceIds2.pendingButton),
                Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
                onClick = onClickReloadData,
            )
        }
    }
}

@Composable
fun savWatchContent(
    state: SavWatchState,
    onClick: () -> Unit,
    onRetry: () -> Unit,
    onClickPending: () -> Unit,
) {
    when (state) {
        SavWatchState.Empty -> {
            // Empty means no download, so with canDownload false the button shows the retry label
            // and calls onRetry.
            savContentNoPending(false, onClick, onRetry)
        }

        SavWatchState.Loading -> {
            val padding = resolveSpacing(token = SpacingTokens.spacingSm)

            WatchLoadingScreen(modifier = Modifier.padding(padding))
        }

        // Content is the only state whose button calls onClick, through the download button.
        SavWatchState.Content -> {
            savContentNoPending(
                canDownload = true,
                noSubscription = onClick,
                onClickReloadData = onRetry
            )
        }

        // Pending puts onClickPending in the reload slot and fixes canDownload to false for the
        // success component.
        SavWatchState.Pending -> {
            savContentPending(
                canDownload = false,
                onClickReloadData = onClickPending
            )
        }
    }
}
