/*
 * Renders one external journey item as a full-width card holding, from top to bottom, an optional
 * title, a row with an optional 35 dp icon and optional text, an optional headline, and the item's
 * action buttons. Each optional part is drawn only when its field on the item is non-null. The
 * private semantics helpers make the card and each child a traversal group and give the children
 * explicit traversal indexes, so screen readers follow an order set here rather than the visual
 * layout. Action clicks go unchanged to onActionClicked.
 */
package ui.journey.items

import app.action.Action as ItemAction
import actionbar.ActionButtons
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.compose.common.AppCard as SurfaceCard
import app.journey4.JourneyItem
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.heading
import kotlinx.collections.immutable.toImmutableList

/**
 * Desc:        外部资源
 *
 */
@Composable
fun JourneyItemExternal(
    item: JourneyItem.External,
    modifier: Modifier = Modifier,
    onActionClicked: (ItemAction) -> Unit
) {
    // The card is a traversal group, so the traversalIndex values set on its children order them
    // only within this card.
    SurfaceCard(
        modifier = modifier
            .semantics { applyItemSemantics() }
            .fillMaxWidth(),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.medium.resolve()),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.medium.resolve()),
        ) {
            // Skipped entirely when title is null; no empty row or spacing is left in the column.
            if (item.title != null) {
                ExternalItemTitle(
                    text = item.title ?: "",
                    modifier = Modifier.semantics { applyItemTitleSemantics() },
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium.resolve()),
            ) {
                if (item.icon != null) {
                    val context = LocalContext.current
                    // The same 35 dp value sets both the layout box and the pixel size of the
                    // image request. With ContentScale.Inside the image is only scaled down to fit
                    // that box, never up.
                    val res = 35.dp
                    AsyncImage(
                        // The request is sized in pixels to match the displayed size
                        model = ImageRequest.Builder(context = context).data(item.icon).size(
                            with(LocalDensity.current) { res.toPx() }.toInt()
                        ).build(),
                        contentDescription = null,
                        modifier = Modifier.size(res),
                        contentScale = ContentScale.Inside,
                    )
                }

                // The row can end up holding only the icon, only the text, or nothing when both
                // are null.
                if (item.text != null) {
                    Text(
                        text = item.text ?: "",
                        modifier = Modifier.semantics { applyItemSubtitleSemantics() },
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            if (item.headline != null) {
                Text(
                    text = item.headline ?: "",
                    modifier = Modifier.semantics { applyItemLabelSemantics() },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // Keyed on item.actions, so the immutable copy is rebuilt only when the actions list
            // changes by equality, not on every recomposition.
            val actions = remember(item.actions) { item.actions.toImmutableList() }
            ActionButtons(
                actions = actions,
                modifier = Modifier.semantics { applyItemBadgeSemantics() },
                onActionClicked = onActionClicked,
            )
        }
    }
}

/**
 * Groups the whole card so assistive technology finishes this item before moving to the next.
 */
private fun SemanticsPropertyReceiver.applyItemSemantics() {
    isTraversalGroup = true
}

/**
 * Index 2 puts the title after the row text in reading order, even though it is drawn above it.
 */
private fun SemanticsPropertyReceiver.applyItemTitleSemantics() {
    isTraversalGroup = true
    traversalIndex = 2f
}

/**
 * Index 1 makes the row text the first thing read in the card, and heading() lets users jump to it
 * by heading navigation.
 */
private fun SemanticsPropertyReceiver.applyItemSubtitleSemantics() {
    isTraversalGroup = true
    traversalIndex = 1f
    heading()
}

private fun SemanticsPropertyReceiver.applyItemLabelSemantics() {
    isTraversalGroup = true
    traversalIndex = 3f
}

/**
 * Index 4, the highest used here, so the action buttons are read last.
 */
private fun SemanticsPropertyReceiver.applyItemBadgeSemantics() {
    isTraversalGroup = true
    traversalIndex = 4f
}
