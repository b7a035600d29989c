/*
 * Shows search results as a full-size lazy list on the theme's surface colour, hiding the keyboard
 * when a scroll starts or an item is tapped. SearchResultsList owns the list state and keyboard
 * controller and passes them to buildResultItems, which fills the list. Taps go through handler
 * objects that hide the keyboard before calling onItemClick, while recent and delete actions reach
 * their callbacks directly.
 */
package app.search.results

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import app.places.search.SearchResultState
import app.places.search.SearchState

import places.SearchItem

import androidx.compose.foundation.layout.fillMaxSize

@Composable
internal fun SearchResultsList(
    resultsState: SearchResultState,
    query: String,
    onItemClick: (SearchItem) -> Unit,
    onDeleteClick: (SearchItem.PlaceItem) -> Unit,
    onRecentClick: (SearchItem.PlaceItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Null when no keyboard controller is available, which is why every hide call uses a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the scroll position survives recomposition and the effect below can observe
    // isScrollInProgress.
    val listState = rememberLazyListState()

    // Hides the keyboard once the user starts scrolling the results.
    LaunchedEffect(listState.isScrollInProgress) { if (listState.isScrollInProgress) keyboardController?.hide() }

    LazyColumn(
        modifier =
            modifier
                .fillMaxSize()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                ),
        state = listState,
    ) {
        buildResultItems(
            resultsState = resultsState,
            query = query,
            keyboardController = keyboardController,
            onItemClick = onItemClick,
            onRecentClick = onRecentClick,
            onDeleteClick = onDeleteClick,
        )
    }
}

// Default places first, then the loading placeholders or the result items, then a bottom spacer.
fun LazyListScope.buildResultItems(
    resultsState: SearchResultState,
    query: String,
    keyboardController: SoftwareKeyboardController?,
    onItemClick: (SearchItem) -> Unit,
    onRecentClick: (SearchItem.PlaceItem) -> Unit,
    onDeleteClick: (SearchItem.PlaceItem) -> Unit,
) {
    // Remember keyed on controller and callback keeps one handler per row until either changes, so
    // each card gets a stable onClick.
    items(resultsState.defaultPlaces) { item ->
        SearchItemCard(
            searchItem = item,
            query = query,
            onClick = remember(keyboardController, onItemClick) { ResultClickHandler(keyboardController, onItemClick) },
            onRecentClick = onRecentClick,
            onDeleteClick = onDeleteClick,
        )
    }

    // Loading adds three rows whose content is empty; Data adds one card per item.
    when (val state = resultsState.items) {
        is SearchState.Loading -> items(count = 3, itemContent = {})
        is SearchState.Data -> {
            // Data rows use RecentClickHandler while default places use ResultClickHandler; both
            // hide the keyboard and then call onItemClick.
            items(state.items) { item ->
                SearchItemCard(
                    searchItem = item,
                    query = query,
                    onClick = remember(keyboardController, onItemClick) { RecentClickHandler(keyboardController, onItemClick) },
                    onRecentClick = onRecentClick,
                    onDeleteClick = onDeleteClick,
                )
            }
        }
    }
    // The fixed key gives this trailing item a stable identity; it adds 72 dp of empty space after
    // all other rows.
    item(
        key = "spacer",
        content = { Spacer(modifier = Modifier.height(72.dp)) },
    )
}
