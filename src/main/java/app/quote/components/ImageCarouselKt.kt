/*
 * Shows a horizontally scrolling row of images from the item's URLs, composing one AsyncImage
 * lazily per URL. ImageCarousel passes its LazyRow scope to buildItems, which registers the items;
 * each image loads through a request with rounded corners and is drawn cropped inside a shadowed,
 * clipped rounded shape.
 */
package app.quote.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.transform.RoundedCornersTransformation
import app.util.buildImageRequest
import app.quote.ui.QuoteItem

@Composable
fun ImageCarousel(
    items: QuoteItem.ImageCarouselItem,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier
    ) {
        // Here this is the LazyRow's LazyListScope.
        buildItems(items, this)
    }
}

private fun buildItems(
    items: QuoteItem.ImageCarouselItem,
    lazyRow: LazyListScope
) {
    val itemsContent = items.imageUrls

    with(lazyRow) {
        // One entry per URL; an empty list gives an empty row.
        items(itemsContent) { imageUrl ->
            val context = LocalContext.current
            // The request carries the URL and a Coil transformation that rounds the bitmap's
            // corners by 32 px.
            val imageRequest = buildImageRequest(context) {
                setUrl(imageUrl)
                transformations(RoundedCornersTransformation(32f))
            }

            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1.4f)
                    .fillMaxHeight(0.8f)
                    .padding(8.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(32.dp),
                        clip = true
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}
