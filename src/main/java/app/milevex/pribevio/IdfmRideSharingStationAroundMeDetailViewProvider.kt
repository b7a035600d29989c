/*
 * Fills an around-me detail panel for a ride-sharing station with a single Compose view. Any views
 * already in the panel's root are cleared first. The new view stacks a header from the item's
 * operator, name and distance, with the ride-sharing transport mode and a station label, then a
 * fixed informational text. When the item has secondary actions, a divider and a row of action
 * buttons follow. Each button click is reported through the hosting fragment.
 */
package app.milevex.pribevio

import app.actions.ActionsFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import analytics2.onClickEventFromFragment
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import design.compose.common.ClickableHtmlText
import app.feed.items.FavoriteResult
import app.feed.items.RideSharingStation
import app.ui.proximity.AroundMeHeader
import resources.StringResources
import design.compose.actions.SecondaryActionsButtons
import strings.StringIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line3.TransportMode

class IdfmRideSharingStationAroundMeDetailViewProvider : ItemBinder<RideSharingStation> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: RideSharingStation,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Clearing first means a repeated bind on the same binding replaces the previous Compose
        // view instead of stacking a second one under it.
        view.root.removeAllViews()
        view.root.addView(
            fragment.themedComposeView {
                // Children are centred horizontally and separated by the item-spacing token, with
                // the small spacing token as padding around the whole column.
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(resolveSpacing(SpacingTokens.spacingSm)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.itemSpacing)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AroundMeHeader(
                        item.operator,
                        TransportMode.RIDESHARINGSTATION,
                        item.name,
                        item.distance,
                        stringResource(StringIds.rideSharingStationLabel),
                    )
                    // The info text comes from a string resource rendered as clickable HTML, so
                    // any links in that resource can be tapped; it does not depend on the item.
                    ClickableHtmlText(
                        modifier =
                            Modifier
                                .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                        text = stringResource(StringResources.rideSharingStationInfo),
                        style = MaterialTheme.typography.body2,
                    )

                    // With an empty action list, neither the divider nor the buttons are composed,
                    // and the column ends after the info text.
                    if (item.secondaryActions.isNotEmpty()) {
                        Divider()
                        // The item's raw secondary actions are converted by the factory into the
                        // form the button row expects.
                        val actions = ActionsFactory.create(item.secondaryActions)

                        SecondaryActionsButtons(
                            secondaryActions = actions,
                            onActionClicked = { action ->
                                action.onClickEventFromFragment(fragment, null)
                            },
                        )
                    }
                }
            },
        )
    }
}
