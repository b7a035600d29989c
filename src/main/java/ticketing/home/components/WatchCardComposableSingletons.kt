/*
 * Keeps two watch illustration lambdas, created once: the Default one is grayscale and the Alt one
 * is full colour.
 */
package ticketing.home.components

import androidx.compose.runtime.Composable

internal object WatchCardComposableSingletons {
    internal val watchCardPreviewDefault: @Composable () -> Unit = {
        WatchCardIllustration(desaturated = true)
    }

    internal val watchCardPreviewAlt: @Composable () -> Unit = {
        WatchCardIllustration()
    }

}
