package disruptions.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.providers.FavoriteLineItem

/**
 * A favourite line's row on the traffic board (its caller: app.adapters.FavGardaNiaAdapterDelegate): the line's
 * short name, then the title of each of its disruptions of the row's period; a tap runs [onClick].
 */
@Composable
fun FavoriteGardaNia(item: FavoriteLineItem, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(item.line.shortName.orEmpty(), style = MaterialTheme.typography.subtitle1)
        item.disruptions.orEmpty().mapNotNull { it.title }.forEach { title ->
            Text(title, style = MaterialTheme.typography.body2)
        }
    }
}
