/*
 * Holds three composable lambdas as properties of an object, created once when the object is
 * initialized, each calling a private renderer. The first renderer draws the card icon alone. The
 * other two build a VirtualCardItem from buildPreviewItems and pass it to
 * computeVirtualCardItemUiState.
 */
package ticketing.valritor.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.ContentColors
import app.design.theme.resolveColor
import app.icons.DrawableIds
import ticket.items.buildPreviewItems
import ticketing.valritor.components.VirtualCardItem
import ticketing.resources.TicketingStrings

/** File-level singleton composables to avoid per-frame lambda allocations. */
object VirtualCardItemSingletons {
    /**
     * Preview A shows only the icon; B and C show sample card items that differ only in their
     * flags.
     */
    val virtualCardItemPreviewA: @Composable () -> Unit = {
        renderCardTitle()
    }
    val virtualCardItemPreviewB: @Composable () -> Unit = {
        renderFakeCardItemOne()
    }
    val virtualCardItemPreviewC: @Composable () -> Unit = {
        renderFakeCardItemTwo()
    }
}

/** Renders a sample card item with the second set of fake data. */
@Composable
private fun renderFakeCardItemTwo() {
    // Same preview list as item one, but deletable with the chevron shown, the opposite flags of
    // fake-digital-0001.
    val sampleItems = buildPreviewItems()
    computeVirtualCardItemUiState(
        VirtualCardItem(
            id = "fake-digital-0002",
            items = sampleItems,
            isDeletable = true,
            hideChevron = false,
        ),
    )
}

/** Card icon shown next to the card title. */
@Composable
private fun renderCardTitle() {
    val painterCardIcon: Painter = painterResource(DrawableIds.cardIcon)
    val stringCardTitle: String = stringResource(id = TicketingStrings.cardTitle)
    // The card title string doubles as the icon's contentDescription so screen readers announce
    // it; the icon is fixed at 24dp and tinted with the action content color.
    Icon(
        painter = painterCardIcon,
        contentDescription = stringCardTitle,
        modifier = Modifier.size(24.dp),
        tint = resolveColor(ContentColors.contentAction),
    )
}

/** Renders a sample card item with the first set of fake data. */
@Composable
private fun renderFakeCardItemOne() {
    // Not deletable and with the chevron hidden, the mirror of fake-digital-0002's flags, built
    // from the same preview list.
    val sampleItems = buildPreviewItems()
    computeVirtualCardItemUiState(
        VirtualCardItem(
            id = "fake-digital-0001",
            items = sampleItems,
            isDeletable = false,
            hideChevron = true,
        ),
    )
}
