/*
 * Binds an Entrance item into the around-me detail container by swapping in a single Compose view.
 * That view stacks a header row (icon, title and subtitle), a labelled title block, an optional
 * lines block and optional secondary action buttons. Each binding call rebuilds the whole tree
 * from the item passed in, so nothing from an earlier item is kept between calls. Derived values
 * such as the image request and the line and route lists are remembered against the item fields
 * they come from.
 */
package app.milevex.pribevio

import analytics2.onClickEventFromFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.aroundme.strings.AroundMeStrings
import app.bottombar.NavFragment
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.Entrance
import app.feed.items.FavoriteResult
import app.config3.DrawableIds
import app.strings.CommonStrings
import app.transport.ui.ModeAndLinesFlowRow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.calberio.core.util.IconUrlBuilder
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import design.compose.actions.SecondaryActionsButtonsContainer
import kotlinx.collections.immutable.toImmutableList

/**
 * Item binder that turns an Entrance into its detail layout.
 */
class AroundMeDetailEntranceProvider : ItemBinder<Entrance> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: Entrance,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Clearing first means repeated binds leave the container holding only the newest Compose
        // view, not a stack of old ones.
        view.root.removeAllViews()
        view.root.addView(
            themedComposeView(fragment) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(resolveSpacing(SpacingTokens.spacingContent)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSection))
                ) {
                    // Header row: the icon on the left, with the title and subtitle filling the
                    // rest of the width.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingContent)),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(top = resolveSpacing(SpacingTokens.spacingContent))
                            .padding(horizontal = resolveSpacing(SpacingTokens.spacingContent))
                    ) {
                        // The context is read inside composition because the image builder and the
                        // placeholder drawable lookup below both need it.
                        val context = LocalContext.current
                        // Rebuilt only when the icon URL changes; a missing URL loads an empty one.
                        val imageRequest = remember(item.iconUrl) {
                            ImageRequest.Builder(context)
                                .data(item.iconUrl?.let { IconUrlBuilder.build(it) } ?: "")
                                .placeholder(ContextCompat.getDrawable(context, DrawableIds.entranceIcon))
                                .build()
                        }
                        // Height is fixed at 30dp and width is at least 30dp, so a wide icon can
                        // grow sideways while Fit keeps its aspect ratio. The description is null
                        // because the title text beside it carries the meaning.
                        AsyncImage(
                            model = imageRequest,
                            contentDescription = null,
                            modifier = Modifier
                                .height(30.dp)
                                .widthIn(min = 30.dp),
                            contentScale = ContentScale.Fit
                        )
                        // The weight gives this column all the row width the icon leaves over.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = item.title,
                                fontWeight = FontWeight.SemiBold
                            )
                            Text(
                                text = stringResource(AroundMeStrings.entranceSubtitle),
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // Merging descendants lets accessibility services read the label and the title
                    // value as one element.
                    Column(
                        modifier = Modifier.semantics(mergeDescendants = true) {},
                        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingItem))
                    ) {
                        Text(
                            text = stringResource(CommonStrings.titleLabel),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            text = item.title,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // This block appears only when linesAndRoutes is non-null. An empty list still
                    // shows the label with an empty row.
                    item.linesAndRoutes?.let { linesAndRoutes ->
                        Column(
                            modifier = Modifier.semantics(mergeDescendants = true) {},
                            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingItem))
                        ) {
                            Text(
                                text = stringResource(CommonStrings.linesLabel),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // Lines are deduplicated while keeping their first-seen order. For
                            // example, entries (A, r1), (A, r2), (B, r3) yield the lines [A, B].
                            val lines = remember(linesAndRoutes) {
                                linesAndRoutes.map { it.line }.distinct().toImmutableList()
                            }
                            // One entry per route.
                            val routes = remember(linesAndRoutes) {
                                // distinctBy keeps the first entry for each routeId. For example,
                                // (A, r1), (B, r1), (A, r2) yields two routes, and (B, r1) is
                                // dropped.
                                linesAndRoutes.distinctBy { it.routeId }.toImmutableList()
                            }
                            // Both lists go to the flow row together, with 8dp between entries.
                            ModeAndLinesFlowRow(lines, routes, spacing = 8.dp)
                        }
                    }
                    // The actions container is skipped entirely when the item has no actions.
                    if (item.actions.isNotEmpty()) {
                        // Each click is routed through the action's fragment-based click handler
                        // with no completion callback.
                        SecondaryActionsButtonsContainer(
                            item.actions,
                            onClickAction = { action ->
                                action.onClickEventFromFragment(fragment, callback = null)
                            }
                        )
                    }
                }
            }
        )
    }
}
