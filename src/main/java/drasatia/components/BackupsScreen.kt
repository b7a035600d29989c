/*
 * Shows either a list of backup items or, when there are none, an empty state with a card whose
 * button runs a caller-supplied action. BackupsScreen picks the branch from backups.isEmpty(). The
 * empty path goes through NoBackupFound, which stacks EmptyStateView, a spacer and
 * CardBackupNotFound, and passes onAction down to the card's primary button. All spacing comes
 * from SpacingTokens via resolveSpacing.
 */
package drasatia.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.card.model.Operation
import app.actions.ActionsList
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import design.compose.common.AppCard
import design.compose.common.AppIconRes
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.primaryButton
import app.ui.loading.EmptyStateView
import app.ui.mediatype.MediaTypeList
import ticket.items.TicketItem

@Composable
internal fun BackupsScreen(
    backups: ActionsList<TicketItem>,
    mediaTypeFilter: Operation,
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
    onItemSelected: (TicketItem) -> Unit = {},
) {
    // An empty list shows the empty state and never reaches MediaTypeList, so onItemSelected
    // cannot fire in that case.
    if (backups.isEmpty()) {
        NoBackupFound(
            modifier = modifier,
            onAction = onAction,
        )
    } else {
        // Tapping an item calls onItemSelected with that TicketItem, and mediaTypeFilter is passed
        // through unchanged.
        MediaTypeList(
            devices = backups,
            mediaTypeFilter = mediaTypeFilter,
            onItemClick = onItemSelected,
        )
    }
}

@Composable
fun CardBackupNotFound(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
) {
    // mergeDescendants makes accessibility services treat the whole card, including its message
    // and button, as one node.
    AppCard(
        modifier =
            modifier.semantics(mergeDescendants = true) {
            },
    ) {
        // The two padding calls add up: large top, extra-large bottom, and large left and right.
        Column(
            Modifier
                .padding(
                    top = resolveSpacing(SpacingTokens.spacingLg),
                    bottom = resolveSpacing(SpacingTokens.spacingXxl),
                )
                .padding(
                    horizontal = resolveSpacing(SpacingTokens.spacingLg),
                ),
        ) {
            // Bottom alignment lines up the bottom of the message text with the bottom of the 60dp
            // icon.
            Row(
                verticalAlignment = Alignment.Bottom,
            ) {
                // The icon has a null content description because it is decorative and the message
                // text carries the meaning.
                Image(
                    painter =
                        painterResource(
                            AppIconRes.cardIcon,
                        ),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                )
                // weight(1f) gives the text the row width left over after the icon, so long
                // messages wrap instead of pushing the icon out.
                Text(
                    text = stringResource(ResourceIds2.cardBackupNotFoundMessage),
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(
                                start = resolveSpacing(SpacingTokens.spacingSm),
                                top = resolveSpacing(SpacingTokens.spacingSm),
                            ),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.size(resolveSpacing(SpacingTokens.spacingLg)))

            // The button runs onAction, which is the same callback given to BackupsScreen and
            // NoBackupFound.
            primaryButton(
                stringResource(ResourceIds2.cardBackupNotFoundAction),
                onClick = onAction,
            )
        }
    }
}

@Composable
fun NoBackupFound(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
) {
    // Only this column gets the caller's modifier and the screen-padding horizontal inset, and the
    // nested card inherits that inset.
    Column(
        modifier =
            modifier
                .semantics(mergeDescendants = true) {
                }
                .padding(
                    horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding),
                ),
    ) {
        // This empty state uses both an icon and a badge drawable, unlike the one in
        // NoDeviceFound.
        EmptyStateView(
            message = stringResource(ResourceIds2.noBackupFoundMessage),
            icon = DrawableIds.emptyStateImage,
            badge = DrawableIds.emptyStateAltImage,
        )
        Spacer(Modifier.size(resolveSpacing(SpacingTokens.spacingLg)))
        CardBackupNotFound(
            onAction = onAction,
        )
    }
}
