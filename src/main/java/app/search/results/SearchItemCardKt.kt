/*
 * Renders one search result row by choosing the composable that matches the SearchItem subtype,
 * then drawing a faint inset divider under every row except headers and the no-results message.
 * Place rows pass on their own click, recent and delete callbacks. Map and position rows wrap the
 * shared onClick so that it receives the item itself. A separate shimmer variant lays out a
 * placeholder header and two placeholder place rows, each followed by a default divider, for
 * display while results load.
 */
package app.search.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import places.SearchItem

@Composable
internal fun SearchItemCard(
  searchItem: SearchItem,
  query: String?,
  modifier: Modifier = Modifier,
  onClick: (SearchItem) -> Unit,
  onRecentClick: (SearchItem.PlaceItem) -> Unit,
  onDeleteClick: (SearchItem.PlaceItem) -> Unit,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Map, NoResults and Position are matched as single values by equality, while Header and
    // PlaceItem are matched by type check.
    when (searchItem) {
      is SearchItem.Header -> HeaderSearchItem(
        text = searchItem.groupName,
      )

      is SearchItem.PlaceItem -> PlaceSearchItem(
        item = searchItem,
        currentId = null,
        onClick = onClick,
        onRecentItemMenuClick = onRecentClick,
        onDeleteFavoriteItemMenuClick = onDeleteClick,
      )

      SearchItem.Map -> MapSearchItem(
        onClick = {
          onClick(searchItem)
        },
      )

      SearchItem.NoResults -> NoResultsSearchItem()

      SearchItem.Position -> UserPositionSearchItem(
        onClick = {
          onClick(searchItem)
        },
      )
    }

    // Headers and the empty-result message get no separator.
    if (searchItem !is SearchItem.Header && searchItem !is SearchItem.NoResults) {
      // Alpha 0.05 on onSurface keeps the separator barely visible, and the horizontal padding
      // insets it from both edges.
      Divider(
        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingLg)),
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.05f),
      )
    }
  }
}

@Composable
internal fun SearchItemCardShimmer(
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    HeaderSearchItemShimmer()
    PlaceSearchItemShimmer()
    Divider()
    PlaceSearchItemShimmer()
    Divider()
  }
}
