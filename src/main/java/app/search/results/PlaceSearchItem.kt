/*
 * Renders one place row in the search results and a matching loading placeholder, and turns a
 * distance in metres into a meters or kilometers string. PlaceSearchItem derives its title,
 * secondary line, distance label and trailing control from the SearchItem.PlaceItem fields and
 * currentId. It holds no state of its own beyond remembered derivations and reports taps only
 * through its three callbacks. PlaceSearchItemShimmer reuses the row's paddings and icon column
 * sizing so that swapping it for a real row keeps the layout steady. formatDistance is what the
 * row calls to build its distance label.
 */
package app.search.results

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.CommonDrawables
import app.resources.CommonStrings
import app.distance.DistanceStrings
import places.SearchItem
import com.`is`.android.R.color as SearchColors
import app.resources6.StringIds2
import com.calberio.design.compose.util.shimmerPlaceHolder as fadePlaceholder
import com.calberio.design.compose.util.primaryAction

@Composable
fun PlaceSearchItem(
    item: SearchItem.PlaceItem,
    currentId: String?,
    onClick: (SearchItem.PlaceItem) -> Unit,
    onRecentItemMenuClick: (SearchItem.PlaceItem) -> Unit,
    onDeleteFavoriteItemMenuClick: (SearchItem.PlaceItem) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val homeString = stringResource(CommonStrings.place_favorite_home)
    val workString = stringResource(CommonStrings.place_favorite_work)
    // Home and work favorites show fixed localized names instead of their stored name. Other items
    // fall back from name to label to an empty string, so the title is never null.
    val displayedText = remember(item.favoriteKind, item.name, item.label) {
        when (item.favoriteKind) {
            SearchItem.PlaceItem.FavoriteKind.FAVORITE_HOME -> homeString
            SearchItem.PlaceItem.FavoriteKind.FAVORITE_WORK -> workString
            else -> item.name ?: item.label.orEmpty()
        }
    }
    // A subtitle always wins over details, which win over the address label.
    val detailsText = remember(item.subtitle, item.details, item.label) {
        // The label is used only when it differs from the name, so an item whose name and label
        // match does not print the same text twice.
        item.subtitle ?: item.details ?: item.label?.takeIf { it != item.name }
    }

    // Null either when the item has no distance or when formatDistance rejects it; in both cases
    // no distance text is drawn under the icon.
    val distance = remember(item.distance) {
        item.distance?.let { dist ->
            formatDistance(dist.toDouble(), context)
        }
    }
    // currentId identifies the item whose selection is in progress, and the matching row replaces
    // its menu button with a spinner.
    val isSelected = remember(item, currentId) { item.id == currentId }
    val isLoading = remember(item.state) { item.state is SearchItem.PlaceItem.PlaceItemState.Loading }
    // A favorite here is a loaded item that has a source. Only such items, and loading ones, get
    // the menu button.
    val isFavorite = remember(item.state, item.source) {
        item.state is SearchItem.PlaceItem.PlaceItemState.Loaded && item.source != null
    }
    Row(
        // Clicks are only accepted while no item is being selected
        modifier = modifier.primaryAction()
            .clickable(enabled = currentId == null, role = Role.Button) {
                onClick(item)
            }
            .padding(vertical = SpacingTokens.spacingSm.resolveSpacing())
            .padding(end = SpacingTokens.spacingMd.resolveSpacing())
            .minimumInteractiveComponentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
                .defaultMinSize(minWidth = 50.dp),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(com.`is`.android.R.drawable.address_marker_outlined), stringResource(StringIds2.placeIcon), Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)))
            if (distance != null) {
                Text(text = distance, style = MaterialTheme.typography.labelSmall)
            }
        }
        // weight(1f) gives the text column all the width left between the icon column and the
        // trailing control.
        Column(
            modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = displayedText,
                color = colorResource(SearchColors.text_primary),
                style = MaterialTheme.typography.bodyLarge
            )
            if (detailsText != null) {
                Text(
                    text = detailsText,
                    color = colorResource(SearchColors.text_secondary),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.size(2.dp))
        }
        // The selection spinner takes precedence, so a selected row never shows the menu button
        // even when it is loading or a favorite.
        if (isSelected) {
            CircularProgressIndicator(
                modifier = Modifier.padding(start = SpacingTokens.spacingMd.resolveSpacing()).size(24.dp)
            )
        } else if (isLoading || isFavorite) {
            // The tap handler chooses a callback by state. A loading item opens the recent-item
            // menu, and a loaded item with a source goes to favorite deletion. Any other state
            // does nothing.
            IconButton(
                onClick = {
                    if (item.state == SearchItem.PlaceItem.PlaceItemState.Loading) {
                        onRecentItemMenuClick(item)
                    } else if (item.state is SearchItem.PlaceItem.PlaceItemState.Loaded && item.source != null) {
                        onDeleteFavoriteItemMenuClick(item)
                    }
                },
                modifier = Modifier.padding(start = SpacingTokens.spacingMd.resolveSpacing())
            ) {
                Image(
                    painter = painterResource(CommonDrawables.ic_more_horiz),
                    contentDescription = stringResource(StringIds2.placeIcon, item.name.orEmpty()),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
        }
    }
}

@Composable
fun PlaceSearchItemShimmer(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.primaryAction()
            .padding(vertical = SpacingTokens.spacingSm.resolveSpacing())
            .padding(end = SpacingTokens.spacingMd.resolveSpacing())
            .defaultMinSize(minWidth = 50.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 32 dp spacer stands in for the place icon, so the placeholder's text bars start
        // where real text would.
        Column(
            modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing())
                .defaultMinSize(minWidth = 50.dp),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(32.dp).fadePlaceholder())
        }

        // Each "loading" text only gives its bar the height of a text line. The 150, 100 and 200
        // dp widths make the three bars differ in length.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("loading", modifier = Modifier.width(150.dp).fadePlaceholder())
            Text("loading", modifier = Modifier.width(100.dp).fadePlaceholder())
            Text("loading", modifier = Modifier.width(200.dp).fadePlaceholder())
        }
    }
}

/**
 * Takes a distance in metres and returns null when it is too large to show.
 */
fun formatDistance(
    distance: Double, context: Context
): String? {
    return when {
        // Distances of 10,000,000 m (10,000 km) or more give null, which makes the row hide its
        // distance label.
        distance >= 10000000f -> null
        distance >= 1000 -> {
            val km = distance / 1000
            // From 9,950 m upward, the one-decimal form would round to "10.0", so whole kilometres
            // are used instead. For example, 9,950 m gives "10", 9,949 m gives "9.9" and 1,540 m
            // gives "1.5".
            val formatted = if (distance >= 9950) {
                "%.0f".format(km)
            } else {
                "%.1f".format(km)
            }
            context.getString(DistanceStrings.KILOMETERS, formatted)
        }

        else -> {
            // Below 1,000 m the value is rounded to whole metres, so 432.6 gives "433".
            context.getString(DistanceStrings.METERS, "%.0f".format(distance))
        }
    }
}
