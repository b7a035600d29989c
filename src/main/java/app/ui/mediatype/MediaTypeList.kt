/*
 * Shows the account's tickets as a lazy vertical list, with an optional header and footer around
 * them. Each ticket becomes one MediaTypeItemView that receives the same filter operation and both
 * callbacks. Pass actions go out through onItemClick and device actions through onFilterChange.
 * One spacing token sets both the padding at the list's ends and the gap between rows.
 */
package app.ui.mediatype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.actions.ActionsList
import app.card.model.Operation
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import ticket.items.DeviceItem
import ticket.items.TicketItem

/**
 * [headerContent] when given, the devices or backups of the account, one [MediaTypeItemView] each
 * under [mediaTypeFilter], then [footerContent] when given. A pass's action goes to [onItemClick], a
 * device's to [onFilterChange].
 */
@Composable
fun MediaTypeList(
    devices: ActionsList<TicketItem>,
    mediaTypeFilter: Operation,
    modifier: Modifier = Modifier,
    onItemClick: (TicketItem) -> Unit = {},
    onFilterChange: (DeviceItem) -> Unit = {},
    footerContent: (@Composable () -> Unit)? = null,
    headerContent: (@Composable () -> Unit)? = null,
) {
    // fillMaxSize is appended after the caller's modifier. Padding and spacedBy both use
    // spacingMd, so the gap above the first row and below the last equals the gap between rows.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = SpacingTokens.spacingMd.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
    ) {
        // Keys in a lazy list must be unique. "headerItem" and "footerItem" must therefore never
        // equal a TicketItem id.
        headerContent?.let { item(key = "headerItem") { it() } }
        // Rows are keyed by TicketItem id, so a row keeps its state when the list changes order.
        // Two tickets sharing an id would break that uniqueness.
        items(items = devices, key = TicketItem::id) { item ->
            MediaTypeItemView(
                passe = item,
                operation = mediaTypeFilter,
                onPassAction = onItemClick,
                onDeviceAction = onFilterChange,
            )
        }
        footerContent?.let { item(key = "footerItem") { it() } }
    }
}
