/*
 * Lays the bike house's detail out as one full-width column. The blocks are spaced evenly and
 * share one horizontal padding. Each block is emitted only when its own check on the item passes,
 * so the column holds as many blocks as the item has filled fields. The header is the one block
 * always shown. The trailing action buttons depend only on the item's secondary actions, and any
 * click on them goes straight to the caller's callback.
 */
package app.milevex.pribevio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.action.Action
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.BikeHouse
import app.feed.items.BikeHouseStatus
import app.ui.proximity.AroundMeHeader
import app.ui.proximity.ExploitantRow
import com.`is`.android.R
import dalvezo.BulletListInfoBlock
import dalvezo.DefaultInfoBlock
import design.compose.actions.SecondaryActionsButtons
import kotlinx.collections.immutable.toImmutableList

/**
 * A bike house's detail in the around-me card: its name and distance, its partner, whether it is
 * open, its address, opening hours, services and contact, what the server adds about it, and its
 * actions, each handed to [onAction]. A part the bike house leaves empty is not shown.
 */
@Composable
fun bikeHouseDetailScreen(item: BikeHouse, onAction: (Action) -> Unit) {
    // Built once and passed to every block, so all text lines up at the same horizontal inset; the
    // divider and action buttons are not given it.
    val padding = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm))
    // The vertical padding sits on the column and the gaps come from spacedBy, so hidden blocks
    // leave no empty space behind.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = resolveSpacing(SpacingTokens.spacingSm)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        AroundMeHeader(
            operator = item.operator,
            mode = item.mode,
            title = item.name,
            distance = item.distance,
            subtitle = stringResource(R.string.bikeHouseLabel),
            modifier = padding,
        )
        // With no partner, no partner row is drawn.
        item.partner?.let { ExploitantRow(it, padding) }
        item.status?.let {
            // Any status other than OPEN shows the closed label; a null status hides the status
            // block entirely.
            val status = if (it == BikeHouseStatus.OPEN) R.string.bike_house_open else R.string.bike_house_closed
            DefaultInfoBlock(stringResource(R.string.bike_house_status), stringResource(status), padding)
        }
        // Null or blank parts are dropped before joining: address "3 rue Neuve" with city "Lyon"
        // gives "3 rue Neuve, Lyon"; a blank address with "Lyon" gives "Lyon"; both missing gives
        // "" and the block is skipped.
        val address = listOfNotNull(item.address, item.city).filter { it.isNotBlank() }.joinToString(", ")
        if (address.isNotEmpty()) DefaultInfoBlock(stringResource(R.string.address), address, padding)
        // Blank opening hours are treated like missing ones.
        item.openingHours?.takeIf { it.isNotBlank() }?.let {
            DefaultInfoBlock(stringResource(R.string.home_bottom_sheet_item_pos_hours), it, padding)
        }
        // An empty services list hides the bullet block; the entries themselves are passed
        // unfiltered.
        if (item.services.isNotEmpty()) {
            BulletListInfoBlock(stringResource(R.string.home_bottom_sheet_item_pos_services), item.services, padding)
        }
        item.contact?.takeIf { it.isNotBlank() }?.let {
            DefaultInfoBlock(stringResource(R.string.bike_house_contact), it, padding)
        }
        // Description and additional info each get their own block under the same title,
        // description first; when both are null or blank, no block is shown.
        listOfNotNull(item.description, item.additionalInfo).filter { it.isNotBlank() }.forEach {
            DefaultInfoBlock(stringResource(R.string.bike_house_information), it, padding)
        }
        // The divider only appears when there are actions to separate; the list is turned into an
        // immutable list for the buttons.
        if (item.secondaryActions.isNotEmpty()) {
            Divider()
            SecondaryActionsButtons(item.secondaryActions.toImmutableList(), onActionClicked = onAction)
        }
    }
}
