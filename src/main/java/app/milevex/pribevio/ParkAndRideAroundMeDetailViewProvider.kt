/*
 * Shows a park and ride item in the around-me detail container as a themed Compose column. The
 * column holds a header with operator, mode, name, distance and a fixed subtitle, then the
 * ParkAndRideDalveZo block, a clickable HTML info text and, when there are any, secondary action
 * buttons. Each button click goes with the hosting fragment to the shared click handler.
 */
package app.milevex.pribevio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.action.Action
import design.compose.actions.SecondaryActionsButtons
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import app.feed.items.ParkAndRideItem
import app.feed.items.FavoriteResult
import app.resources.StringIds
import app.resources6.StringIds2
import app.ui.proximity.AroundMeHeader
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import analytics2.onClickEventFromFragment
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import design.compose.common.ClickableHtmlText
import kotlinx.collections.immutable.toImmutableList

/**
 * [ItemBinder] for park and ride feed items
 */
internal class ParkAndRideAroundMeDetailViewProvider : ItemBinder<ParkAndRideItem> {

    /**
     * Padding and spacing come from the design spacing tokens, so itemSpacing separates every
     * child of the column evenly.
     */
    @Composable
    private fun ParkAndRideContent(
        item: ParkAndRideItem,
        fragment: NavFragment
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(Spacing.contentPadding.toDp()),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing.toDp())
        ) {
            AroundMeHeader(
                operator = item.operator,
                mode = item.mode,
                title = item.name,
                distance = item.distance,
                subtitle = stringResource(
                    id = StringIds.parkAndRideSubtitle
                )
            )

            ParkAndRideDalveZo(item)

            // The horizontal padding here adds to the column's own contentPadding, so the info
            // text is inset further than the header.
            ClickableHtmlText(
                text = stringResource(StringIds2.parkAndRideInfoHtml),
                modifier = Modifier.padding(horizontal = Spacing.contentPadding.toDp()),
                style = MaterialTheme.typography.body2
            )

            // With no secondary actions, neither the divider nor the button row is drawn, and the
            // column ends with the info text.
            if (item.secondaryActions.isNotEmpty()) {
                Divider()
                SecondaryActionsButtons(item.secondaryActions.toImmutableList()) {
                    handleAction(fragment, it)
                }
            }
        }
    }

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: ParkAndRideItem,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Removing the old children first keeps a rebind from showing two items at once.
        view.root.removeAllViews()
        view.root.addView(fragment.themedComposeView {
            ParkAndRideContent(item, fragment)
        })
    }

    /**
     * Every secondary action button leads here; the action runs with the hosting fragment and null
     * as its second argument.
     */
    private fun handleAction(
        fragment: NavFragment,
        action: Action,
    ) {
        action.onClickEventFromFragment(fragment, null)
    }
}
