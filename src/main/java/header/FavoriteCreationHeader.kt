/*
 * Lays out a card with two rows: the search row and the location button on top, and below them one
 * filter chip for each kind of favourite. It holds no state. The text, the loading flag and the
 * selected mode come from the caller, and each tap is reported through its callback so that the
 * caller can update those values.
 */
package header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import favorites.FavoritePoi

/**
 * The top of the favourite place screen: the place's address (a spinner while it is looked up),
 * which opens the place search; the button that centres the map on the user; and the kind of
 * favourite, which can be changed only when [isModeEditAllowed].
 */
@Composable
fun FavoriteCreationHeader(
    text: String,
    isLoading: Boolean,
    mode: FavoritePlace.Mode,
    isModeEditAllowed: Boolean,
    modifier: Modifier = Modifier,
    onSearchClick: () -> Unit,
    onLocationClick: () -> Unit,
    onModeSelected: (FavoritePlace.Mode) -> Unit,
) {
    Card(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The search row takes all the width the location button leaves. The whole row,
                // icon included, opens the search, even while the address is loading.
                Row(
                    modifier = Modifier.weight(1f).clickable(onClick = onSearchClick).padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.Search, contentDescription = null)
                    // While loading, the spinner takes the place of the address text rather than
                    // sitting beside it.
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.padding(start = 8.dp).size(20.dp))
                    } else {
                        // Long addresses are cut to two lines.
                        Text(text = text, modifier = Modifier.padding(start = 8.dp), maxLines = 2)
                    }
                }
                IconButton(onClick = onLocationClick) {
                    Icon(Icons.Filled.MyLocation, contentDescription = null)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // There is one chip for each Mode entry, in declaration order, and the chip equal
                // to mode is selected. Tapping the selected chip reports the same mode again. When
                // isModeEditAllowed is false, every chip is disabled, so no tap is reported.
                FavoritePlace.Mode.entries.forEach { each ->
                    FilterChip(
                        selected = each == mode,
                        onClick = { onModeSelected(each) },
                        label = { Text(stringResource(FavoritePoi.labelFor(each))) },
                        enabled = isModeEditAllowed,
                    )
                }
            }
        }
    }
}
