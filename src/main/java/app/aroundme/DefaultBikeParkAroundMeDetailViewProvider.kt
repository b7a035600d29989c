/*
 * Renders a bike park's details into the shared around-me detail layout as a single Compose view.
 * bind clears whatever the layout's root held, then adds a themed compose view holding a vertical
 * column. The column has a header with operator, mode, name and distance, an optional operator
 * row, and a wrapping row of capacity and service blocks. Below that come one row per information
 * entry and, when there are any, secondary action buttons. Clicks on those buttons are routed to
 * the click event handler together with the given fragment.
 */
package app.aroundme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.FragmentActivity
import analytics2.onClickEventFromFragment
import app.ui.proximity.AroundMeHeader
import app.ui.proximity.ExploitantRow
import app.ui.proximity.ProximityInformation
import app.ui.proximity.ProximityServices
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.aroundme.resources.AroundMePluralIds
import app.aroundme.resources.AroundMeStringIds
import design.compose.actions.SecondaryActionsButtons
import dalvezo.DefaultInfoBlock as infoBlock
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.BikePark
import app.feed.items.FavoriteResult
import app.resources.plurals.PluralIds
import app.resources6.StringIds
import app.bottombar.NavFragment
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.layout.fillMaxWidth

class DefaultBikeParkAroundMeDetailViewProvider : ItemBinder<BikePark> {

    @OptIn(ExperimentalLayoutApi::class)
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: BikePark,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        view.root.apply {
            // Clearing first keeps repeated binds on the same layout from stacking several compose
            // views.
            removeAllViews()
            addView(fragment.themedComposeView {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingSm)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
                    horizontalAlignment = Alignment.Start
                ) {
                    AroundMeHeader(
                        operator = item.operator,
                        mode = item.mode,
                        title = item.name,
                        distance = item.distance,
                        subtitle = stringResource(AroundMeStringIds.bikeParkDescription)
                    )
                    item.exploitant?.let {
                        ExploitantRow(
                            exploitant = it,
                            Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
                        )
                    }

                    // The same spacing is passed for both the horizontal and the vertical
                    // arrangement, so blocks are spaced evenly across a line and between wrapped
                    // lines.
                    val gridArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
                    FlowRow(
                        Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                        gridArrangement,
                        gridArrangement
                    ) {
                        // A capacity of -1 means no capacity block is drawn at all, even if a
                        // cargo capacity is set.
                        if (item.capacity != -1) {
                            buildAnnotatedString {
                                // With both counts present, the general places line is bold and
                                // followed by a line break, then the cargo line. For capacity 12
                                // and cargo 3, the text is the places plural for 12, a newline,
                                // then the cargo plural for 3.
                                if (item.cargoCapacity != -1) {
                                    // The count is passed twice: once to choose the plural form
                                    // and once as the format argument.
                                    val infoBuffer =
                                        pluralStringResource(PluralIds.places, item.capacity, item.capacity)
                                    val cargoBuffer = pluralStringResource(
                                        AroundMePluralIds.cargoPlaces,
                                        item.cargoCapacity,
                                        item.cargoCapacity
                                    )
                                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                        append(infoBuffer); append("\n")
                                    }
                                    append(cargoBuffer)
                                } else {
                                    // Without cargo, the plain places text comes from the
                                    // around-me plural resource rather than the shared one used
                                    // above, and it has no bold styling.
                                    append(
                                        pluralStringResource(AroundMePluralIds.places, item.capacity, item.capacity)
                                    )
                                }
                            }
                                .let {
                                    // The built annotated text becomes the value of an info block
                                    // labelled as capacity, drawn at normal weight so only the
                                    // explicit bold span stands out.
                                    infoBlock(
                                        stringResource(StringIds.capacityLabel),
                                        it,
                                        valueFontWeight = FontWeight.Normal
                                    )
                                }
                        }
                        // Services sit in the same wrapping row as the capacity block, after it.
                        if (item.services.isNotEmpty()) {
                            ProximityServices(item.services)
                        }
                    }
                    item.information.forEach { ProximityInformation(information = it) }
                    // The divider and the buttons appear together, and only when at least one
                    // secondary action exists.
                    if (item.secondaryActions.isNotEmpty()) {
                        Divider()
                        SecondaryActionsButtons(
                            secondaryActions = item.secondaryActions.toImmutableList(),
                            modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm))
                        ) { action ->
                            action.onClickEventFromFragment(fragment, null)
                        }
                    }
                }
            })
        }
    }
}
