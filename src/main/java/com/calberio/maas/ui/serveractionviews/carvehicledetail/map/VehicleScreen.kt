/*
 * Draws a vertically scrolling list of vehicle cards in Compose. VehicleScreen lays out one
 * VehicleCard per item and passes the same click callback down to each one. A card is a row with
 * the image, a text column, and a price column. The count line and the whole price column are
 * created only when those fields are non-null, so missing data leaves no blank space.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources6.StringIds2
import app.resources6.StyleIds
import vehicles.VehicleItem
import app.util.ui.PriceFormatter
import kotlinx.collections.immutable.ImmutableList
import coil.compose.AsyncImage
import java.util.Locale

@Composable
fun VehicleScreen(items: ImmutableList<VehicleItem>, onCardClicked: (VehicleItem) -> Unit, modifier: Modifier = Modifier) {
    // The full-width rule is added after the caller's modifier, so the list always spans the width
    // it is given.
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // No key is given, so each item is identified by its position in the list.
        items(items) {
            VehicleCard(
                item = it,
                onCardClicked = onCardClicked
            )
        }
    }
}

@Composable
fun VehicleCard(item: VehicleItem, onCardClicked: (VehicleItem) -> Unit) {
    Row(
        Modifier
            .clickable { onCardClicked.invoke(item) }.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            item.imageUrl,
            null,
            Modifier
                .size(96.dp)
                .padding(end = 8.dp)
        )
        Column(modifier = Modifier
            .weight(1f)
            .padding(8.dp)) {
            Text(
                text = item.name,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            item.count?.let {
                Text(
                    text = LocalContext.current.resources.getQuantityString(StyleIds.item_count, it, it),
                    modifier = Modifier.padding(top = 4.dp),
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Text(
                text = item.description,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        item.price?.let {
            Column {
                Text(
                    text = stringResource(StringIds2.price_label).lowercase(Locale.ROOT),
                    fontSize = 12.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = PriceFormatter.formatPrice(it, item.currency),
                    modifier = Modifier.align(Alignment.End),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
