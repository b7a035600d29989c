package app.quote.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resources4.DrawableIds
import coil.ImageLoader

object PreviewImageLoader {


    /**
     * Reads LocalContext, so it can only be called during composition.
     */
    @Composable
    fun createImageLoader(): ImageLoader {
        val context = LocalContext.current
        // The same preview drawable is passed to all three builder calls before build().
        val imageLoader = ImageLoader.Builder(context)
            .error(DrawableIds.previewImage)
            .placeholder(DrawableIds.previewImage)
            .fallback(DrawableIds.previewImage)
            .build()
        return imageLoader
    }
}
