/*
 * Replaces the whole detail sheet of a SecureBikePark with one Compose view built inside the
 * fragment's theme. Its column shows a header, an optional operator row, a flow of stand facts and
 * services, the item's information blocks and, when there are any, secondary action buttons. Each
 * stand fact is drawn only when its count is not -1. A count of 0 changes its wording or colour,
 * so one item can show anywhere from none to all three stand facts.
 */
package app.aroundme

import design.compose.actions.SecondaryActionsButtons
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.FragmentActivity
import app.ui.proximity.AroundMeHeader
import app.ui.proximity.ExploitantRow
import app.ui.proximity.ProximityServices as FacilityItems
import app.ui.proximity.ProximityInformation
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.feed.items.FavoriteResult
import app.feed.items.SecureBikePark
import aroundmeres.R
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import commonres.R as CommonR
import designres.R as DesignR
import dalvezo.DefaultInfoBlock as AnnotatedInfoItem
import dalvezo.DefaultInfoBlock as InfoItem
import kotlinx.collections.immutable.toImmutableList
import app.bottombar.NavFragment
import analytics2.onClickEventFromFragment
import sharedres.R as SharedR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Default ItemBinder for SecureBikePark items.
 * Displays secure bike park information with icon, name, exploitant, and bike stand information.
 * Includes configurable secondary actions from item data with generic click handling.
 */
class DefaultSecureBikeParkAroundMeDetailViewProvider :
    ItemBinder<SecureBikePark> {

    /**
     * The opt-in is needed because FlowRow, used for the facts below, is marked with
     * ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: SecureBikePark,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Removing every child of root takes the binding's other views out of the hierarchy, so
        // the composed view becomes root's only content and a repeated bind does not stack a
        // second one.
        view.root.removeAllViews()
        view.root.addView(fragment.themedComposeView {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(resolveSpacing(SpacingTokens.spacingSm)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))
            ) {
                // Header: Product mode icon + name + distance + description
                AroundMeHeader(
                    operator = item.operator,
                    mode = item.mode,
                    title = item.name,
                    distance = item.distance,
                    subtitle = stringResource(R.string.secure_bike_park_description)
                )

                // Exploitant (Operator info)
                item.exploitant?.let { Operator ->
                    ExploitantRow(
                        exploitant = Operator,
                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                    )
                }

                // Secure bike park details (bike stands information)
                FlowRow(
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                    horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg))
                ) {
                    // A value of -1 means the information is not available
                    val noStands = stringResource(CommonR.string.no_stands)
                    // The whole stand block is skipped when secureBikeStands is unknown, even if
                    // secureCargoBikeStands is known.
                    if (item.secureBikeStands != -1) {
                        // Build bike stands text
                        val secureStandsText = buildAnnotatedString {
                            // With a known cargo count the text has two lines: the bike stand
                            // plural in bold, then the cargo plural. For 12 and 3 it reads the
                            // bike-stands text for 12, a newline, then the cargo text for 3. In
                            // this branch a bike count of 0 goes through the plural, not through
                            // noStands.
                            if (item.secureCargoBikeStands != -1) {
                                val textCargoBikeStands = pluralStringResource(
                                    R.plurals.secure_cargo_bike_stands,
                                    item.secureCargoBikeStands,
                                    item.secureCargoBikeStands
                                )
                                val text2 = pluralStringResource(
                                    SharedR.plurals.secure_bike_stands,
                                    item.secureBikeStands,
                                    item.secureBikeStands
                                )

                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(text2)
                                    append("\n")
                                }
                                append(textCargoBikeStands)
                            } else if (item.secureBikeStands == 0) {
                                // Reached only when the cargo count is -1 and there are no bike
                                // stands.
                                append(noStands)
                            } else {
                                // Cargo count unknown and at least one stand, so only the plain,
                                // non-bold bike stands plural is used.
                                val bikeStandsText = pluralStringResource(
                                    CommonR.plurals.bike_stands,
                                    item.secureBikeStands,
                                    item.secureBikeStands
                                )
                                append(bikeStandsText)
                            }

                        }
                        // Normal weight is passed for the value, so any bold comes only from the
                        // span added in the annotated string.
                        AnnotatedInfoItem(
                            stringResource(CommonR.string.secure_stands_title),
                            secureStandsText,
                            valueFontWeight = FontWeight.Normal
                        )
                    }

                    if (item.coveredBikeStand != -1) {
                        // The plural is resolved even for 0, but noStands is shown in that case,
                        // so a covered count of 0 reads like the other empty cases.
                        val capacityText = pluralStringResource(
                            CommonR.plurals.capacity,
                            item.coveredBikeStand,
                            item.coveredBikeStand
                        )
                        InfoItem(
                            stringResource(CommonR.string.capacity_title),
                            if (item.coveredBikeStand != 0) capacityText else noStands
                        )
                    }

                    if (item.availableStands != -1) {
                        val availableSpacesTitle = stringResource(CommonR.string.available_spaces_title)
                        val availableSpacesText = pluralStringResource(
                            R.plurals.available_spaces,
                            item.availableStands,
                            item.availableStands
                        )
                        // The colour follows the count: 0 gives the unavailable colour and any
                        // other known count, such as 5, gives the available colour. The text
                        // always comes from the available_spaces plural.
                        val availableSpacesColor = if (item.availableStands == 0) {
                            colorResource(DesignR.color.unavailable)
                        } else {
                            colorResource(DesignR.color.available)
                        }
                        InfoItem(availableSpacesTitle, availableSpacesText, valueColor = availableSpacesColor)
                    }

                    // The services are drawn only when the list is non-empty, so an empty list
                    // adds nothing to the flow.
                    if (item.services.isNotEmpty()) {
                        FacilityItems(item.services)
                    }
                }

                // Proximity information blocks
                item.information.forEach { info ->
                    ProximityInformation(info)
                }

                // Secondary actions from item data
                if (item.secondaryActions.isNotEmpty()) {
                    // The divider and the buttons appear together, and only when there is at least
                    // one secondary action.
                    Divider()
                    // SecondaryActionsButtons is given an ImmutableList built from the item's
                    // actions.
                    val secondaryActions = item.secondaryActions.toImmutableList()
                    // Each tapped action is passed to onClickEventFromFragment with this fragment
                    // and null, so what happens depends on the action, not on this binder.
                    SecondaryActionsButtons(
                        secondaryActions = secondaryActions,
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)),
                        onActionClicked = { action ->
                            // Generic click handling
                            action.onClickEventFromFragment(fragment, null)
                        }
                    )
                }
            }
        })
    }
}
