/*
 * Draws the home-screen watch card and picks its layout from the watch state.
 * WatchCardIllustration draws the watch drawable centred in a box, optionally through a
 * zero-saturation colour matrix. WatchCardComposableSingletons wraps that illustration in
 * grayscale and colour lambdas, and NorreTroWatchCard hands one of them to HomeTicketingCard.
 * Every user action goes back through the single onAction callback.
 */
package ticketing.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.util.runIf
import app.ticketing.state.NorreTroStates
import com.`is`.android.billetique.nfc.ticketing.home.components.HomeTicketingCard

/**
 * contentDescription is null, so accessibility services treat the image as decorative.
 */
@Composable
internal fun WatchCardIllustration(
    modifier: Modifier = Modifier,
    desaturated: Boolean = false,
) {
    Box(modifier = modifier) {
        Image(
            painter = painterResource(DrawableIds.watchIllustration),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
            colorFilter = desaturated.runIf { desaturateFilter() },
        )
    }
}

/**
 * A saturation of 0 maps each pixel to its luminance, which gives a grayscale image; a new filter
 * is built on each call.
 */
private fun desaturateFilter(): ColorFilter = ColorMatrix().apply { setToSaturation(0f) }.let { ColorFilter.colorMatrix(it) }

@Composable
fun NorreTroWatchCard(
    watchState: NorreTroStates.WatchState,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {},
) {
    // An incompatible watch gets the grayscale image and incompatible content. Every other state
    // gets the colour image and reports WATCH on click.
    if (watchState is NorreTroStates.WatchState.WatchIncompatible) {
        // This card has no click of its own because hasAction is false; the only action is the
        // footer's more-info handler, which receives onAction directly.
        HomeTicketingCard(
            titleRes = ResourceIds2.watchCardHeadline,
            subtitleRes = ResourceIds2.watchCardLabel,
            illustration = WatchCardComposableSingletons.watchCardPreviewDefault,
            modifier = modifier,
            hasAction = false,
            footer = {
                IncompatibleContent(true, onMoreInfo = onAction)
            },
        )
    } else {
        // Among the remaining states only WatchConnected leaves the card enabled; the other states
        // still draw it, just disabled.
        HomeTicketingCard(
            titleRes = ResourceIds2.watchCardHeadline,
            subtitleRes = ResourceIds2.watchCardLabel,
            illustration = WatchCardComposableSingletons.watchCardPreviewAlt,
            modifier = modifier,
            isDisabled = watchState !is NorreTroStates.WatchState.WatchConnected,
            onClick = { onAction(NorreTroClickEvent.WATCH) },
        )
    }
}
