package app.quote.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.resources4.DrawableIds
import ta.h_2

object PreviewImageLoader {


    /**
     * Reads LocalContext, so it can only be called during composition.
     */
    @Composable
    fun createImageLoader(): h_2 {
        val context = LocalContext.current
        // The same preview drawable is passed to all three builder calls before d().
        val imageLoader = h_2.a_2(context)
            .j(DrawableIds.previewImage)
            .o(DrawableIds.previewImage)
            .l(DrawableIds.previewImage)
            .d()
        return imageLoader
    }
}
