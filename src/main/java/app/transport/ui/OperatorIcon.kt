/*
 * Shows an operator logo fetched asynchronously through Coil, requested at the icon's pixel size
 * with an optional placeholder. The size falls back to a dimension resource when none is given.
 */
package app.transport.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import app.ui.icons.R
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * OperatorIcon composable - loads and displays operator logos asynchronously with Coil.
 */
@Composable
fun OperatorIcon(
    logoUrl: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: Dp? = null,
    placeholder: Drawable? = null
) {
    // Default size from resources when no size is given
    val defaultSize = dimensionResource(R.dimen.operator_icon_size)
    // The remembered value is keyed on size alone, so it is recomputed only when the size argument
    // changes.
    val iconSize = remember(size) { size ?: defaultSize }
    
    val context = LocalContext.current
    
    // The dp size is converted to pixels and truncated, so 24.dp at density 2.0 requests a
    // 48-pixel image.
    val imageRequest = ImageRequest.Builder(context)
        .data(logoUrl)
        .size(with(LocalDensity.current) { iconSize.toPx() }.toInt())
        .placeholder(placeholder)
        .build()
    
    // Height is fixed and width is at least the icon size, so with ContentScale.Fit a wide logo
    // can keep its aspect ratio by growing wider.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier
            .height(iconSize)
            .defaultMinSize(minWidth = iconSize),
        contentScale = ContentScale.Fit
    )
}
