/*
 * Holds a private sample composable that renders SearchResultsList with fixed data, plus two
 * LazyListScope helpers. The sample covers a default item, a position item and a full result with
 * one bus line, using no-op callbacks and a null second argument. spacerItem adds a thin gap row
 * to a lazy list. loadingItems fills the list with shimmer placeholder cards while results are
 * loading. The helpers only register lazy items, so they must be called inside a LazyColumn or
 * LazyRow content block.
 */
package app.search.results

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import maps.LatLng2
import app.place.Place
import app.place.SearchItem
import app.places.search.SearchResultState
import app.places.search.SearchState
import app.line3.Line
import app.line3.TransportMode

@Composable
private fun previewContent() {
    // Each item kind appears once, so the default, position and result rows can all be seen
    // together. The result has its arguments passed by position, so their order must follow the
    // Result constructor.
    SearchResultsList(
        state = SearchResultState(
            state = SearchState.Items(emptyList()),
            items = listOf(
                SearchItem.Default,
                SearchItem.MaPos(
                    position = LatLng2(0.0, 0.0),
                    title = "Ma pos"
                ),
                SearchItem.Result(
                    "id",
                    "name",
                    "desc",
                    "city",
                    "06000",
                    LatLng2(0.0, 0.0),
                    "",
                    Place.PlaceType.CITY,
                    null,
                    SearchItem.Result.Icon.CITY,
                    modes = listOf(TransportMode.BUS),
                    lines = listOf(
                        Line(
                            branchId = "",
                            id = "30",
                            destination = "30",
                            origin = "30",
                            icts = null,
                            pellaBex = null,
                            mode = TransportMode.BUS,
                            backgroundColor = "#FFFFFF",
                            foregroundColor = "#000000",
                            interchanges = listOf(),
                            alerts = emptyList(),
                            disruptions = emptyList(),
                            isFavorite = false,
                            operator = null,
                            isRealTime = false,
                            groupId = null
                        )
                    ),
                    address = "3 rue blabal"
                )
            )
        ),
        null,
        onItemClick = {},
        onResultClick = {},
        onResultAction = {}
    )
}

/**
 * Each call adds one item that is just a one-dp-tall empty spacer.
 */
internal fun LazyListScope.spacerItem() = item { Spacer(modifier = Modifier.height(1.dp)) }

/**
 * Adds count shimmer cards, one lazy item each. For example, 3 gives three placeholder rows, and 0
 * adds nothing.
 */
internal fun LazyListScope.loadingItems(count: Int) = items(count) { SearchItemCardShimmer() }
